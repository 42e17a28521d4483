package taskutil

import java.util.Collections

/** The outcome of an asynchronous call: a result or an exception, set once. */
class TaskImpl {
    /** Told once, when the task completes. */
    @JvmField val listeners: MutableList<ChainedListener> = Collections.synchronizedList(ArrayList())

    @Volatile var isComplete = false
        private set
    var result: Any? = null
        private set
    var exception: Exception? = null
        private set

    fun setResult(value: Any?) = complete(value, null)

    fun setException(e: Exception) = complete(null, e)

    private fun complete(value: Any?, e: Exception?) {
        synchronized(listeners) {
            check(!isComplete) { "Task is already complete" }
            result = value
            exception = e
            isComplete = true
        }
        flushIfComplete()
    }

    /** Tells each listener added so far that the task completed, if it has; each is told once. */
    fun flushIfComplete() {
        val ready = synchronized(listeners) {
            if (!isComplete) return
            listeners.toList().also { listeners.clear() }
        }
        ready.forEach { it.onComplete(this) }
    }
}
