// android.support.v4.media.session.b_2 = R8's outline class (no library type). z(x): the null check R8
// leaves on a value right before the "throw null" of a call it proved unreachable (TransformLoop,
// EventCallback), i.e. kotlin.jvm.internal.Intrinsics.checkNotNull.
package android.support.v4.media.session

import kotlin.jvm.internal.Intrinsics

object b_2 {
    @JvmStatic fun z(value: Any?) = Intrinsics.checkNotNull(value)
}
