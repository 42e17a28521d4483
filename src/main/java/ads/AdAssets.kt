package ads

/** The assets of an ad, by name. */
class AdAssets(@JvmField val assets: Map<String, String>) {
    override fun toString(): String = assets.toString()
}
