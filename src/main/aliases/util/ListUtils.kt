// ListUtils, members the Realm models call: isValid = io.realm.kotlin.ext.isValid, version = io.realm.kotlin.ext.version,
// listOf = kotlin.collections.listOf(vararg) (null slots are kept, as the plugin's array is handed on as it is).
@file:Suppress("UNCHECKED_CAST")
package util

import io.realm.kotlin.VersionId
import io.realm.kotlin.ext.isValid
import io.realm.kotlin.ext.version
import io.realm.kotlin.types.BaseRealmObject

object ListUtils {
    fun isValid(element: BaseRealmObject): Boolean = element.isValid()
    fun version(element: BaseRealmObject): VersionId = element.version()
    fun <T : Any> listOf(vararg elements: T?): List<T> = elements.asList() as List<T>
}
