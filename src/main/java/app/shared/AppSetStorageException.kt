package app.shared

/** The app's own App Set ID store could not be written. */
class AppSetStorageException(message: String) : Exception(message)
