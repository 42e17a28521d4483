package config

import android.media.MediaCrypto
import android.media.MediaFormat
import android.view.Surface
import codec.CodecInfo
import media.LoudnessRegistry

/** What a codec adapter is created with. */
class CodecConfiguration(
    @JvmField val codecInfo: CodecInfo,
    @JvmField val mediaFormat: MediaFormat?,
    @JvmField val surface: Surface?,
    @JvmField val crypto: MediaCrypto?,
    @JvmField val loudnessRegistry: LoudnessRegistry?,
)
