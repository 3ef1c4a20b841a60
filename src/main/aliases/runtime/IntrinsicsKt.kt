// runtime.IntrinsicsKt = kotlin.jvm.internal.Intrinsics (same member names, forwarded for Java callers).
package runtime

import kotlin.jvm.internal.Intrinsics

object IntrinsicsKt {
    @JvmStatic
    fun checkNotNullParameter(value: Any?, name: String) = Intrinsics.checkNotNullParameter(value, name)

    @JvmStatic
    fun checkNotNullExpressionValue(value: Any?, expression: String) = Intrinsics.checkNotNullExpressionValue(value, expression)

    @JvmStatic
    fun checkNotNull(value: Any?) = Intrinsics.checkNotNull(value)

    @JvmStatic
    fun throwUninitializedPropertyAccessException(name: String) = Intrinsics.throwUninitializedPropertyAccessException(name)

    @JvmStatic
    fun areEqual(a: Any?, b: Any?): Boolean = Intrinsics.areEqual(a, b)
}
