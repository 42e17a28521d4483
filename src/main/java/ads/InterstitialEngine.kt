package ads

import mediation.AdapterRequest

/** Loads an interstitial through the networks of a mediation, one request at a time. */
class InterstitialEngine(@JvmField var activeRequest: AdapterRequest?) {
    /** Each network's outcome, in the order they came. */
    @JvmField val results = LinkedHashMap<MediationNetwork, Boolean>()

    /** Records [network]'s outcome and ends the active request. */
    fun onAdapterResult(network: MediationNetwork, success: Boolean) {
        results[network] = success
        activeRequest = null
    }
}
