package ads

/** One ad network of a mediation. */
class MediationNetwork(@JvmField val name: String)
