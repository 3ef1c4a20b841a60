// kotlin.jvm.internal.Intrinsics under its shrunk name, as the Java files call it:
// m = checkNotNullParameter, j = checkNotNullExpressionValue, h = checkNotNull, c = areEqual,
// c0 = throwUninitializedPropertyAccessException.
package qg

import kotlin.jvm.internal.Intrinsics

object u0_2 {
    @JvmStatic fun m(value: Any?, name: String) = Intrinsics.checkNotNullParameter(value, name)
    @JvmStatic fun j(value: Any?, expression: String) = Intrinsics.checkNotNullExpressionValue(value, expression)
    @JvmStatic fun h(value: Any?) = Intrinsics.checkNotNull(value)
    @JvmStatic fun c(first: Any?, second: Any?): Boolean = Intrinsics.areEqual(first, second)
    @JvmStatic fun c0(propertyName: String) = Intrinsics.throwUninitializedPropertyAccessException(propertyName)
}
