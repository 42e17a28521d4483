package delegates

/** A value built on first use. */
typealias LazyRef = Lazy<Any?>
