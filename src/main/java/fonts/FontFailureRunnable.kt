package fonts

import ads.TaskCallback

/** Reports a failed font request's [status] to [callback]. */
class FontFailureRunnable(
    private val status: Int,
    @JvmField val kind: Int,
    private val callback: TaskCallback,
) : Runnable {
    override fun run() {
        callback.onTypefaceFailed(status)
    }
}
