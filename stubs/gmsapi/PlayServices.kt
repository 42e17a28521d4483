// Stand-in for Google Play services, the host app that serves the App Set ID API on a device.
// This machine has none, so it answers as a device without Play services does.
package gmsapi

import android.content.Context
import calls.ApiCall
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import taskutil.TaskImpl

object PlayServices {
    /** ConnectionResult.SERVICE_MISSING. */
    const val SERVICE_MISSING = 1

    /** 0 when Play services of at least [minApkVersion] is there: here it never is. */
    fun checkAvailability(minApkVersion: Int, context: Context): Int = SERVICE_MISSING

    /** A call sent to the missing service fails with status 17, API not connected. */
    fun send(method: Int, call: ApiCall): TaskImpl {
        val task = TaskImpl()
        task.setException(ApiException(Status(17, "API_NOT_CONNECTED", null, null)))
        return task
    }
}
