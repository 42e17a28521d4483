package insets

import android.view.View

object InsetsDispatch {
    /** Makes [listener] handle the window insets [view] receives. */
    @JvmStatic
    fun setOnApplyWindowInsetsListener(view: View, listener: InsetsListener) {
        view.setOnApplyWindowInsetsListener { v, insets ->
            listener.onApplyWindowInsets(v, ViewInsets.wrap(insets, v)).toPlatformInsets() ?: insets
        }
    }

    /** Dispatches [insets] to [view] and its children; returns what they leave. */
    @JvmStatic
    fun dispatchApplyInsets(view: View, insets: ViewInsets): ViewInsets {
        val platform = insets.toPlatformInsets() ?: return insets
        val result = view.dispatchApplyWindowInsets(platform)
        return if (result == platform) insets else ViewInsets.wrap(result, view)
    }
}
