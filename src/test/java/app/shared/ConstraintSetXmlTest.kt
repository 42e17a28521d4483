/*
 * Checks the parsing of a ConstraintSet XML element. Each child Constraint, Guideline or Barrier
 * is stored by its ID with its layout, property, transform, motion and custom-attribute parts, and
 * a part outside a Constraint is rejected. The XML comes from a string through a plain pull parser
 * presented as an XmlResourceParser.
 */
package app.shared

import android.content.res.XmlResourceParser
import android.util.SparseArray
import android.util.Xml
import constraints.LayoutConstraintSet
import java.io.StringReader
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.xmlpull.v1.XmlPullParser

@RunWith(RobolectricTestRunner::class)
class ConstraintSetXmlTest {
    private fun load(body: String): SparseArray<LayoutConstraintSet> {
        val p = Xml.newPullParser()
        // Wraps body in a set with id @12, so the result is looked up under key 12; nextTag puts
        // the parser on that start tag before loading.
        p.setInput(StringReader("<ConstraintSet id=\"@12\">$body</ConstraintSet>"))
        p.nextTag()
        // A dynamic proxy passes the pull parser off as an XmlResourceParser: close is ignored,
        // and every other call goes to the XmlPullParser method with the same name and parameter
        // types. Loading may therefore use only methods that XmlPullParser declares.
        val x = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(XmlResourceParser::class.java)) { _, m, a ->
            if (m.name == "close") null
            else XmlPullParser::class.java.getMethod(m.name, *m.parameterTypes).invoke(p, *a.orEmpty())
        } as XmlResourceParser
        val sets = SparseArray<LayoutConstraintSet>()
        // The loader fills the given SparseArray, keyed by set ID.
        ContextHolder(null, sets, 0).loadConstraintSet(RuntimeEnvironment.getApplication(), x)
        return sets
    }

    @Test
    fun readsEntriesAndParts() {
        val c = load(
            "<Constraint id=\"@1\"><Layout w=\"5\"/><CustomAttribute attributeName=\"tint\" color=\"#f00\"/></Constraint>" +
                "<Constraint id=\"@2\"><PropertySet alpha=\"0\"/><Transform rot=\"9\"/><Motion arc=\"flip\"/></Constraint>" +
                "<Guideline id=\"@3\"/><Barrier id=\"@4\"/>",
        )[12].constraintsById
        // Guideline and Barrier entries are keyed by their IDs just as Constraints are.
        assertEquals(setOf(1, 2, 3, 4), c.keys)
        // Attribute values are kept as raw strings, so w="5" gives "5"; a CustomAttribute is
        // stored under its attributeName with its color.
        assertEquals(mapOf("w" to "5"), c[1]!!.layout.values)
        assertEquals(mapOf("tint" to "#f00"), c[1]!!.customAttributes)
        val e = c[2]!!
        assertEquals(listOf("0", "9", "flip"), listOf(e.propertySet.values["alpha"], e.transform.values["rot"], e.motion.values["arc"]))
        // A Guideline's layout is flagged as a guideline, and a Barrier's layout has helperType 1.
        assertTrue(c[3]!!.layout.isGuideline)
        assertEquals(1, c[4]!!.layout.helperType)
    }

    @Test
    fun partOutsideConstraintFails() {
        // A PropertySet placed directly in the set has no Constraint to belong to, so loading must
        // throw with this phrase.
        val e = assertThrows(RuntimeException::class.java) { load("<PropertySet a=\"1\"/>") }
        assertTrue(e.message!!.contains("must be within a Constraint"))
    }
}
