// kotlin.jvm.internal.Intrinsics under an invented name, as the decompiled Java calls it
// (`intrinsics.IntrinsicsKt.x(...)`). Each member forwards to the Intrinsics member of the same meaning:
// checkNotNullValue = checkNotNullExpressionValue; throwUninitialized / throwUninitializedProperty =
// throwUninitializedPropertyAccessException; compare = Intrinsics.compare;
// plusContext = CoroutineContext.plus (the DefaultImpls body a Java context element calls).
package intrinsics

import kotlin.jvm.internal.Intrinsics

object IntrinsicsKt {
    @JvmStatic fun plusContext(context: kotlin.coroutines.CoroutineContext, other: kotlin.coroutines.CoroutineContext): kotlin.coroutines.CoroutineContext = context.plus(other)
    @JvmStatic fun areEqual(a: Any?, b: Any?): Boolean = Intrinsics.areEqual(a, b)
    @JvmStatic fun checkNotNull(value: Any?) = Intrinsics.checkNotNull(value)
    @JvmStatic fun checkNotNull(value: Any?, message: String) = Intrinsics.checkNotNull(value, message)
    @JvmStatic fun checkNotNullParameter(value: Any?, name: String) = Intrinsics.checkNotNullParameter(value, name)
    @JvmStatic fun checkNotNullExpressionValue(value: Any?, expression: String) = Intrinsics.checkNotNullExpressionValue(value, expression)
    @JvmStatic fun checkNotNullValue(value: Any?, expression: String) = Intrinsics.checkNotNullExpressionValue(value, expression)
    @JvmStatic fun throwUninitializedPropertyAccessException(name: String) = Intrinsics.throwUninitializedPropertyAccessException(name)
    @JvmStatic fun throwUninitialized(name: String) = Intrinsics.throwUninitializedPropertyAccessException(name)
    @JvmStatic fun throwUninitializedProperty(name: String) = Intrinsics.throwUninitializedPropertyAccessException(name)
    @JvmStatic fun compare(a: Int, b: Int): Int = Intrinsics.compare(a, b)
    @JvmStatic fun compare(a: Long, b: Long): Int = Intrinsics.compare(a, b)
}
