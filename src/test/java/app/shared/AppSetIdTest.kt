/*
 * Checks that the App Set ID is fetched, kept across fetches, stamped with a last-used time in
 * preferences and replaced after long disuse, and that a failed task's exception passes on to its
 * continuation.
 */
package app.shared

import ads.TaskCallback
import appsetapi.AppSetIdInfo
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import executors.BackgroundExecutors
import java.util.Calendar
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import taskutil.ChainedListener
import taskutil.ListenerExecutors
import taskutil.TaskImpl

@RunWith(RobolectricTestRunner::class)
class AppSetIdTest {
    private val ctx = RuntimeEnvironment.getApplication()
    private val prefs get() = ContextHolder.getPrefs(ctx)

    /**
     * Clears the shared singleton so that no test sees an ID held in memory by another.
     */
    @Before fun reset() { ContextHolder.instance = null }

    /**
     * A countdown is queued on the shared background executor and awaited for up to five seconds,
     * so the fetch's work finishes before the result is read; this relies on that executor running
     * the fetch first.
     */
    private fun fetch(): String {
        val t = ContextHolder(ctx, 8).fetchAppSetInfo()
        val done = CountDownLatch(1)
        BackgroundExecutors.shared.execute { done.countDown() }
        assertTrue(done.await(5, TimeUnit.SECONDS))
        return (t.result as AppSetIdInfo).id
    }

    /**
     * Backdates the stored last-used time by the given months, then runs the scheduled task that
     * discards a stale ID; 12 months keeps the ID and 14 replaces it.
     */
    private fun expire(months: Int) {
        val c = Calendar.getInstance()
        c.add(Calendar.MONTH, -months)
        prefs.edit().putLong("app_set_id_last_used_time", c.timeInMillis).commit()
        ScheduledTask(ContextHolder.instance!!, 0).run()
    }

    @Test fun sameIdAndLastUsedTimeStored() {
        val id = fetch()
        assertTrue(id.isNotEmpty())
        assertEquals(id, fetch())
        assertTrue(prefs.getLong("app_set_id_last_used_time", -1) > 0)
    }

    @Test fun idExpiresAfter13MonthsUnused() {
        val id = fetch()
        expire(12)
        assertEquals(id, fetch())
        expire(14)
        assertNotEquals(id, fetch())
    }

    /**
     * The ApiException built here is expected to pass through TaskCallback kind 10 to the
     * continuation as the very same object.
     */
    @Test fun otherFailureFailsContinuation() {
        val failure = ApiException(Status(8, null, null, null))
        val task = TaskImpl()
        task.setException(failure)
        val cont = TaskImpl()
        // The listener runs on the direct executor, so flushIfComplete completes the continuation
        // before it returns and the assert needs no wait.
        task.listeners.add(ChainedListener(ListenerExecutors.DEFAULT, TaskCallback(ContextHolder(ctx, 8), 10), cont))
        task.flushIfComplete()
        assertSame(failure, cont.exception)
    }
}
