package manifest

/** A manifest that can be copied keeping only some of its streams. */
interface FilterableManifest {
    /** A copy keeping the streams that [streamKeys] name, in their order. */
    fun copy(streamKeys: List<*>?): FilterableManifest
}
