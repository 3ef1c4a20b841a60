// RealmNativeHelper: the value reads the compiler plugin inlines into Realm models (io.realm.kotlin 1.11.0):
// allocateValue = realm_value_t() after a null check, readValueType = realmc.realm_get_value(...) then its type,
// getLong = realm_value_t.getInteger, getString = realm_value_t.getString, propertyByKey = ClassMetadata.get(PropertyKey),
// buildMessage = the "Class.property'" message of a primary-key update.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package nativeaccess

import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.NativePointer
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmc
import io.realm.kotlin.internal.interop.t_2
import io.realm.kotlin.internal.schema.ClassMetadata
import io.realm.kotlin.internal.schema.PropertyMetadata

object RealmNativeHelper {
    fun allocateValue(pointer: NativePointer<*>?, name: String): realm_value_t {
        requireNotNull(pointer) { name }
        return realm_value_t()
    }

    fun readValueType(value: realm_value_t, pointer: Long, key: Long, target: realm_value_t): Int {
        realmc.realm_get_value(pointer, key, target)
        return value.type
    }

    fun getLong(value: realm_value_t): Long = value.integer

    fun getString(value: realm_value_t, name: String): String = value.string

    fun propertyByKey(key: t_2, metadata: ClassMetadata): PropertyMetadata? = metadata[PropertyKey(key.key)]

    fun buildMessage(
        reference: RealmObjectReference<*>, builder: StringBuilder, separator: Char, name: String, end: Char
    ): String = builder.append(reference.className).append(separator).append(name).append(end).toString()
}
