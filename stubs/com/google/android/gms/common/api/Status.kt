// Stand-in for Play services' Status, served only as an AAR that Maven puts on no class path.
package com.google.android.gms.common.api

import android.app.PendingIntent

/** A call's status: its code and message. The connection result is not kept. */
class Status(
    @JvmField val statusCode: Int,
    @JvmField val statusMessage: String?,
    @JvmField val resolution: PendingIntent?,
    connectionResult: Any?,
)
