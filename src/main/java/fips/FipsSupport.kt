package fips

/** Which algorithms may be used while FIPS-only mode is on. */
object FipsSupport {
    /** FIPS-only mode: off unless set. */
    @JvmStatic
    @Volatile
    var fipsOnly: Boolean = false

    /**
     * Whether an algorithm of [category] may be used. Category 1 is an algorithm that is not FIPS
     * approved (AES-CMAC among them); the approved ones would need the BoringCrypto module, which
     * does not exist here. So every category is compatible exactly when FIPS-only mode is off.
     */
    @JvmStatic
    fun isCompatible(category: Int): Boolean = !fipsOnly
}
