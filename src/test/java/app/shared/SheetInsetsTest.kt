/*
 * Checks how the sheet insets listener turns one fixed set of window insets into padding, margins
 * and BottomSheetBehavior fields. Each call to apply dispatches the insets to a fresh view, so the
 * tests compare traced numbers.
 */
package app.shared

import android.content.pm.ApplicationInfo
import android.graphics.Insets
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import android.view.WindowInsets
import android.view.WindowInsets.Type
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import components.InitialPadding
import insets.InsetsDispatch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sheet.SheetInsetsState

@RunWith(RobolectricTestRunner::class)
class SheetInsetsTest {
    /**
     * System bars are 10 left, 20 top, 30 right and 40 bottom, while gestures give 70 at the
     * bottom, so the collapsed height shows which bottom value won.
     */
    private val insets = WindowInsets.Builder().setInsets(Type.systemBars(), Insets.of(10, 20, 30, 40))
        .setInsets(Type.mandatorySystemGestures(), Insets.of(0, 0, 0, 70)).build()

    // Registers on a view with start 16, end 8, bottom 4 padding; returns left/right/bottom padding, left/right/top margin.
    private fun apply(b: BottomSheetBehavior<View>, gestures: Boolean, dir: Int = View.LAYOUT_DIRECTION_LTR): List<Int> {
        val app = RuntimeEnvironment.getApplication()
        // Without FLAG_SUPPORTS_RTL the platform resolves every view as LTR, and the RTL case
        // would then swap nothing.
        app.applicationInfo.flags = app.applicationInfo.flags or ApplicationInfo.FLAG_SUPPORTS_RTL
        val v = View(app)
        // Adding to a parent gives v FrameLayout margin params, which the cast below needs.
        FrameLayout(app).addView(v)
        v.layoutDirection = dir
        v.setPaddingRelative(16, 0, 8, 4)
        InsetsDispatch.setOnApplyWindowInsetsListener(v, ContextHolder(SheetInsetsState(b, gestures), InitialPadding(v), 0))
        assertSame(insets, v.dispatchApplyWindowInsets(insets))
        val m = v.layoutParams as MarginLayoutParams
        return listOf(v.paddingLeft, v.paddingRight, v.paddingBottom, m.leftMargin, m.rightMargin, m.topMargin)
    }

    private fun sheet(all: Boolean) = BottomSheetBehavior<View>().apply {
        paddingBottomSystemWindowInsets = all; paddingLeftSystemWindowInsets = all; paddingRightSystemWindowInsets = all
        marginLeftSystemWindowInsets = all; marginRightSystemWindowInsets = all; marginTopSystemWindowInsets = all
        // The value -1 shows whether collapsedHeight was recomputed, which sets it to 100 plus the
        // larger bottom inset.
        peekHeight = 100; collapsedHeight = -1
    }

    @Test
    fun paddingsMarginsAndCollapsedHeight() {
        val b = sheet(true)
        assertEquals(listOf(26, 38, 44, 10, 30, 20), apply(b, false))
        assertEquals(listOf(20, 40, 140), listOf(b.insetTop, b.insetBottom, b.collapsedHeight))
        // In RTL the end padding 8 lies on the left, giving 8+10=18 and 16+30=46.
        assertEquals(listOf(18, 46, 44, 10, 30, 20), apply(sheet(true), false, View.LAYOUT_DIRECTION_RTL))
    }

    @Test
    fun collapsedHeightOnlyWhenBottomOrGestureWritten() {
        val b = sheet(false)
        // With every flag off, padding and margins stay untouched and collapsedHeight keeps -1,
        // yet insetTop is still written.
        assertEquals(listOf(16, 8, 4, 0, 0, 0), apply(b, false))
        assertEquals(listOf(20, 0, -1), listOf(b.insetTop, b.insetBottom, b.collapsedHeight))
        apply(b, true)
        // The gesture bottom of 70 now wins: 100+max(0,70)=170.
        assertEquals(listOf(70, 170), listOf(b.gestureInsetBottom, b.collapsedHeight))
    }
}
