package insets

import android.view.View

/** Handles the window insets a view receives, returning what it leaves. */
interface InsetsListener {
    fun onApplyWindowInsets(view: View, windowInsets: ViewInsets): ViewInsets
}
