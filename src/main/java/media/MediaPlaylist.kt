package media

import android.net.Uri
import manifest.FilterableManifest

/** A media playlist: the segments of one stream, which a copy keeps whole. */
class MediaPlaylist(@JvmField val segments: List<Uri>) : FilterableManifest {
    override fun copy(streamKeys: List<*>?): FilterableManifest = this
}
