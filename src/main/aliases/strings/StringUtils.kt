// strings.StringUtils.containsText(text, other, ignoreCase) = kotlin.text.StringsKt.contains(CharSequence, CharSequence, Boolean).
package strings

object StringUtils {
    @JvmStatic
    fun containsText(text: CharSequence, other: CharSequence, ignoreCase: Boolean): Boolean =
        text.contains(other, ignoreCase)
}
