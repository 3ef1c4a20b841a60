// j0_2 = the plugin's inlined value reads, under their shrunk names: g = allocateValue, d = readValueType,
// h = getLong, i = getString, w = propertyByKey, r = buildMessage (see nativeaccess.RealmNativeHelper).
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package m

import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.NativePointer
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.t_2
import io.realm.kotlin.internal.schema.ClassMetadata
import nativeaccess.RealmNativeHelper

object j0_2 {
    fun g(pointer: NativePointer<*>?, name: String) = RealmNativeHelper.allocateValue(pointer, name)
    fun d(value: realm_value_t, pointer: Long, key: Long, target: realm_value_t) =
        RealmNativeHelper.readValueType(value, pointer, key, target)
    fun h(value: realm_value_t) = RealmNativeHelper.getLong(value)
    fun i(value: realm_value_t, name: String) = RealmNativeHelper.getString(value, name)
    fun w(key: t_2, metadata: ClassMetadata) = RealmNativeHelper.propertyByKey(key, metadata)
    fun r(reference: RealmObjectReference<*>, builder: StringBuilder, separator: Char, name: String, end: Char) =
        RealmNativeHelper.buildMessage(reference, builder, separator, name, end)
}
