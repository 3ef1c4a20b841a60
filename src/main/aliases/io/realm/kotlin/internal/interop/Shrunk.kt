@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
// cinterop 1.11.0 names as the Realm models write them:
// l0_2 = ValueType (a() = nativeValue), u_2 = PropertyType, f_2 = CollectionType, s_2 = PropertyInfo,
// n_2 = JvmMemTrackingAllocator, b0_2 = RealmValue, c_2(...) = ClassInfo(name, pk, numProperties, numComputed, ClassKey(key), flags),
// b_2.c() = ClassFlags.RLM_CLASS_NORMAL, w_2.c() = INVALID_CLASS_KEY, w_2.a(v) = asLink(v),
// v_2.j(ptr, key) = RealmInterop.realm_get_value (the value read into a fresh realm_value_t),
// m0_2.a = R8's class-initialisation touch of realmc (no effect), t_2 = PropertyKey (t_2.a(k, pk) = PropertyKey(k) == pk).
package io.realm.kotlin.internal.interop

typealias l0_2 = ValueType
typealias u_2 = PropertyType
typealias f_2 = CollectionType
typealias s_2 = PropertyInfo
typealias n_2 = JvmMemTrackingAllocator
typealias b0_2 = RealmValue

fun c_2(name: String, primaryKey: String, numProperties: Long, numComputed: Long, key: Long, flags: Int): ClassInfo =
    ClassInfo(name, primaryKey, numProperties, numComputed, ClassKey(key), flags)

object b_2 {
    fun c(): Int = ClassFlags.RLM_CLASS_NORMAL
}

object w_2 {
    fun c(): Long = INVALID_CLASS_KEY.key
    fun a(value: realm_value_t): Link = value.asLink()
}

object v_2 {
    fun j(obj: NativePointer<*>, key: Long): realm_value_t {
        val value = realm_value_t()
        realmc.realm_get_value((obj as LongPointerWrapper<*>).ptr, key, value)
        return value
    }
}

object m0_2 {
    const val a: Int = 0
}

class t_2(val key: Long) {
    companion object {
        fun a(key: Long, other: t_2): Boolean = PropertyKey(key) == PropertyKey(other.key)
    }
}
