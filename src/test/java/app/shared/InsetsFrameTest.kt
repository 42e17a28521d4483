/*
 * Checks that InsetsFrame passes window insets to each child and returns the children's merged
 * result, and that consumed insets reach no child.
 */
package app.shared

import android.view.View
import android.view.WindowInsets
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import widgets.InsetsFrame

@RunWith(RobolectricTestRunner::class)
class InsetsFrameTest {
    @Test
    fun childrenInsetsMergeAndConsumedSkipsChildren() {
        val ctx = RuntimeEnvironment.getApplication()
        val frame = InsetsFrame(ctx)
        var calls = 0
        // This child zeroes the top inset and keeps the others, while the second child returns its
        // insets unchanged.
        val top0 = View(ctx).apply {
            setOnApplyWindowInsetsListener { _, i ->
                calls++
                i.replaceSystemWindowInsets(i.systemWindowInsetLeft, 0, i.systemWindowInsetRight, i.systemWindowInsetBottom)
            }
        }
        val keep = View(ctx).apply { setOnApplyWindowInsetsListener { _, i -> calls++; i } }
        frame.addView(top0)
        frame.addView(keep)
        // Insets 10, 20, 30, 40 go in, and the result keeps 10, 30 and 40 with top 0 from the
        // first child, so one child's reduction is kept although the other changed nothing.
        val out = frame.dispatchApplyWindowInsets(WindowInsets.Builder().setSystemWindowInsets(android.graphics.Insets.of(10, 20, 30, 40)).build())
        assertEquals(listOf(10, 0, 30, 40), out.run { listOf(systemWindowInsetLeft, systemWindowInsetTop, systemWindowInsetRight, systemWindowInsetBottom) })
        calls = 0
        // CONSUMED insets come back as CONSUMED, and no child listener runs.
        assertEquals(WindowInsets.CONSUMED, frame.dispatchApplyWindowInsets(WindowInsets.CONSUMED))
        assertEquals(0, calls)
    }
}
