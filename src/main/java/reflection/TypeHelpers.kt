package reflection

import com.google.gson.ReflectionAccessFilter
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

object TypeHelpers {
    /** The reflection access filters in [filters], each checked to be one. */
    @JvmStatic
    fun checkFilters(filters: List<*>): List<ReflectionAccessFilter> = filters.map { it as ReflectionAccessFilter }

    @JvmStatic
    fun rawTypeOf(type: Type): Class<*> = TypeToken.get(type).rawType
}
