// Stand-in for Material's BottomSheetBehavior: no registry here serves Material, and its obfuscated
// members exist in no published build. It holds the insets fields the sheet's insets listener writes.
package com.google.android.material.bottomsheet

import android.view.View

class BottomSheetBehavior<V : View> {
    /** Top inset. */
    @JvmField var v = 0
    /** Bottom inset, when padded by it. */
    @JvmField var u = 0
    /** Bottom gesture inset. */
    @JvmField var l = 0
    /** Pad the bottom by the bottom inset. */
    @JvmField var n = false
    /** Pad the left by the left inset. */
    @JvmField var o = false
    /** Pad the right by the right inset. */
    @JvmField var p = false
    /** Margin the left by the left inset. */
    @JvmField var r = false
    /** Margin the right by the right inset. */
    @JvmField var s = false
    /** Margin the top by the top inset. */
    @JvmField var t = false
    @JvmField var peekHeight = 0
    /** The height shown when collapsed, as [G] last computed it. */
    @JvmField var collapsedHeight = 0

    /** Recomputes the collapsed height: the peek height above the larger of the bottom and gesture insets. */
    fun G() {
        collapsedHeight = peekHeight + maxOf(u, l)
    }
}
