package taskutil

import java.util.concurrent.Executor

object ListenerExecutors {
    /** Runs each listener at once, on the thread that completes the task. */
    @JvmField val DEFAULT: Executor = Executor { it.run() }
}
