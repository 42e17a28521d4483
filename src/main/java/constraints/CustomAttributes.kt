/*
 * Reads one CustomAttribute XML element into a map of names to values, keeping each value as its
 * raw string.
 */
package constraints

import android.content.Context
import org.xmlpull.v1.XmlPullParser

object CustomAttributes {
    /** Adds the name ("attributeName") and value (its other attribute) of the parser's CustomAttribute. */
    @JvmStatic
    fun parse(context: Context, parser: XmlPullParser, customAttributes: HashMap<String, String>) {
        var name: String? = null
        var value: String? = null
        for (i in 0 until parser.attributeCount) {
            // The namespace prefix is cut off, so "app:attributeName" also matches; when there are
            // several other attributes, the last one read becomes the value.
            if (parser.getAttributeName(i).substringAfter(':') == "attributeName") {
                name = parser.getAttributeValue(i)
            } else {
                value = parser.getAttributeValue(i)
            }
        }
        // An element without both parts adds nothing, and a repeated name overwrites the earlier
        // value.
        if (name != null && value != null) customAttributes[name] = value
    }
}
