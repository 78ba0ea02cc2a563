package cn.torlafen.ts.Utils

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * 泛型解析：读取子类绑定在父类上的类型参数
 */
object GenericParadigmUtil {

    /**
     * depth：沿父类链向上第几个带泛型的父类（0 为最近的一个）；index：第几个类型参数。
     * 列表中后面的项再进入前一项取到的泛型类型参数（此时只看 index）。
     */
    class Pathfinder(val depth: Int, val index: Int)

    @Suppress("UNCHECKED_CAST")
    fun <T> parseGenericParadigm(clazz: Class<*>, pathfinders: List<Pathfinder>): Class<T> {
        var type: Type = clazz
        for (p in pathfinders) {
            val parameterized = type as? ParameterizedType ?: genericSuperclass(type as Class<*>, p.depth)
            type = parameterized.actualTypeArguments[p.index]
        }
        return (if (type is ParameterizedType) type.rawType else type) as Class<T>
    }

    private fun genericSuperclass(clazz: Class<*>, depth: Int): ParameterizedType {
        var c: Class<*>? = clazz
        var skip = depth
        while (c != null) {
            val superType = c.genericSuperclass
            if (superType is ParameterizedType) {
                if (skip == 0) return superType
                skip--
            }
            c = c.superclass
        }
        throw IllegalArgumentException("${clazz.name} 没有第 $depth 个带泛型的父类")
    }
}
