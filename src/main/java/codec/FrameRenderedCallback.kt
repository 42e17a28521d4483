/*
 * Adapts the platform's frame-rendered callback to a FrameListener, so listeners deal with a
 * CodecAdapter.
 */
package codec

import android.media.MediaCodec
import components.FrameListener

/** Kind 1: hands each frame [adapter]'s codec rendered to [listener]. */
class FrameRenderedCallback(
    private val adapter: CodecAdapter,
    private val listener: FrameListener,
    @JvmField val kind: Int,
) : MediaCodec.OnFrameRenderedListener {
    override fun onFrameRendered(codec: MediaCodec, presentationTimeUs: Long, nanoTime: Long) {
        // The raw codec argument is dropped, and the adapter stands in for it.
        listener.onFrameRendered(adapter, presentationTimeUs, nanoTime)
    }
}
