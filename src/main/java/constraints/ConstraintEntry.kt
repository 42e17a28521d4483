package constraints

import android.content.Context
import android.util.AttributeSet

/** The constraint of one view: its parts, each a record of attribute names to values. */
class ConstraintEntry {
    @JvmField var viewId = -1
    @JvmField val layout = LayoutAttributes()
    @JvmField val propertySet = AttributeRecord()
    @JvmField val transform = AttributeRecord()
    @JvmField val motion = AttributeRecord()
    @JvmField val customAttributes = LinkedHashMap<String, String>()
}

/** Attribute names to their values, as written. */
open class AttributeRecord {
    @JvmField val values = LinkedHashMap<String, String>()

    fun fill(context: Context, attrs: AttributeSet) {
        for (i in 0 until attrs.attributeCount) {
            values[attrs.getAttributeName(i)] = attrs.getAttributeValue(i)
        }
    }
}

/** The layout part, which also tells a guideline or a barrier (helper type 1). */
class LayoutAttributes : AttributeRecord() {
    @JvmField var isGuideline = false
    @JvmField var helperType = 0
}
