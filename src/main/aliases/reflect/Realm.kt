// ParcelUtils: propertyInfo = io.realm.kotlin.internal.schema.createPropertyInfo (as rj.l_2.p),
// identity = io.realm.kotlin.internal.getIdentifier. ClassReference.classOf = Reflection.getOrCreateKotlinClass.
package reflect

import io.realm.kotlin.internal.interop.CollectionType
import io.realm.kotlin.internal.interop.PropertyInfo
import io.realm.kotlin.internal.interop.PropertyType
import io.realm.kotlin.types.BaseRealmObject
import kotlin.reflect.KClass

object ParcelUtils {
    /**
     * Passes every argument unchanged to rj.l_2.p, which fills Realm's remaining
     * createPropertyInfo parameters with fixed values.
     */
    fun propertyInfo(
        name: String, type: PropertyType, collectionType: CollectionType, linkTarget: KClass<*>?,
        isNullable: Boolean, isPrimaryKey: Boolean, isIndexed: Boolean
    ): PropertyInfo = rj.l_2.p(name, type, collectionType, linkTarget, isNullable, isPrimaryKey, isIndexed)

    /**
     * Returns rj.l_2.y's RealmObjectIdentifier typed as Any, so callers here never name a Realm
     * internal type.
     */
    fun identity(element: BaseRealmObject): Any = rj.l_2.y(element)
}

object ClassReference {
    /**
     * Class.kotlin returns the KClass view of the given Java class.
     */
    fun <T : Any> classOf(clazz: Class<T>): KClass<T> = clazz.kotlin
}
