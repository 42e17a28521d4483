// Stand-in for Play services' ApiException, served only as an AAR that Maven puts on no class path.
package com.google.android.gms.common.api

/** A failed API call, with its [status]. */
class ApiException(@JvmField val status: Status) :
    Exception("${status.statusCode}: ${status.statusMessage ?: ""}") {
    val statusCode: Int get() = status.statusCode
}
