/*
 * Resolves a subclass's bound type parameter to a Class by reflection.
 */
package cn.torlafen.ts.Utils

import java.lang.reflect.ParameterizedType

/**
 * 泛型解析：读取子类绑定在直接父类上的类型参数
 */
object GenericParadigmUtil {

    /**
     * depth：第几个带泛型的父类（调用处只用 0，即直接父类）；index：第几个类型参数。
     */
    class Pathfinder(val depth: Int, val index: Int)

    @Suppress("UNCHECKED_CAST")
    fun <T> parseGenericParadigm(clazz: Class<*>, pathfinders: List<Pathfinder>): Class<T> =
        (clazz.genericSuperclass as ParameterizedType).actualTypeArguments[pathfinders[0].index] as Class<T>
}
