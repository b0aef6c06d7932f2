// Stand-in name g7.c_2: the release build's R8 name of kotlin.reflect.KClass. Plain alias.
package g7

typealias c_2<T> = kotlin.reflect.KClass<T>
