package concurrent

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

/** Runs each runnable on [handler]'s thread, the main thread's by default. */
class CallbackExecutor @JvmOverloads constructor(
    private val handler: Handler = Handler(Looper.getMainLooper()),
) : Executor {
    override fun execute(command: Runnable) {
        handler.post(command)
    }
}
