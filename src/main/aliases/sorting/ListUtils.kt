// kotlin.comparisons.compareValues under an invented name, as the decompiled Java calls it
// (`sorting.ListUtils.compareValues(a, b)`): nulls first, otherwise compareTo.
package sorting

object ListUtils {
    @JvmStatic fun <T : Comparable<*>> compareValues(a: T?, b: T?): Int = kotlin.comparisons.compareValues(a, b)
}
