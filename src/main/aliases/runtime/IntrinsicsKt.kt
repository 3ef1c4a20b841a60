// kotlin.jvm.internal.Intrinsics under another name, as the Java files call it.
package runtime

import kotlin.jvm.internal.Intrinsics

/**
 * Static forwarders that let Java callers reach kotlin.jvm.internal.Intrinsics as
 * runtime.IntrinsicsKt. Each member hands its arguments on unchanged, and returns or throws
 * exactly what Intrinsics does.
 */
object IntrinsicsKt {
    @JvmStatic fun checkNotNullParameter(value: Any?, name: String) = Intrinsics.checkNotNullParameter(value, name)
    @JvmStatic fun checkNotNullExpressionValue(value: Any?, expression: String) = Intrinsics.checkNotNullExpressionValue(value, expression)
    @JvmStatic fun checkNotNull(value: Any?) = Intrinsics.checkNotNull(value)
    /**
     * Equality that accepts null: two nulls are equal, one null is unequal, otherwise
     * first.equals(second) decides.
     */
    @JvmStatic fun areEqual(first: Any?, second: Any?): Boolean = Intrinsics.areEqual(first, second)
    @JvmStatic fun throwUninitializedPropertyAccessException(propertyName: String) = Intrinsics.throwUninitializedPropertyAccessException(propertyName)
}
