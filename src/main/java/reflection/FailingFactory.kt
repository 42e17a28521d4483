package reflection

import com.google.gson.JsonIOException

/**
 * A factory for a type that cannot be built, failing with [message] when used. Kind 0: an
 * interface or abstract class; 1: a constructor that cannot be made accessible; 2: no
 * usable constructor and no InstanceCreator.
 */
class FailingFactory(private val message: String, @JvmField val kind: Int) : ObjectFactory {
    override fun construct(): Any? = throw JsonIOException(message)
}
