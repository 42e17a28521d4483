/*
 * Checks the codec adapters against Robolectric's shadow decoders. A synchronous adapter
 * round-trips one buffer and tracks its codec in a registry. The factory's asynchronous adapter
 * configures and starts the codec on its own threads, and a configure failure still ends those
 * threads. Track outputs are routed by track ID.
 */
package app.shared

import android.media.MediaCodec
import android.media.MediaFormat
import codec.CodecAdapter
import codec.CodecInfo
import codec.HandlerThreadSupplier
import config.CodecConfiguration
import extractor.DiscardingOutput
import media.LoudnessRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodec.CodecConfig
import source.SampleBuffer

@RunWith(RobolectricTestRunner::class)
class CodecAdapterTest {
    /**
     * Holds the flags of the last configure call; it stays -1 until a codec is configured.
     */
    private var flags = -1

    /**
     * Registers a shadow decoder with 64-byte buffers that copies input to output and records the
     * configure flags; with fail set, configure throws after recording them.
     */
    private fun add(name: String, fail: Boolean = false) = ShadowMediaCodec.addDecoder(name, CodecConfig(64, 64, object : CodecConfig.Codec {
        override fun process(i: java.nio.ByteBuffer, o: java.nio.ByteBuffer) { o.put(i) }
        override fun onConfigured(f: MediaFormat?, s: android.view.Surface?, c: android.media.MediaCrypto?, fl: Int) {
            flags = fl
            if (fail) throw IllegalStateException()
        }
    }))

    /**
     * The two supplier names are the thread names that assertThreadsEnd looks for.
     */
    private fun factory() = ContextHolder(HandlerThreadSupplier("cb"), HandlerThreadSupplier("queue"), 0)

    /**
     * Waits up to five seconds for each thread named cb or queue, then requires all of them to
     * have ended.
     */
    private fun assertThreadsEnd() {
        val ts = Thread.getAllStackTraces().keys.filter { it.name == "cb" || it.name == "queue" }
        ts.forEach { it.join(5000) }
        assertTrue(ts.none { it.isAlive })
    }

    @Test
    fun syncAdapterRoundTrip() {
        add("dec")
        val codec = MediaCodec.createByCodecName("dec")
        val registry = LoudnessRegistry(null)
        // Wrapping the codec in the adapter must add it to the registry, and release must remove
        // it again.
        val a: CodecAdapter = ContextHolder(codec, registry)
        assertTrue(codec in registry.codecs)
        codec.configure(MediaFormat(), null, null, 0)
        codec.start()
        val i = a.dequeueInputBufferIndex()
        a.getInputBuffer(i)!!.put(byteArrayOf(7, 8, 9))
        a.queueInputBuffer(i, 3, 42L, 0)
        val info = MediaCodec.BufferInfo()
        var o = a.dequeueOutputBufferIndex(info)
        // The first dequeue may report a format change instead of a buffer; one retry then returns
        // the buffer index.
        if (o == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) o = a.dequeueOutputBufferIndex(info)
        // The output must carry the 3 queued bytes with timestamp 42, in the same order, so index
        // 2 holds 9.
        assertEquals(3, info.size)
        assertEquals(42L, info.presentationTimeUs)
        assertEquals(9.toByte(), a.getOutputBuffer(o)!!.get(2))
        a.releaseOutputBuffer(o)
        a.release()
        assertTrue(registry.codecs.isEmpty())
    }

    @Test
    fun createAdapterStartsAsyncCodec() {
        add("dec")
        val registry = LoudnessRegistry(null)
        val a = factory().createAdapter(CodecConfiguration(CodecInfo("dec", true), MediaFormat(), null, null, registry))
        // The asynchronous adapter must configure the codec with flags 8, read back from the
        // shadow's recorded flags.
        assertEquals(8, flags)
        assertTrue(a.codec in registry.codecs)
        val end = System.currentTimeMillis() + 5000
        // Input buffers become available on the callback thread, so the test polls under the
        // adapter's lock every 5 ms for up to five seconds; the first index offered must be 0.
        while (synchronized(a) { a.availableInputBuffers.isEmpty() } && System.currentTimeMillis() < end) Thread.sleep(5)
        assertEquals(0, synchronized(a) { a.availableInputBuffers.peek() })
        a.release()
        assertTrue(registry.codecs.isEmpty())
        // Release must also end both handler threads.
        assertThreadsEnd()
    }

    @Test
    fun createAdapterFailureRethrowsAndEndsThreads() {
        add("bad", true)
        assertThrows(IllegalStateException::class.java) {
            factory().createAdapter(CodecConfiguration(CodecInfo("bad", false), MediaFormat(), null, null, null))
        }
        // With the CodecInfo flag false, configure ran with flags 0 rather than 8; its exception
        // must reach the caller and both threads must still end.
        assertEquals(0, flags)
        assertThreadsEnd()
    }

    @Test
    fun trackOutputRouting() {
        val out = arrayOf(SampleBuffer(), SampleBuffer(), SampleBuffer())
        // Track IDs 1, 2, 1 resolve by first match: ID 1 gets out[0] and not out[2], ID 2 gets
        // out[1], and the unknown ID 3 gets a DiscardingOutput.
        val h = ContextHolder(intArrayOf(1, 2, 1), out, 0)
        assertSame(out[0], h.getTrackOutput(1))
        assertSame(out[1], h.getTrackOutput(2))
        assertTrue(h.getTrackOutput(3) is DiscardingOutput)
    }
}
