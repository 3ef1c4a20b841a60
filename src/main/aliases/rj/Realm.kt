/*
 * Forwards Realm helper calls under short names for the generated models: building schema property
 * descriptions, creating lists, reading an object's reference and identifier, and turning a stored
 * link into an object of a given class. Each function only passes its arguments on, so results and
 * failures are Realm's own. The file-wide suppressions let this code reach Realm's internal API.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
// l_2: io.realm.kotlin helpers the compiler plugin calls: p = internal.schema.createPropertyInfo (publicName "",
// linkOrigin "", fullText false), W = ext.realmListOf, C = internal.realmObjectReference,
// h0 = internal.toRealmObject(Link, KClass, Mediator, RealmReference), y = internal.getIdentifier.
// z_2.b = kotlin.jvm.internal.Reflection.getOrCreateKotlinClass (Kotlin: Class.kotlin).
package rj

import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.internal.Mediator
import io.realm.kotlin.internal.RealmObjectIdentifier
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.RealmReference
import io.realm.kotlin.internal.getIdentifier
import io.realm.kotlin.internal.realmObjectReference
import io.realm.kotlin.internal.interop.CollectionType
import io.realm.kotlin.internal.interop.Link
import io.realm.kotlin.internal.interop.PropertyInfo
import io.realm.kotlin.internal.interop.PropertyType
import io.realm.kotlin.internal.schema.createPropertyInfo
import io.realm.kotlin.internal.toRealmObject
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.TypedRealmObject
import kotlin.reflect.KClass

object l_2 {
    /**
     * Supplies what callers omit: empty strings for the public name and the link origin, and false
     * for full-text indexing. The cast of linkTarget is unchecked, so it accepts any class.
     */
    fun p(
        name: String, type: PropertyType, collectionType: CollectionType, linkTarget: KClass<*>?,
        isNullable: Boolean, isPrimaryKey: Boolean, isIndexed: Boolean
    ): PropertyInfo = createPropertyInfo(
        name, "", type, collectionType, linkTarget as KClass<TypedRealmObject>?, "",
        isNullable, isPrimaryKey, isIndexed, false
    )

    /**
     * Spreads the array into realmListOf's vararg, giving an unmanaged list of the elements in
     * their given order.
     */
    fun <T> W(vararg elements: T): RealmList<T> = realmListOf(*elements)

    fun <T : BaseRealmObject> C(element: T): RealmObjectReference<T>? = element.realmObjectReference

    fun <T : BaseRealmObject> h0(link: Link, clazz: KClass<T>, mediator: Mediator, owner: RealmReference): T =
        link.toRealmObject(clazz, mediator, owner)

    fun y(element: BaseRealmObject): RealmObjectIdentifier = element.getIdentifier()
}

object z_2 {
    fun <T : Any> b(clazz: Class<T>): KClass<T> = clazz.kotlin
}
