// android.support.v4.media.session.b_2 = R8's outline class (no library type). z(x): the null check R8
// leaves on a value right before the "throw null" of a call it proved unreachable (TransformLoop,
// EventCallback), i.e. kotlin.jvm.internal.Intrinsics.checkNotNull. i(s, n): the outlined string
// concatenation s + n. l(sb, n, c): the outlined tail of a toString, sb.append(n).append(c).toString().
package android.support.v4.media.session

import kotlin.jvm.internal.Intrinsics

object b_2 {
    @JvmStatic fun z(value: Any?) = Intrinsics.checkNotNull(value)
    @JvmStatic fun i(text: String, number: Long): String = text + number
    @JvmStatic fun l(builder: StringBuilder, number: Int, end: Char): String = builder.append(number).append(end).toString()
}
