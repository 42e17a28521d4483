package ads

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/** Outlines a view as a rectangle with corners of [radius] pixels. */
class RoundedOutlineProvider(private val radius: Int) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, radius.toFloat())
    }
}
