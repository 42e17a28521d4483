package appsetapi

/** A client of the App Set ID API. */
interface AppSetClient
