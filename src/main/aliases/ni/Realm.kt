// j_2 = io.realm.kotlin.UpdatePolicy.
package ni

typealias j_2 = io.realm.kotlin.UpdatePolicy
