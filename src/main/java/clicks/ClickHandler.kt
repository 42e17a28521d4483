package clicks

import ads.OverlayWindow
import android.view.View
import app.shared.ContextHolder

/** Kind 8: a click closes the overlay window of [holder], a kind-24 holder. */
class ClickHandler(private val holder: ContextHolder, @JvmField val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        (holder.first as OverlayWindow).dismiss()
    }
}
