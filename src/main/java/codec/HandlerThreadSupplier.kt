package codec

import android.os.HandlerThread

/** Supplies a new, unstarted HandlerThread named [name]. */
class HandlerThreadSupplier(private val name: String) {
    fun get(): HandlerThread = HandlerThread(name)
}
