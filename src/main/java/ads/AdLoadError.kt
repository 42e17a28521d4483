package ads

/** Why an ad did not load. */
class AdLoadError(private val text: String) {
    override fun toString(): String = text
}
