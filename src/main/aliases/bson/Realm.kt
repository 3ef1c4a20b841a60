@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_TYPEALIAS_EXPANDED_TYPE")
// io.realm.kotlin 1.11.0 internals as the Realm models name them:
// RealmObject = io.realm.kotlin.types.RealmObject;
// RealmObjectReference = io.realm.kotlin.internal.RealmObjectReference<out BaseRealmObject>, a2_2 = RealmObjectReference;
// p0_2 = io.realm.kotlin.internal.ManagedRealmList;
// NativePointer = io.realm.kotlin.internal.interop.NativePointer<*> (the models write it without type argument);
// z1_2 = io.realm.kotlin.internal.RealmObjectInternal, reached through f(ref) (set) / o() (get) of io_realm_kotlin_objectReference;
// v1_2 = io.realm.kotlin.internal.RealmObjectCompanion, reached through a() className, b() class, c() fields,
//   d() classKind, e() schema(), f() newInstance(), g() primaryKey;
// RealmClassInfo = RealmObjectCompanion, reached through createInstance() = newInstance(), getSchema() = schema();
// i2_2.a = io.realm.kotlin.internal.RealmUtilsKt.copyToRealm(mediator, liveRealm, object, policy, cache).
package bson

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.LiveRealmReference
import io.realm.kotlin.internal.Mediator
import io.realm.kotlin.internal.RealmObjectCompanion
import io.realm.kotlin.internal.RealmObjectInternal
import io.realm.kotlin.internal.copyToRealm
import io.realm.kotlin.internal.schema.RealmClassImpl
import io.realm.kotlin.schema.RealmClassKind
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.TypedRealmObject
import kotlin.reflect.KClass
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.KProperty1

typealias RealmObject = io.realm.kotlin.types.RealmObject
typealias RealmObjectReference = io.realm.kotlin.internal.RealmObjectReference<out BaseRealmObject>
typealias a2_2<T> = io.realm.kotlin.internal.RealmObjectReference<T>
typealias p0_2<E> = io.realm.kotlin.internal.ManagedRealmList<E>
typealias NativePointer = io.realm.kotlin.internal.interop.NativePointer<*>

interface z1_2 : RealmObjectInternal {
    fun f(reference: a2_2<*>?)
    fun o(): a2_2<*>?

    override var io_realm_kotlin_objectReference: io.realm.kotlin.internal.RealmObjectReference<out BaseRealmObject>?
        get() = o()
        set(value) = f(value)
}

interface v1_2 : RealmObjectCompanion {
    fun a(): String
    fun b(): KClass<out TypedRealmObject>
    fun c(): Map<String, KProperty1<BaseRealmObject, Any?>>
    fun d(): RealmClassKind
    fun e(): RealmClassImpl
    fun f(): Any
    fun g(): KMutableProperty1<*, *>?

    override val io_realm_kotlin_className: String get() = a()
    override val io_realm_kotlin_class: KClass<out TypedRealmObject> get() = b()
    override val io_realm_kotlin_fields: Map<String, KProperty1<BaseRealmObject, Any?>> get() = c()
    override val io_realm_kotlin_classKind: RealmClassKind get() = d()
    override val io_realm_kotlin_primaryKey: KMutableProperty1<*, *>? get() = g()
    override fun io_realm_kotlin_schema(): RealmClassImpl = e()
    override fun io_realm_kotlin_newInstance(): Any = f()
}

interface RealmClassInfo : RealmObjectCompanion {
    fun createInstance(): Any
    fun getSchema(): RealmClassImpl

    override fun io_realm_kotlin_schema(): RealmClassImpl = getSchema()
    override fun io_realm_kotlin_newInstance(): Any = createInstance()
}

object i2_2 {
    fun <T : BaseRealmObject> a(
        mediator: Mediator, realm: LiveRealmReference, element: T, policy: UpdatePolicy,
        cache: MutableMap<BaseRealmObject, BaseRealmObject>
    ): T = copyToRealm(mediator, realm, element, policy, cache)
}
