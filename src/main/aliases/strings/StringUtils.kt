// strings.StringUtils.contains / containsText(text, other, ignoreCase) = kotlin.text.StringsKt.contains(CharSequence, CharSequence, Boolean).
package strings

/**
 * Both members delegate to CharSequence.contains, so the same arguments give the same result.
 */
object StringUtils {
    /**
     * With ignoreCase true, characters match regardless of case. An empty other is always
     * contained.
     */
    @JvmStatic fun contains(text: CharSequence, other: CharSequence, ignoreCase: Boolean): Boolean =
        text.contains(other, ignoreCase)

    @JvmStatic
    fun containsText(text: CharSequence, other: CharSequence, ignoreCase: Boolean): Boolean =
        text.contains(other, ignoreCase)
}
