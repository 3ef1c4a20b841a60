// runtime.LambdaBase = kotlin.jvm.internal.Lambda (base of the compiled lambdas, with their arity); see util.LambdaBase.
package runtime

abstract class LambdaBase<R>(arity: Int) : kotlin.jvm.internal.Lambda<R>(arity)
