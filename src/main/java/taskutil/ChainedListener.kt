package taskutil

import ads.TaskCallback
import java.util.concurrent.Executor

/** Runs [callback] on [executor] once a task completes, and completes [continuation] with what it returns or throws. */
class ChainedListener(
    private val executor: Executor,
    private val callback: TaskCallback,
    private val continuation: TaskImpl,
) {
    fun onComplete(task: TaskImpl) {
        executor.execute {
            try {
                continuation.setResult(callback.then(task))
            } catch (e: Exception) {
                continuation.setException(e)
            }
        }
    }
}
