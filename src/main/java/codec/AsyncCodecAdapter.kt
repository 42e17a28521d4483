package codec

import android.media.MediaCodec
import android.media.MediaCrypto
import android.media.MediaFormat
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.view.Surface
import java.util.ArrayDeque
import media.LoudnessRegistry

/**
 * A codec in asynchronous mode: its callbacks arrive on [callbackThread], which records the
 * buffers and format the codec makes available; input is queued through [enqueuer].
 */
class AsyncCodecAdapter(
    @JvmField val codec: MediaCodec,
    private val callbackThread: HandlerThread,
    private val enqueuer: CodecBufferEnqueuer,
    private val loudnessRegistry: LoudnessRegistry?,
) : MediaCodec.Callback() {
    /** Indices of the input buffers the codec made available, oldest first. */
    @JvmField val availableInputBuffers = ArrayDeque<Int>()
    /** Indices of the output buffers the codec made available, oldest first. */
    @JvmField val availableOutputBuffers = ArrayDeque<Int>()
    @Volatile @JvmField var outputFormat: MediaFormat? = null
    @Volatile @JvmField var error: MediaCodec.CodecException? = null

    override fun onInputBufferAvailable(codec: MediaCodec, index: Int) {
        synchronized(this) { availableInputBuffers.add(index) }
    }

    override fun onOutputBufferAvailable(codec: MediaCodec, index: Int, info: MediaCodec.BufferInfo) {
        synchronized(this) { availableOutputBuffers.add(index) }
    }

    override fun onOutputFormatChanged(codec: MediaCodec, format: MediaFormat) {
        outputFormat = format
    }

    override fun onError(codec: MediaCodec, e: MediaCodec.CodecException) {
        error = e
    }

    /** Releases the codec and ends both threads. */
    fun release() {
        try {
            if (Build.VERSION.SDK_INT >= 35) loudnessRegistry?.unregister(codec)
            codec.release()
        } finally {
            enqueuer.shutdown()
            callbackThread.quit()
        }
    }

    companion object {
        /** Sets the callback on the callback thread, configures the codec, then starts the enqueuer and the codec. */
        @JvmStatic
        fun initialize(adapter: AsyncCodecAdapter, format: MediaFormat?, surface: Surface?, crypto: MediaCrypto?, flags: Int) {
            adapter.callbackThread.start()
            adapter.codec.setCallback(adapter, Handler(adapter.callbackThread.looper))
            adapter.codec.configure(format, surface, crypto, flags)
            if (Build.VERSION.SDK_INT >= 35) adapter.loudnessRegistry?.register(adapter.codec)
            adapter.enqueuer.start()
            adapter.codec.start()
        }
    }
}
