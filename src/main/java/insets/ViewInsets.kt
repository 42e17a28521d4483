package insets

import android.view.View
import android.view.WindowInsets

/** Window insets as a view receives them, over the platform's [impl]. */
class ViewInsets(@JvmField val impl: WindowInsets) {
    fun toPlatformInsets(): WindowInsets? = impl

    fun leftInset(): Int = impl.systemWindowInsetLeft

    fun topInset(): Int = impl.systemWindowInsetTop

    fun rightInset(): Int = impl.systemWindowInsetRight

    fun bottomInset(): Int = impl.systemWindowInsetBottom

    companion object {
        /** The insets that [view] received. */
        @JvmStatic
        fun wrap(insets: WindowInsets, view: View): ViewInsets = ViewInsets(insets)
    }
}
