package reflection

import com.google.gson.JsonIOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.EnumMap
import java.util.EnumSet

/** Kind 0: an empty EnumSet of [type]'s element enum; kind 1: an empty EnumMap of its key enum. */
class EnumCollectionFactory(private val type: Type, private val kind: Int) : ObjectFactory {
    @Suppress("UNCHECKED_CAST")
    override fun construct(): Any? {
        val enumType = (type as? ParameterizedType)?.actualTypeArguments?.get(0) as? Class<*>
        if (enumType == null || !enumType.isEnum) {
            throw JsonIOException((if (kind == 0) "Invalid EnumSet type: " else "Invalid EnumMap type: ") + type)
        }
        val enumClass = enumType as Class<DummyEnum>
        return if (kind == 0) EnumSet.noneOf(enumClass) else EnumMap<DummyEnum, Any?>(enumClass)
    }

    /** Stands for the element enum in the generic calls, which only the Class argument decides. */
    private enum class DummyEnum
}
