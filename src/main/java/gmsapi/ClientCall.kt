package gmsapi

import app.shared.AppSetClientImpl

/** The body of an API call: what the connected service runs for [client]. Kind 6 asks for the App Set ID info. */
class ClientCall(@JvmField val client: AppSetClientImpl, @JvmField val kind: Int)
