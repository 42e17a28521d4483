package app.shared

import android.content.Context
import java.util.Calendar

/** The key of the App Set ID in the app's own store, [ContextHolder.getPrefs]. */
const val APP_SET_ID_KEY = "app_set_id"

/**
 * The daily task of the shared kind-0 holder: once the stored App Set ID has not been used for 13
 * months, it and its last-used time are cleared, so the next fetch makes a new one.
 */
class ScheduledTask(private val holder: ContextHolder, @JvmField val kind: Int) : Runnable {
    override fun run() {
        val prefs = ContextHolder.getPrefs(holder.first as Context)
        synchronized(holder) {
            val lastUsed = prefs.getLong("app_set_id_last_used_time", -1L)
            if (lastUsed == -1L) return
            val expiry = Calendar.getInstance()
            expiry.timeInMillis = lastUsed
            expiry.add(Calendar.MONTH, 13)
            if (System.currentTimeMillis() >= expiry.timeInMillis) {
                prefs.edit().remove(APP_SET_ID_KEY).remove("app_set_id_last_used_time").commit()
            }
        }
    }
}
