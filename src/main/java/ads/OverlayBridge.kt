package ads

import android.content.Context
import android.os.Handler
import android.webkit.JavascriptInterface
import app.shared.ContextHolder

/** The overlay page's JavaScript interface, holding a kind-23 holder: (context, owning kind-24 holder). */
class OverlayBridge(@JvmField val holder: ContextHolder) {
    /** Closes the overlay, on the main thread. */
    @JavascriptInterface
    fun close() {
        val owner = holder.second as ContextHolder
        Handler((holder.first as Context).mainLooper).post { (owner.first as OverlayWindow).dismiss() }
    }
}
