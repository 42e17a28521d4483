package codec

import config.CodecConfiguration
import java.io.IOException

/** Creates a configured, started codec adapter. */
interface CodecAdapterFactory {
    @Throws(IOException::class)
    fun createAdapter(configuration: CodecConfiguration): AsyncCodecAdapter
}
