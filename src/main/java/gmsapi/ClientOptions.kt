package gmsapi

/** Options of a Play services API client. DEFAULT asks for none. */
class ClientOptions private constructor() {
    companion object {
        @JvmField val DEFAULT = ClientOptions()
    }
}
