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

/** The same class as some files import it: qg.Intrinsics, shrunk and full member names. */
object Intrinsics {
    @JvmStatic fun m(value: Any?, name: String) = u0_2.m(value, name)
    @JvmStatic fun c(first: Any?, second: Any?): Boolean = u0_2.c(first, second)
    @JvmStatic fun c0(propertyName: String) = u0_2.c0(propertyName)
    @JvmStatic fun areEqual(first: Any?, second: Any?): Boolean = u0_2.c(first, second)
    @JvmStatic fun checkNotNullParameter(value: Any?, name: String) = u0_2.m(value, name)
    @JvmStatic fun checkNotNullExpressionValue(value: Any?, expression: String) = u0_2.j(value, expression)
    @JvmStatic fun throwUninitializedPropertyAccessException(propertyName: String) = u0_2.c0(propertyName)
}
