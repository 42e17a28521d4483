package ads

import android.widget.FrameLayout

/** Fills an overlay window's frame when the window is shown. */
interface OverlayPresenter {
    fun showOverlay(window: OverlayWindow, layout: FrameLayout)
}
