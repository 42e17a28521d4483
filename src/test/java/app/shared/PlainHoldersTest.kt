/*
 * Checks that holder kind 29 describes its text and ad assets in toString, with the assets printed
 * as a map.
 */
package app.shared

import ads.AdAssets
import org.junit.Assert.assertEquals
import org.junit.Test

class PlainHoldersTest {
    @Test
    fun describesAdInfoWithItsText() {
        val holder = ContextHolder("Sponsored", AdAssets(mapOf("title" to "Shoes")), 29)
        assertEquals("YandexAdInfoExtension{text=Sponsored, assets={title=Shoes}}", holder.toString())
    }
}
