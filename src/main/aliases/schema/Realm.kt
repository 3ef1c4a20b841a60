// RealmClassKind = io.realm.kotlin.schema.RealmClassKind.
package schema

/**
 * This is an alias, not a new type, so values pass between both names unconverted.
 */
typealias RealmClassKind = io.realm.kotlin.schema.RealmClassKind
