// RealmObjectRef = io.realm.kotlin.internal.schema.ClassMetadata; RealmPropertyValue = internal.schema.PropertyMetadata;
// SchemaClass = internal.schema.RealmClassImpl.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package metadata

/**
 * These typealiases add no wrapper type, so values pass between the short names and the Realm
 * names with no conversion or copying.
 */
typealias RealmObjectRef = io.realm.kotlin.internal.schema.ClassMetadata
typealias RealmPropertyValue = io.realm.kotlin.internal.schema.PropertyMetadata
typealias SchemaClass = io.realm.kotlin.internal.schema.RealmClassImpl
