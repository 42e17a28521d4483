// Stand-in for Material's BottomSheetBehavior: no registry here serves Material, and the published
// class keeps these members private. It holds the insets fields the sheet's insets listener writes.
package com.google.android.material.bottomsheet

import android.view.View

class BottomSheetBehavior<V : View> {
    @JvmField var insetTop = 0
    /** Bottom inset, when padded by it. */
    @JvmField var insetBottom = 0
    @JvmField var gestureInsetBottom = 0
    @JvmField var paddingBottomSystemWindowInsets = false
    @JvmField var paddingLeftSystemWindowInsets = false
    @JvmField var paddingRightSystemWindowInsets = false
    @JvmField var marginLeftSystemWindowInsets = false
    @JvmField var marginRightSystemWindowInsets = false
    @JvmField var marginTopSystemWindowInsets = false
    @JvmField var peekHeight = 0
    /** The height shown when collapsed, as [updatePeekHeight] last computed it. */
    @JvmField var collapsedHeight = 0

    /** Recomputes the collapsed height: the peek height above the larger of the bottom and gesture insets. */
    fun updatePeekHeight() {
        collapsedHeight = peekHeight + maxOf(insetBottom, gestureInsetBottom)
    }
}
