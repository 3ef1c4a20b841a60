// rj.m_2 = kotlin.jvm.internal.Lambda under its shrunk name (base of the compiled lambdas, with their arity);
// generic like util.LambdaBase, so the Java classes extending it raw inherit kotlin.Function raw.
package rj

abstract class m_2<R>(arity: Int) : kotlin.jvm.internal.Lambda<R>(arity)
