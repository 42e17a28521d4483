package codec

/** A codec by name, and whether it can be configured with a detached surface. */
class CodecInfo(@JvmField val name: String, @JvmField val detachedSurfaceSupported: Boolean)
