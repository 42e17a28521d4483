package app.shared

import android.content.Context
import calls.ApiCall
import gmsapi.ClientOptions
import gmsapi.PlayServices
import taskutil.TaskImpl

/** The App Set ID API client: sends its calls to Play services. */
class AppSetClientImpl(@JvmField val context: Context, @JvmField val options: ClientOptions) {
    @JvmField val availability = PlayServices

    /** Sends [call] to Play services as method [method]; the task completes with its answer. */
    fun doCall(method: Int, call: ApiCall): TaskImpl = availability.send(method, call)
}
