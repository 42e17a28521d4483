package constraints

import android.content.Context
import android.util.AttributeSet

/** A constraint set: the constraints of its views, by view id. */
class LayoutConstraintSet {
    @JvmField val constraintsById = HashMap<Int, ConstraintEntry>()

    companion object {
        /** An entry for the view its "id" attribute names: "@+id/name", or "@" and a number. */
        @JvmStatic
        fun fromAttributes(context: Context, attrs: AttributeSet): ConstraintEntry {
            val entry = ConstraintEntry()
            for (i in 0 until attrs.attributeCount) {
                if ("id" == attrs.getAttributeName(i)) {
                    val value = attrs.getAttributeValue(i)
                    entry.viewId = if (value.contains("/")) {
                        context.resources.getIdentifier(value.substringAfter('/'), "id", context.packageName)
                    } else {
                        value.substring(1).toInt()
                    }
                }
            }
            return entry
        }
    }
}
