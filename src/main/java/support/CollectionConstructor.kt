/*
 * Builds a new, empty default collection or map for the kind it was given, so each construct call
 * returns a fresh instance; any kind outside 22 to 29 fails with IllegalArgumentException.
 */
package support

import java.util.ArrayDeque
import java.util.TreeMap
import java.util.TreeSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentSkipListMap
import reflection.ObjectFactory

/**
 * An empty default collection or map. Kinds: 22 LinkedHashMap, 23 TreeMap, 24 ConcurrentHashMap,
 * 25 ConcurrentSkipListMap, 26 ArrayList, 27 LinkedHashSet, 28 TreeSet, 29 ArrayDeque.
 */
class CollectionConstructor(private val kind: Int) : ObjectFactory {
    override fun construct(): Any? = when (kind) {
        22 -> LinkedHashMap<Any?, Any?>()
        // Kinds 23 and 28 use natural ordering, so their keys or elements must be mutually
        // comparable.
        23 -> TreeMap<Any?, Any?>()
        // The concurrent maps and ArrayDeque take non-null types because these classes reject null
        // keys, values or elements.
        24 -> ConcurrentHashMap<Any, Any>()
        25 -> ConcurrentSkipListMap<Any, Any>()
        26 -> ArrayList<Any?>()
        27 -> LinkedHashSet<Any?>()
        28 -> TreeSet<Any?>()
        29 -> ArrayDeque<Any>()
        else -> throw IllegalArgumentException("No collection of kind $kind")
    }
}
