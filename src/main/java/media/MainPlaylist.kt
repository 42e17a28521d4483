package media

import android.net.Uri
import manifest.FilterableManifest

/** A main playlist: its variant streams. A stream key is a variant's index. */
class MainPlaylist(@JvmField val variants: List<Uri>) : FilterableManifest {
    override fun copy(streamKeys: List<*>?): FilterableManifest =
        if (streamKeys == null) this else MainPlaylist(streamKeys.map { variants[(it as Number).toInt()] })
}
