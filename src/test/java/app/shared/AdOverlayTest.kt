/*
 * Checks that the overlay built from markup, a listener and an activity shows a web view and a
 * close button, and that it closes both through the button and through the page's script bridge.
 */
package app.shared

import ads.CloseButton
import ads.OverlayBridge
import ads.OverlayWindow
import ads.RoundedOutlineProvider
import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import android.webkit.WebView
import listeners.OverlayListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdOverlayTest {
    @Test
    fun showsMarkupAndCloses() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val holder = ContextHolder("<p>ad</p>", object : OverlayListener {}, activity)
        val window = holder.first as OverlayWindow
        val view = holder.second as WebView
        window.show()
        // Drains queued main-thread work before the window's views are inspected.
        shadowOf(Looper.getMainLooper()).idle()
        // The content view's first child is the overlay frame, which must hold exactly the web
        // view first and the close button second.
        val frame = window.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup
        assertEquals(2, frame.childCount)
        assertSame(view, frame.getChildAt(0))
        assertTrue(view.outlineProvider is RoundedOutlineProvider)
        // The markup given to the holder must reach the web view unchanged through
        // loadDataWithBaseURL.
        assertEquals("<p>ad</p>", shadowOf(view).lastLoadDataWithBaseURL.data)
        // performClick returns true only when a click listener ran, and the window must be
        // dismissed after it.
        assertTrue((frame.getChildAt(1) as CloseButton).performClick())
        assertFalse(window.isShowing)
        // The page can close it too, through its bridge.
        window.show()
        (shadowOf(view).getJavascriptInterface("OverlayBridge") as OverlayBridge).close()
        // The main looper is idled before the check, so the assert also holds if the bridge posts
        // its close instead of closing at once.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(window.isShowing)
    }
}
