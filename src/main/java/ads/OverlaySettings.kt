package ads

/** How the overlay's content view runs its page. */
class OverlaySettings {
    @JvmField var javaScriptEnabled = true
    /** The name the page reaches the bridge by. */
    @JvmField var bridgeName = "OverlayBridge"
}
