// j_2 = io.realm.kotlin.internal.CollectionOperatorType.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_TYPEALIAS_EXPANDED_TYPE")
package pi

/**
 * Naming this internal Realm type here relies on the file's suppressions, including
 * EXPOSED_TYPEALIAS_EXPANDED_TYPE.
 */
typealias j_2 = io.realm.kotlin.internal.CollectionOperatorType
