package codec

import android.media.MediaCodec
import android.media.MediaFormat
import android.os.Bundle
import android.os.Handler
import android.view.Surface
import components.FrameListener
import decoder.SampleCryptoInfo
import java.nio.ByteBuffer

/** A MediaCodec seen through the calls a player makes of it. */
interface CodecAdapter {
    fun dequeueInputBufferIndex(): Int

    fun dequeueOutputBufferIndex(info: MediaCodec.BufferInfo): Int

    fun getInputBuffer(index: Int): ByteBuffer?

    fun getOutputBuffer(index: Int): ByteBuffer?

    fun getOutputFormat(): MediaFormat

    fun queueInputBuffer(index: Int, size: Int, presentationTimeUs: Long, flags: Int)

    fun queueSecureInputBuffer(index: Int, info: SampleCryptoInfo, presentationTimeUs: Long, flags: Int)

    fun releaseOutputBuffer(index: Int)

    fun releaseOutputBufferAt(index: Int, timestamp: Long)

    fun setFrameRenderedListener(listener: FrameListener, handler: Handler)

    fun setOutputSurface(surface: Surface)

    fun detachOutputSurface()

    fun setParameters(params: Bundle)

    fun setVideoScalingMode(mode: Int)

    fun flush()

    fun release()

    /** The codec's pending input has drained; [enabled] tells whether it goes on taking input. */
    fun onDrained(enabled: Boolean)

    /** The codec has output its last buffer. */
    fun onCompleted()
}
