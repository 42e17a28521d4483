/*
 * Immutable insets for the four edges; Insets.of exists only from SDK 29, so only the builders for
 * SDK 29 and later convert these.
 */
package geometry

import android.graphics.Insets

/** Insets of the four edges, in pixels. */
data class EdgeInsets(val left: Int, val top: Int, val right: Int, val bottom: Int) {
    fun toPlatformInsets(): Insets = Insets.of(left, top, right, bottom)

    companion object {
        @JvmStatic
        fun of(left: Int, top: Int, right: Int, bottom: Int) = EdgeInsets(left, top, right, bottom)
    }
}
