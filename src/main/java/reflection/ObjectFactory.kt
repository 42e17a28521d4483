package reflection

/** Builds new instances of one type. */
fun interface ObjectFactory {
    fun construct(): Any?
}
