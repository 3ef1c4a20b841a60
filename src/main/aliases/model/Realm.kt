// RealmObjectBase = io.realm.kotlin.types.BaseRealmObject; RealmModel = io.realm.kotlin.internal.RealmObjectInternal.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package model

typealias RealmObjectBase = io.realm.kotlin.types.BaseRealmObject
/**
 * Declaring an alias to this internal Realm interface compiles only because of the file-level
 * suppression.
 */
typealias RealmModel = io.realm.kotlin.internal.RealmObjectInternal
