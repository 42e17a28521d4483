package support

import android.content.Context
import app.shared.AppSetStorageException
import app.shared.ContextHolder

/** Kind 6: records, for the kind-0 holder, that its App Set ID was just used. */
class TaskRunnable(private val holder: ContextHolder, @JvmField val kind: Int) : Runnable {
    override fun run() {
        try {
            ContextHolder.storeLastUsedTime(holder.first as Context)
        } catch (e: AppSetStorageException) {
            // Already logged by storeLastUsedTime; the ID stays usable.
        }
    }
}
