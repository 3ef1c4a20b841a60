// io.realm.kotlin 1.11.0 schema metadata under shrunk names: a_2 = internal.schema.ClassMetadata,
// b_2 and e_2 = internal.schema.PropertyMetadata, f_2 = internal.schema.RealmClassImpl.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package vi

typealias a_2 = io.realm.kotlin.internal.schema.ClassMetadata
typealias b_2 = io.realm.kotlin.internal.schema.PropertyMetadata
typealias e_2 = io.realm.kotlin.internal.schema.PropertyMetadata
typealias f_2 = io.realm.kotlin.internal.schema.RealmClassImpl
