package collectionutil

object MapCopies {
    /** A mutable copy of a snapshot of [map]. */
    @JvmStatic
    fun <K, V> mutableCopy(map: Map<K, V>): MutableMap<K, V> = LinkedHashMap(map)
}
