package calls

import builders.ApiCallBuilder

/** An API call to Play services: its body, the features it needs and its method key. */
class ApiCall(
    builder: ApiCallBuilder,
    @JvmField val features: Array<String>,
    @JvmField val autoResolveMissingFeatures: Boolean,
    @JvmField val methodKey: Int,
) {
    @JvmField val body: Any? = builder.body
}
