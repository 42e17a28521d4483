package reflect

import java.lang.reflect.Constructor

object ReflectionHelper {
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
