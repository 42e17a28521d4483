package ads

import android.content.Context
import android.graphics.Typeface
import app.shared.APP_SET_ID_KEY
import app.shared.ContextHolder
import appsetapi.AppSetIdInfo
import com.google.android.gms.common.api.ApiException
import java.util.UUID
import taskutil.TaskImpl

/**
 * A callback of [holder]. Kind 10 is the continuation of a kind-8 holder's App Set ID fetch; in
 * its font role it completes the [TaskImpl] its holder carries as first.
 */
class TaskCallback(@JvmField val holder: ContextHolder, @JvmField val kind: Int) {

    /**
     * The App Set ID info of a completed fetch. When Play services is not connected (status 17),
     * the ID comes from the app's own store, kept by the shared kind-0 holder, and each such use
     * records its time. Any other failure is thrown.
     */
    @Throws(Exception::class)
    fun then(task: TaskImpl): Any? {
        val failure = task.exception ?: return task.result
        if (failure !is ApiException || failure.statusCode != 17) throw failure
        val store = holder.second as ContextHolder
        val prefs = ContextHolder.getPrefs(store.first as Context)
        val id = synchronized(store) {
            prefs.getString(APP_SET_ID_KEY, null)
                ?: UUID.randomUUID().toString().also { prefs.edit().putString(APP_SET_ID_KEY, it).commit() }
        }
        store.postRunnable()
        return AppSetIdInfo(id, AppSetIdInfo.SCOPE_APP)
    }

    fun onTypefaceRetrieved(typeface: Typeface?) {
        (holder.first as TaskImpl).setResult(typeface)
    }

    fun onTypefaceFailed(status: Int) {
        (holder.first as TaskImpl).setException(IllegalStateException("Font retrieval failed with status $status"))
    }
}
