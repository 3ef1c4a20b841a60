// b0_2.f = kotlin.collections.mapOf(vararg Pair).
package gj

object b0_2 {
    fun <K, V> f(vararg pairs: Pair<K, V>): Map<K, V> = mapOf(*pairs)
}
