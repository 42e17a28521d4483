/*
 * Tells whether a view's layout direction is right to left.
 */
package layout

import android.view.View

object ViewDirection {
    @JvmStatic
    fun isRtl(view: View): Boolean = view.layoutDirection == View.LAYOUT_DIRECTION_RTL
}
