/*
 * Checks the no-data path of the mediation adapter listener. A report for the engine's active
 * request records the network as failed and logs it once at info level, while a report for another
 * request leaves the engine alone.
 */
package app.shared

import ads.AdLoadError
import ads.InterstitialEngine
import ads.MediationNetwork
import android.util.Log
import mediation.AdapterRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class MediationNoDataTest {
    @Test
    fun onlyActiveRequestReachesEngine() {
        val request = AdapterRequest()
        val engine = InterstitialEngine(request)
        val network = MediationNetwork("X")
        val holder = ContextHolder(network, engine, 0)
        val error = AdLoadError("timeout")
        holder.onAdapterNoData(error, request)
        // A repeated report for the same request still leaves a single entry, false, for the
        // network.
        holder.onAdapterNoData(error, request)
        assertEquals(mapOf(network to false), engine.results)
        val next = AdapterRequest()
        engine.activeRequest = next
        // A fresh request is not the active one, so the engine's active request must stay as it
        // was.
        holder.onAdapterNoData(error, AdapterRequest())
        assertSame(next, engine.activeRequest)
        // Only one no-data line is logged across the three reports, so neither the repeat nor the
        // stale report is logged.
        val logs = ShadowLog.getLogs().filter { it.msg.contains("No data") }
        assertEquals(
            listOf("MediationInterstitialAdEngine\$AdapterListener: No data from X ad network - timeout"),
            logs.map { it.msg },
        )
        assertEquals(Log.INFO, logs[0].type)
    }
}
