package mediation

/** One request to an ad network's adapter. */
class AdapterRequest
