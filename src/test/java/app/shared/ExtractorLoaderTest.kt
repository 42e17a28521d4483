/*
 * Checks building extension extractors by reflection through a holder around a ReflectiveLoader.
 * Each call makes a new instance with the given argument, an absent class yields null and is not
 * looked up again, and other failures surface as exceptions.
 */
package app.shared

import extractor.ContainerExtractor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import reflection.ReflectiveLoader

class ExtractorLoaderTest {
    /**
     * Ext keeps its int argument, and Bad's constructor always throws IllegalStateException.
     */
    class Ext(val n: Int) : ContainerExtractor
    class Bad(n: Int) : ContainerExtractor { init { error("no") } }

    /**
     * Builds the binary name of a nested class, with the '$' escaped in Kotlin strings; the
     * constructor parameter defaults to primitive int.
     */
    private fun loader(name: String, p: Class<*> = Int::class.javaPrimitiveType!!) =
        ReflectiveLoader("app.shared.ExtractorLoaderTest$name", p)

    @Test
    fun buildsNewInstanceWithArgs() {
        val h = ContextHolder(loader("\$Ext"))
        val e = h.newExtractor(7) as Ext
        assertEquals(7, e.n)
        assertNotSame(e, h.newExtractor(7))
    }

    @Test
    fun absentClassIsLookedUpOnce() {
        val h = ContextHolder(loader("\$Missing"))
        assertNull(h.newExtractor(1))
        // Swapping in a working loader after a miss must still give null, so the miss is
        // remembered.
        h.first = loader("\$Ext") // would succeed if looked up again
        assertNull(h.newExtractor(1))
    }

    @Test
    fun failures() {
        // The exception Bad's constructor throws must reach the caller as IllegalStateException.
        assertThrows(IllegalStateException::class.java) { ContextHolder(loader("\$Bad")).newExtractor(1) }
        // An empty suffix names the test class itself, which asSubclass rejects because it is no
        // ContainerExtractor, and Ext has no String constructor; both failures must give this
        // message.
        for (l in listOf(loader(""), loader("\$Ext", String::class.java))) {
            val e = assertThrows(RuntimeException::class.java) { ContextHolder(l).newExtractor(1) }
            assertEquals("Error instantiating extension", e.message)
        }
    }
}
