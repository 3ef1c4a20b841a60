@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
// io.realm.kotlin 1.11.0 members under the names the decompiled Realm models call them by.
// RealmObjectReference: h()/objectPointer() = objectPointer, t(n)/propertyInfo(n) = propertyInfoOrThrow(n),
//   a() = checkValid(), g()/classMetadata() = metadata, e() = mediator, p() = owner.
// PropertyMetadata: c()/key() = key.key, e()/name() = name. ClassMetadata: g()/primaryKeyProperty() = primaryKeyProperty.
// RealmReference: m() = asValidLiveRealmReference(). ManagedRealmList: u() = nativePointer, w() = operator, s() = size.
// ListOperator: n(...) = insertAll(...). ValueType: a() = nativeValue. realm_value_t: k() = type, m() = get_boolean(). RealmValue: a() = value.
// JvmMemTrackingAllocator: n = stringTransport, j = nullTransport, i = longTransport, d = byteArrayTransport,
//   c = booleanTransport, m = realmObjectTransport, h = free (the transports hand back the realm_value_t).
// LongPointerWrapper: getPtr$cinterop_release() = ptr (the Android build's name of getPtr$cinterop()).
package sms.app.messages.app.message.box.message.base_module.realmmodels

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.ListOperator
import io.realm.kotlin.internal.LiveRealmReference
import io.realm.kotlin.internal.ManagedRealmList
import io.realm.kotlin.internal.Mediator
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.RealmReference
import io.realm.kotlin.internal.interop.JvmMemTrackingAllocator
import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.NativePointer
import io.realm.kotlin.internal.interop.RealmListT
import io.realm.kotlin.internal.interop.RealmObjectInterop
import io.realm.kotlin.internal.interop.RealmObjectT
import io.realm.kotlin.internal.interop.RealmValue
import io.realm.kotlin.internal.interop.ValueType
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.schema.ClassMetadata
import io.realm.kotlin.internal.schema.PropertyMetadata
import io.realm.kotlin.types.BaseRealmObject

internal fun RealmObjectReference<*>.h(): NativePointer<RealmObjectT> = objectPointer
internal fun RealmObjectReference<*>.objectPointer(): NativePointer<RealmObjectT> = objectPointer
internal fun RealmObjectReference<*>.t(name: String): PropertyMetadata = propertyInfoOrThrow(name)
internal fun RealmObjectReference<*>.propertyInfo(name: String): PropertyMetadata = propertyInfoOrThrow(name)
internal fun RealmObjectReference<*>.a() = checkValid()
internal fun RealmObjectReference<*>.g(): ClassMetadata = metadata
internal fun RealmObjectReference<*>.classMetadata(): ClassMetadata = metadata
internal fun RealmObjectReference<*>.e(): Mediator = mediator
internal fun RealmObjectReference<*>.p(): RealmReference = owner

internal fun PropertyMetadata.c(): Long = key.key
internal fun PropertyMetadata.key(): Long = key.key
internal fun PropertyMetadata.e(): String = name
internal fun PropertyMetadata.name(): String = name
internal fun ClassMetadata.g(): PropertyMetadata? = primaryKeyProperty
internal fun ClassMetadata.primaryKeyProperty(): PropertyMetadata? = primaryKeyProperty

internal fun RealmReference.m(): LiveRealmReference = asValidLiveRealmReference()

internal fun ManagedRealmList<*>.u(): NativePointer<RealmListT> = nativePointer
internal fun ManagedRealmList<*>.w(): ListOperator<Any?> = operator as ListOperator<Any?>
internal fun ManagedRealmList<*>.s(): Int = size
internal fun ListOperator<Any?>.n(
    index: Int, elements: Collection<*>, policy: UpdatePolicy, cache: MutableMap<BaseRealmObject, BaseRealmObject>
): Boolean = insertAll(index, elements, policy, cache)

internal fun ValueType.a(): Int = nativeValue
internal fun realm_value_t.k(): Int = type
internal fun realm_value_t.m(): Boolean = _boolean
internal fun RealmValue.a(): realm_value_t = value

internal fun JvmMemTrackingAllocator.n(value: String): realm_value_t = stringTransport(value).value
internal fun JvmMemTrackingAllocator.j(): realm_value_t = nullTransport().value
internal fun JvmMemTrackingAllocator.i(value: Long): realm_value_t = longTransport(value).value
internal fun JvmMemTrackingAllocator.d(value: ByteArray): realm_value_t = byteArrayTransport(value).value
internal fun JvmMemTrackingAllocator.c(value: Boolean): realm_value_t = booleanTransport(value).value
internal fun JvmMemTrackingAllocator.m(value: RealmObjectInterop?): realm_value_t = realmObjectTransport(value).value
internal fun JvmMemTrackingAllocator.h() = free()

internal fun LongPointerWrapper<*>.`getPtr$cinterop_release`(): Long = ptr
