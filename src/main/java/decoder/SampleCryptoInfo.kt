package decoder

import android.media.MediaCodec

/** How a sample is encrypted, in the platform's form. */
class SampleCryptoInfo {
    @JvmField val platformInfo = MediaCodec.CryptoInfo()
}
