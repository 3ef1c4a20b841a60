// collections.CollectionUtilsKt.collectionSize(it) = kotlin.collections.CollectionsKt.collectionSizeOrDefault(it, 10).
package collections

object CollectionUtilsKt {
    /**
     * Only a Collection reports its real size; any other Iterable returns 10, an estimate rather
     * than a count.
     */
    @JvmStatic
    fun collectionSize(iterable: Iterable<*>): Int = if (iterable is Collection<*>) iterable.size else 10
}
