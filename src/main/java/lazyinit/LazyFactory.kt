package lazyinit

import delegates.LazyRef

object LazyFactory {
    /** A value built by [initializer] on first use, once, under a lock. */
    @JvmStatic
    fun create(initializer: () -> Any?): LazyRef = lazy(initializer)
}
