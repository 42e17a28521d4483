package reflect

import java.lang.reflect.AccessibleObject
import java.lang.reflect.Constructor
import java.lang.reflect.Method

object ReflectionHelper {
    /** The platform method that makes a member accessible. */
    @JvmField val accessor: Method = AccessibleObject::class.java.getMethod("setAccessible", Boolean::class.javaPrimitiveType)

    /** A constructor as "Declaring.Class(ParamType, ...)". */
    @JvmStatic
    fun describe(constructor: Constructor<*>): String =
        constructor.declaringClass.name + constructor.parameterTypes.joinToString(", ", "(", ")") { it.simpleName }

    /** A pointer to the troubleshooting guide when [e] is the module system refusing access. */
    @JvmStatic
    fun troubleshootingSuffix(e: Exception): String =
        if (e.javaClass.name == "java.lang.reflect.InaccessibleObjectException") {
            "\nSee https://github.com/google/gson/blob/main/Troubleshooting.md#reflection-inaccessible"
        } else {
            ""
        }
}
