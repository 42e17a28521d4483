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

    fun getInputBuffer2(index: Int): ByteBuffer?

    fun getOutputBuffer2(index: Int): ByteBuffer?

    fun getOutputFormat2(): MediaFormat

    fun queueInputBuffer2(index: Int, size: Int, presentationTimeUs: Long, flags: Int)

    fun queueSecureInputBuffer2(index: Int, info: SampleCryptoInfo, presentationTimeUs: Long, flags: Int)

    fun releaseOutputBuffer(index: Int)

    fun releaseOutputBufferAt(i: Int, timestamp: Long)

    fun setFrameRenderedListener(listener: FrameListener, handler: Handler)

    fun setOutputSurface2(surface: Surface)

    fun detachOutputSurface2()

    fun setParameters2(params: Bundle)

    fun setVideoScalingMode(mode: Int)

    fun flush()

    fun release()

    /** The codec's pending input has drained; [enabled] tells whether it goes on taking input. */
    fun onDrained(enabled: Boolean)

    /** The codec has output its last buffer. */
    fun onCompleted()
}
