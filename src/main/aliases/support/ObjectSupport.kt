// ObjectSupport: hashCodeOf = io.realm.kotlin.internal.RealmObjectHelper.realmHashCode, toStringOf = realmToString.
package support

import io.realm.kotlin.types.BaseRealmObject

object ObjectSupport {
    fun hashCodeOf(element: BaseRealmObject): Int = h5.c_2.w(element)
    fun toStringOf(element: BaseRealmObject): String = h5.c_2.x(element)
}
