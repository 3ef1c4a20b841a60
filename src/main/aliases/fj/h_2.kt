// h_2 = kotlin.Pair.
package fj

typealias h_2<A, B> = Pair<A, B>
