package ads

import android.util.Log

object AdLog {
    /** Logs [message], tagged with [source]'s class, or "AdLog". */
    @JvmStatic
    fun log(source: Any?, message: String) {
        Log.i(source?.javaClass?.simpleName ?: "AdLog", message)
    }
}
