/*
 * Creates objects by reflection in one of two ways. If a no-arg constructor is stored, it is
 * called; if not, the raw type is allocated without running any constructor. Each failure is
 * rethrown with a message that names the constructor or the type.
 */
package factories

import com.google.gson.JsonIOException
import com.google.gson.internal.UnsafeAllocator
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import reflect.ReflectionHelper
import reflection.ObjectFactory

/** Kind 4: builds instances with a no-arg constructor; kind 5: allocates them without one. */
class ReflectiveFactory private constructor(
    private val constructor: Constructor<*>?,
    private val rawType: Class<*>?,
    @JvmField val kind: Int,
) : ObjectFactory {
    /**
     * Whenever a constructor is stored, construct calls it, whatever the kind is.
     */
    constructor(constructor: Constructor<*>, kind: Int) : this(constructor, null, kind)

    /**
     * Allocating without a constructor leaves every field at its default value, and field
     * initializers are never run.
     */
    constructor(rawType: Class<*>, kind: Int) : this(null, rawType, kind)

    override fun construct(): Any? {
        if (constructor == null) {
            return try {
                UnsafeAllocator.INSTANCE.newInstance(rawType!!)
            } catch (e: Exception) {
                throw RuntimeException(
                    "Unable to create instance of $rawType. Registering an InstanceCreator or a TypeAdapter " +
                        "for this type, or adding a no-args constructor may fix this problem.",
                    e,
                )
            }
        }
        return try {
            constructor.newInstance()
        } catch (e: InstantiationException) {
            throw RuntimeException("Failed to invoke constructor '" + ReflectionHelper.describe(constructor) + "' with no args", e)
        } catch (e: InvocationTargetException) {
            // The cause passed on is what the constructor threw, not the reflection wrapper around
            // it.
            throw RuntimeException("Failed to invoke constructor '" + ReflectionHelper.describe(constructor) + "' with no args", e.targetException)
        } catch (e: IllegalAccessException) {
            // Only an access failure becomes a JsonIOException.
            throw JsonIOException("Constructor '" + ReflectionHelper.describe(constructor) + "' is not accessible", e)
        }
    }
}
