package media

import upstream.ManifestParser

/** Makes the parsers of playlists. */
interface PlaylistParserFactory {
    /** The parser of a main playlist. */
    fun createDefaultSource(): ManifestParser

    /** The parser of a media playlist of [playlist]. */
    fun createDataSource(playlist: MainPlaylist, mediaPlaylist: MediaPlaylist): ManifestParser
}
