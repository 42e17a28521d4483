package securestorage

/** Told how an operation ended. */
interface ResultCallback {
    fun onSuccess(value: Any?)

    fun onError(e: Exception)
}
