// gm.r_2 = kotlin.text.StringsKt (R8-merged facade); a1(s, c) = substringBefore(c) with its default.
package gm

object r_2 {
    @JvmStatic
    fun a1(s: String, delimiter: Char): String = s.substringBefore(delimiter)
}
