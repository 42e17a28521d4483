/*
 * Small checks and warnings; a failed state check throws with no message.
 */
package debug

import android.util.Log

object Diagnostics {
    @JvmStatic
    fun checkState(expression: Boolean) {
        if (!expression) throw IllegalStateException()
    }

    @JvmStatic
    fun warn(tag: String, message: String) {
        Log.w(tag, message)
    }
}
