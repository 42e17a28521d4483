package reflection

import extractor.ContainerExtractor
import java.lang.reflect.Constructor

/**
 * Kind 0: the factory of [LinkedStringMap]s. Built with a class name, it is the loader of that
 * optional extension class, a [ContainerExtractor], and of its constructor taking [parameterTypes].
 */
class ReflectiveLoader private constructor(
    @JvmField val kind: Int,
    private val className: String?,
    private val parameterTypes: Array<out Class<*>>,
) : ObjectFactory {
    constructor(kind: Int) : this(kind, null, emptyArray())

    constructor(className: String, vararg parameterTypes: Class<*>) : this(15, className, parameterTypes)

    override fun construct(): Any? = LinkedStringMap<Any?>()

    /** The extension's constructor; ClassNotFoundException when the class is absent. */
    @Throws(ClassNotFoundException::class, NoSuchMethodException::class)
    fun loadConstructor(): Constructor<out ContainerExtractor> =
        Class.forName(className!!).asSubclass(ContainerExtractor::class.java).getConstructor(*parameterTypes)
}
