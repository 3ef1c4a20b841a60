@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package sms.app.messages.app.message.box.message.base_module.realmmodels

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.internal.CollectionOperatorType
import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectInternal
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.ClassFlags
import io.realm.kotlin.internal.interop.ClassInfo
import io.realm.kotlin.internal.interop.CollectionType
import io.realm.kotlin.internal.interop.INVALID_CLASS_KEY
import io.realm.kotlin.internal.interop.PropertyInfo
import io.realm.kotlin.internal.interop.PropertyType
import io.realm.kotlin.internal.interop.ValueType
import io.realm.kotlin.internal.interop.asLink
import io.realm.kotlin.internal.interop.v_2
import io.realm.kotlin.internal.realmObjectCompanionOrNull
import io.realm.kotlin.internal.schema.RealmClassImpl
import io.realm.kotlin.internal.schema.createPropertyInfo
import io.realm.kotlin.internal.toRealmObject
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.TypedRealmObject
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KClass
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.KProperty
import typeinfo.RealmPropertyDescriptor

/**
 * What the Realm compiler plugin writes into each model property, for the models kept in source form: the value lives
 * in the field while the object is unmanaged, and in the stored row (read and written by property name) once Realm
 * has set io_realm_kotlin_objectReference.
 */
internal class Column<T>(
    private var unmanaged: T,
    private val read: (RealmObjectReference<*>, String) -> T,
    private val write: (RealmObjectReference<*>, String, T) -> Unit,
) : ReadWriteProperty<RealmObjectInternal, T> {
    override fun getValue(thisRef: RealmObjectInternal, property: KProperty<*>): T {
        val reference = thisRef.io_realm_kotlin_objectReference ?: return unmanaged
        return read(reference, property.name)
    }

    override fun setValue(thisRef: RealmObjectInternal, property: KProperty<*>, value: T) {
        val reference = thisRef.io_realm_kotlin_objectReference
        if (reference == null) unmanaged = value else write(reference, property.name, value)
    }
}

private fun <T> valueColumn(initial: T, read: (RealmObjectReference<*>, String) -> T) =
    Column(initial, read) { reference, name, value -> RealmObjectHelper.setValue(reference, name, value) }

internal fun stringColumn(initial: String) = valueColumn(initial) { r, name -> RealmObjectHelper.getString(r, name)!! }

internal fun nullableStringColumn(initial: String?) = valueColumn(initial) { r, name -> RealmObjectHelper.getString(r, name) }

internal fun longColumn(initial: Long) = valueColumn(initial) { r, name -> RealmObjectHelper.getLong(r, name)!! }

internal fun booleanColumn(initial: Boolean) = valueColumn(initial) { r, name -> RealmObjectHelper.getBoolean(r, name)!! }

/** Realm stores every integer as a 64-bit value; an Int property is narrowed on read and widened on write. */
internal fun intColumn(initial: Int) = Column(
    initial,
    { r, name -> RealmObjectHelper.getLong(r, name)!!.toInt() },
    { r, name, value -> RealmObjectHelper.setValue(r, name, value.toLong()) },
)

/** A link to one object of [type]: a stored null link reads as null. */
internal fun <T : BaseRealmObject> linkColumn(type: KClass<T>) = Column<T?>(
    null,
    { r, name ->
        val value = v_2.j(r.objectPointer, r.propertyInfoOrThrow(name).key.key)
        if (value.type == ValueType.RLM_TYPE_NULL.nativeValue) null
        else value.asLink().toRealmObject(type, r.mediator, r.owner)
    },
    { r, name, value -> RealmObjectHelper.setObject(r, name, value, UpdatePolicy.ALL, mutableMapOf()) },
)

/** A list of [type] (model objects or plain values); assigning a list replaces the stored one. */
internal inline fun <reified T : Any> listColumn(type: KClass<T>) = Column<RealmList<T>>(
    realmListOf(),
    { r, name ->
        val operatorType =
            if (type.realmObjectCompanionOrNull() != null) CollectionOperatorType.REALM_OBJECT
            else CollectionOperatorType.PRIMITIVE
        RealmObjectHelper.getListByKey(r, r.propertyInfoOrThrow(name), type, operatorType, false, false)
    },
    { r, name, value -> RealmObjectHelper.setList(r, name, value, UpdatePolicy.ALL, mutableMapOf()) },
)

/** A model's io_realm_kotlin_fields: property name to property. */
internal fun realmFields(vararg properties: KMutableProperty1<out BaseRealmObject, *>): Map<String, RealmPropertyDescriptor> =
    properties.associate { it.name to it as RealmPropertyDescriptor }

/** One schema property (no public name, no backlink, no full-text index), as the plugin declares it. */
internal fun realmProperty(
    name: String,
    type: PropertyType,
    collectionType: CollectionType = CollectionType.RLM_COLLECTION_TYPE_NONE,
    linkTarget: KClass<out TypedRealmObject>? = null,
    isNullable: Boolean = false,
    isPrimaryKey: Boolean = false,
): PropertyInfo = createPropertyInfo(
    name, "", type, collectionType, linkTarget as KClass<TypedRealmObject>?, "",
    isNullable, isPrimaryKey, false, false
)

/** A model's io_realm_kotlin_schema(): a plain (not embedded) class with [properties]; "" names no primary key. */
internal fun realmClass(name: String, primaryKey: String, vararg properties: PropertyInfo): RealmClassImpl =
    RealmClassImpl(
        ClassInfo(name, primaryKey, properties.size.toLong(), 0L, INVALID_CLASS_KEY, ClassFlags.RLM_CLASS_NORMAL),
        properties.toList()
    )
