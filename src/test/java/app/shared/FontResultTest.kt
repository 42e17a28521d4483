/*
 * Checks that a font result handed to the holder reaches the task on the main thread: status 0
 * gives the typeface as the result, and any other status gives an exception naming that status.
 */
package app.shared

import ads.TaskCallback
import android.graphics.Typeface
import android.os.Looper
import concurrent.CallbackExecutor
import fonts.FontResult
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import taskutil.TaskImpl

@RunWith(RobolectricTestRunner::class)
class FontResultTest {
    private fun deliver(status: Int): TaskImpl {
        val task = TaskImpl()
        ContextHolder(TaskCallback(ContextHolder(task, null, 0), 1), CallbackExecutor(), 0)
            .onFontRetrieved(FontResult(status, Typeface.MONOSPACE))
        // Nothing has completed before the main looper runs, so delivery is posted through the
        // CallbackExecutor and not done on the calling thread.
        assertFalse(task.isComplete)
        shadowOf(Looper.getMainLooper()).idle()
        return task
    }

    @Test fun typefaceDelivered() {
        assertSame(Typeface.MONOSPACE, deliver(0).result)
    }

    @Test fun failureStatusDelivered() {
        val task = deliver(3)
        assertNull(task.result)
        // A non-zero status leaves the result null and puts the status number into the exception
        // message.
        assertTrue(task.exception!!.message!!.contains("3"))
    }
}
