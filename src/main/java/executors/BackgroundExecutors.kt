package executors

import java.util.concurrent.Executor
import java.util.concurrent.Executors

object BackgroundExecutors {
    /** One background thread, shared, running its tasks in order. */
    @JvmField val shared: Executor = Executors.newSingleThreadExecutor()
}
