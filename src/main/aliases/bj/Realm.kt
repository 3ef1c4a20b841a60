// c_2 = io.realm.kotlin.schema.RealmClassKind.
package bj

/**
 * Because this is a typealias, c_2 and RealmClassKind values mix with no conversion.
 */
typealias c_2 = io.realm.kotlin.schema.RealmClassKind
