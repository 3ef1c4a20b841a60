// intrinsics.IntrinsicsKt = kotlin.jvm.internal.Intrinsics (the Kotlin compiler's null checks), under
// the name the decompiled Java imports. Each member forwards to the Intrinsics member of that name.
package intrinsics

import kotlin.jvm.internal.Intrinsics

object IntrinsicsKt {
    /** Intrinsics.checkNotNullParameter(value, name). */
    @JvmStatic
    fun checkNotNullParameter(value: Any?, name: String) = Intrinsics.checkNotNullParameter(value, name)
}
