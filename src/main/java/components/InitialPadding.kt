package components

import android.view.View

/** A view's start, end and bottom padding when its insets listener is registered. */
class InitialPadding(view: View) {
    @JvmField val start: Int = view.paddingStart
    @JvmField val end: Int = view.paddingEnd
    @JvmField val bottom: Int = view.paddingBottom
}
