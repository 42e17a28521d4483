package builders

/** Collects the parts of an API call. */
class ApiCallBuilder {
    @JvmField var body: Any? = null
}
