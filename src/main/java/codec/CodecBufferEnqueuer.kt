package codec

import android.media.MediaCodec
import android.os.HandlerThread

/** Queues [codec]'s input buffers on its own [thread]. */
class CodecBufferEnqueuer(@JvmField val codec: MediaCodec, private val thread: HandlerThread) {
    fun start() {
        thread.start()
    }

    fun shutdown() {
        thread.quit()
    }
}
