/*
 * Records the codecs that were added, so that a codec is removed only if it was added.
 */
package media

import android.media.LoudnessCodecController
import android.media.MediaCodec
import debug.Diagnostics

/** The codecs whose loudness a LoudnessCodecController (from SDK 35) manages. */
class LoudnessRegistry(@JvmField val controller: LoudnessCodecController?) {
    @JvmField val codecs = HashSet<MediaCodec>()

    fun register(codec: MediaCodec) {
        // Without a controller the codec is still recorded. Registering the same codec twice fails
        // the state check.
        if (controller == null || controller.addMediaCodec(codec)) {
            Diagnostics.checkState(codecs.add(codec))
        }
    }

    fun unregister(codec: MediaCodec) {
        // Unregistering a codec that was never recorded does nothing.
        if (codecs.remove(codec)) controller?.removeMediaCodec(codec)
    }
}
