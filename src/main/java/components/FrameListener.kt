package components

import codec.CodecAdapter

/** Told of each frame an adapter's codec rendered. */
interface FrameListener {
    fun onFrameRendered(adapter: CodecAdapter, presentationTimeUs: Long, nanoTime: Long)
}
