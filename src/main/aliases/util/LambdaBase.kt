// util.LambdaBase = kotlin.jvm.internal.Lambda (base of the compiled lambdas, with their arity).
package util

abstract class LambdaBase(arity: Int) : kotlin.jvm.internal.Lambda<Any?>(arity)
