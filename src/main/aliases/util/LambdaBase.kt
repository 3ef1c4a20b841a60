// util.LambdaBase = kotlin.jvm.internal.Lambda (base of the compiled lambdas, with their arity).
// Generic, so the Java classes extending it raw (`extends LambdaBase implements Function1`) inherit
// kotlin.Function raw, as the raw FunctionN they implement does.
package util

abstract class LambdaBase<R>(arity: Int) : kotlin.jvm.internal.Lambda<R>(arity)
