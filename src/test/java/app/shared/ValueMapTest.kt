/*
 * Checks ContextHolder's value map, which is seeded from a producer's map, written through
 * putValue and read through getLongValue.
 */
package app.shared

import org.junit.Assert.assertEquals
import org.junit.Test

class ValueMapTest {
    @Test
    fun putsAndReadsOverTheProducersMap() {
        val holder = ContextHolder { mapOf<String, Any?>("seed" to 7L) }
        assertEquals(7L, holder.getLongValue("seed"))
        holder.putValue(8L, "put")
        assertEquals(8L, holder.getLongValue("put"))
    }

    @Test
    fun concurrentWritersKeepEachOthersEntries() {
        val holder = ContextHolder { emptyMap<String, Any?>() }
        val threads = (0 until 4).map { t ->
            Thread { for (i in 0 until 500) holder.putValue(i.toLong(), "$t-$i") }
        }
        threads.forEach { it.start() }
        threads.forEach { it.join() }
        // Four threads write 500 distinct keys each, and every entry must survive, so no write may
        // lose another.
        for (t in 0 until 4) for (i in 0 until 500) assertEquals(i.toLong(), holder.getLongValue("$t-$i"))
    }
}
