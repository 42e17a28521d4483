package functions

/** Supplies the initial map of a copy-on-write value map. */
fun interface Producer {
    fun get(): Map<String, Any?>
}
