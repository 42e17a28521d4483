/*
 * A web view that runs an overlay page and can call the bridge; the JavaScript switch and the
 * bridge name are applied in init, before any page loads.
 */
package ads

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.WebView

/** Shows the overlay's [content], HTML markup, with [bridge] as the page's JavaScript interface. */
@SuppressLint("SetJavaScriptEnabled", "ViewConstructor")
class OverlayContentView(
    @JvmField val content: String,
    bridge: OverlayBridge,
    overlaySettings: OverlaySettings,
    context: Context,
) : WebView(context) {
    init {
        settings.javaScriptEnabled = overlaySettings.javaScriptEnabled
        addJavascriptInterface(bridge, overlaySettings.bridgeName)
        // Drawing is clipped only to whatever outline the view has, so the corners are rounded
        // only when an outline provider gives a rounded one.
        clipToOutline = true
    }

    fun present(markup: String) {
        // With a null base URL, relative links in the markup have nothing to resolve against.
        loadDataWithBaseURL(null, markup, "text/html", "UTF-8", null)
    }
}
