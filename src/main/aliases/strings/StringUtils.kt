// kotlin.text.StringsKt.contains(CharSequence, CharSequence, ignoreCase) under another name.
package strings

object StringUtils {
    @JvmStatic fun contains(text: CharSequence, other: CharSequence, ignoreCase: Boolean): Boolean =
        text.contains(other, ignoreCase)
}
