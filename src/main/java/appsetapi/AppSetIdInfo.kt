package appsetapi

/** An App Set ID and its scope. */
class AppSetIdInfo(@JvmField val id: String, @JvmField val scope: Int) {
    override fun toString(): String = "AppSetIdInfo(id=$id, scope=$scope)"

    companion object {
        /** The ID is the app's own. */
        const val SCOPE_APP = 1
    }
}
