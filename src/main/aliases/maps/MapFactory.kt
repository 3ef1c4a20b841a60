// MapFactory.mapOf = kotlin.collections.mapOf(vararg Pair).
package maps

object MapFactory {
    /**
     * Spreads the array into the stdlib vararg; with duplicate keys, the later pair wins.
     */
    fun <K, V> mapOf(vararg pairs: Pair<K, V>): Map<K, V> = kotlin.collections.mapOf(*pairs)
}
