// b_2, the shrunk static bag, members the Realm models call: I = io.realm.kotlin.ext.isValid,
// J = io.realm.kotlin.ext.version, L = kotlin.collections.listOf(vararg).
package ma

import io.realm.kotlin.VersionId
import io.realm.kotlin.ext.isValid
import io.realm.kotlin.ext.version
import io.realm.kotlin.types.BaseRealmObject

object b_2 {
    fun I(element: BaseRealmObject): Boolean = element.isValid()
    fun J(element: BaseRealmObject): VersionId = element.version()
    fun <T> L(vararg elements: T): List<T> = listOf(*elements)
}
