/*
 * Gives the Realm models short names for three of Realm's internal object-helper calls: w returns
 * an object's hash code, x returns its string form, and t reads a managed list property. The
 * file-level suppression is what lets this code reach those internal members.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
// c_2: io.realm.kotlin.internal.RealmObjectHelper members: w = realmHashCode, x = realmToString,
// t = getListByKey(ref, property, elementClass, operatorType, isRealmAny = false, issueDynamicObject = false).
package h5

import io.realm.kotlin.internal.CollectionOperatorType
import io.realm.kotlin.internal.ManagedRealmList
import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.schema.PropertyMetadata
import io.realm.kotlin.types.BaseRealmObject
import kotlin.reflect.KClass

object c_2 {
    fun w(element: BaseRealmObject): Int = RealmObjectHelper.realmHashCode(element)
    fun x(element: BaseRealmObject): String = RealmObjectHelper.realmToString(element)
    /**
     * Both trailing flags are fixed to false, so the list is never read as RealmAny or as dynamic
     * objects.
     */
    internal inline fun <reified R : Any> t(
        reference: RealmObjectReference<*>, property: PropertyMetadata, elementClass: KClass<R>,
        operatorType: CollectionOperatorType
    ): ManagedRealmList<R> =
        RealmObjectHelper.getListByKey(reference, property, elementClass, operatorType, false, false)
}
