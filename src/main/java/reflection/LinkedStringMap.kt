package reflection

/** A String-keyed map that keeps its insertion order. */
class LinkedStringMap<V> : LinkedHashMap<String, V>()
