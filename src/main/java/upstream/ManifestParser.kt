package upstream

import android.net.Uri
import datasource.SourceStream
import java.io.IOException

/** Parses a manifest read from [uri] through [stream]. */
interface ManifestParser {
    @Throws(IOException::class)
    fun openDataSource(uri: Uri, stream: SourceStream): Any?
}
