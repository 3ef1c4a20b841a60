// Kotlin's kotlin.text string functions (StringsKt) under the name the decompiled Java calls them by.
// startsWith(s, prefix) = s.startsWith(prefix); trim(s) = s.trim() (a CharSequence);
// replace(s, old, new) = s.replace(old, new).
@file:JvmName("StringUtils")

package text

fun startsWith(text: String, prefix: String): Boolean = text.startsWith(prefix)

fun trim(text: CharSequence): CharSequence = text.trim()

fun replace(text: String, oldValue: String, newValue: String): String = text.replace(oldValue, newValue)

/** text.TextCharsets.DEFAULT_CHARSET = kotlin.text.Charsets.UTF_8 (what okio's BufferKt encodes its hex digits with). */
object TextCharsets {
    @JvmField val DEFAULT_CHARSET: java.nio.charset.Charset = Charsets.UTF_8
}
