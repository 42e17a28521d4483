/*
 * Checks that the playlist parser built from a caller's factory and a key list keeps only the
 * variants the keys pick, in key order, and keeps all of them when the keys are null.
 */
package app.shared

import android.net.Uri
import datasource.SourceStream
import media.MainPlaylist
import media.MediaPlaylist
import media.PlaylistParserFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import upstream.ManifestParser

@RunWith(RobolectricTestRunner::class)
class PlaylistFilterTest {
    /**
     * Three variant URIs, which the stream lists one per line in this order.
     */
    private val variants = listOf("a", "b", "c").map { Uri.parse("https://example.test/$it.m3u8") }

    // The caller's factory: its default parser reads a main playlist of one variant a line.
    private val factory = object : PlaylistParserFactory {
        override fun createDefaultSource() = object : ManifestParser {
            override fun openDataSource(uri: Uri, stream: SourceStream) =
                MainPlaylist(stream.input.bufferedReader().readLines().map { Uri.parse(it) })
        }
        override fun createDataSource(playlist: MainPlaylist, mediaPlaylist: MediaPlaylist) = createDefaultSource()
    }

    private fun read(keys: List<Int>?): List<Uri> {
        // The parser comes from the holder and not from the factory, so any filtering is the
        // holder's.
        val parser = ContextHolder(factory, keys, 7).createDefaultSource()
        val stream = SourceStream(variants.joinToString("\n").byteInputStream())
        return (parser.openDataSource(Uri.parse("https://example.test/main.m3u8"), stream) as MainPlaylist).variants
    }

    @Test
    fun keepsTheVariantsTheKeysName() {
        // Keys 2 and 0 give variants c then a, following key order rather than playlist order, and
        // null keys keep all three.
        assertEquals(listOf(variants[2], variants[0]), read(listOf(2, 0)))
        assertEquals(variants, read(null))
    }
}
