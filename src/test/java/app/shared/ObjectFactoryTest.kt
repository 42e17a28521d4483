/*
 * Checks which factory the holder chooses for a type and what it builds: default collections and
 * maps by their declared type, an empty EnumSet, objects with private or argument-taking
 * constructors, and the messages of failures.
 */
package app.shared

import com.google.gson.JsonIOException
import com.google.gson.reflect.TypeToken
import java.util.EnumSet
import java.util.SortedMap
import java.util.TreeMap
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import reflection.LinkedStringMap

class ObjectFactoryTest {
    class Priv private constructor() { val v = 1 }
    class NoDefault(val x: Int)

    /**
     * The flag is passed to createTypeAdapter; when it is false, a class without a no-argument
     * constructor fails instead of being built.
     */
    private fun make(t: TypeToken<*>, base: Boolean = true) =
        ContextHolder(HashMap<Any, Any>(), ArrayList<Any>(), 0).createTypeAdapter(t, base).construct()
    private fun make(c: Class<*>, base: Boolean = true) = make(TypeToken.get(c), base)
    private fun cls(t: TypeToken<*>) = make(t)!!.javaClass
    private fun error(c: Class<*>, base: Boolean = true) =
        assertThrows(JsonIOException::class.java) { make(c, base) }.message!!

    @Test
    fun collectionsAndMaps() {
        assertEquals(ArrayList::class.java, cls(object : TypeToken<List<String>>() {}))
        // A Map with String keys gets a LinkedStringMap, other key types get a LinkedHashMap, and
        // a SortedMap gets a TreeMap.
        assertEquals(LinkedStringMap::class.java, cls(object : TypeToken<Map<String, Int>>() {}))
        assertEquals(LinkedHashMap::class.java, cls(object : TypeToken<Map<Int, Int>>() {}))
        assertEquals(TreeMap::class.java, cls(object : TypeToken<SortedMap<String, Int>>() {}))
        val set = make(object : TypeToken<EnumSet<TimeUnit>>() {}) as EnumSet<TimeUnit>
        // The complement being every TimeUnit shows that the built set is an empty set of
        // TimeUnit.
        assertEquals(EnumSet.allOf(TimeUnit::class.java), EnumSet.complementOf(set))
    }

    @Test
    fun constructorsAndFailures() {
        // A private no-argument constructor is still used, so the initializer sets v to 1.
        assertEquals(1, (make(Priv::class.java) as Priv).v)
        // The object is built with no constructor argument supplied, and x comes out as 0.
        assertEquals(0, (make(NoDefault::class.java) as NoDefault).x)
        assertTrue(error(NoDefault::class.java, false).contains("Register an InstanceCreator"))
        assertTrue(error(Runnable::class.java).startsWith("Interfaces can't be instantiated"))
        assertTrue(error(Number::class.java).startsWith("Abstract classes can't be instantiated"))
        val m = error(Void::class.java)
        // Void's constructor cannot be made accessible, which gives a message that names the
        // constructor and ends with that anchor; m is passed as the assert message so that a
        // failure shows it.
        assertTrue(m, m.startsWith("Failed making constructor 'java.lang.Void()'") && m.endsWith("#reflection-inaccessible"))
    }
}
