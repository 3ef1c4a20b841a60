/*
 * Defines a phone-number record stored by Realm, with six properties: id, accountType, address,
 * type, isSelected and isDefault. Each public *Native property works in two modes. While
 * io_realm_kotlin_objectReference is null it reads and writes a private backing field; once that
 * reference is set, the same accessor looks up the property key by name and reads or writes the
 * value through the native layer. Writes check validity and reject changes to the primary key. The
 * companion gives the runtime the class name, field descriptors, primary key, a no-argument
 * factory and the native schema used to create and manage instances.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package sms.app.messages.app.message.box.message.base_module.realmmodels

import schema.RealmClassKind

import model.RealmObjectBase
import model.RealmModel

import tuple.AdPlacementModel

import maps.MapFactory

import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.b0_2
import io.realm.kotlin.internal.interop.b_2
import io.realm.kotlin.internal.interop.c_2
import io.realm.kotlin.internal.interop.f_2
import io.realm.kotlin.internal.interop.l0_2
import io.realm.kotlin.internal.interop.m0_2
import io.realm.kotlin.internal.interop.n_2
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmc
import io.realm.kotlin.internal.interop.s_2
import io.realm.kotlin.internal.interop.t_2
import io.realm.kotlin.internal.interop.u_2
import io.realm.kotlin.internal.interop.w_2

import bson.RealmObjectReference
import bson.RealmClassInfo
import bson.RealmObject

import message.properties.PhoneNumberId
import message.properties.PhoneNumberAccountType
import message.properties.PhoneNumberAddress
import message.properties.PhoneNumberType
import message.properties.PhoneNumberSelected
import message.properties.PhoneNumberDefault
import message.properties.PhoneNumberIdCopy

import nativeaccess.RealmNativeHelper

import util.ListUtils

import reflect.ParcelUtils
import reflect.ClassReference

import metadata.RealmObjectRef
import metadata.RealmPropertyValue
import metadata.SchemaClass

import typeinfo.KClassRef
import typeinfo.RealmPropertyDescriptor

import support.ObjectSupport

/**
 * Needs a no-argument constructor, because createInstance in the companion builds instances with
 * PhoneNumber().
 */
open class PhoneNumber :
    RealmModel,
    RealmObject {
    /**
     * The backing fields hold values only while the object is unmanaged. Once a reference is
     * attached, the accessors bypass them, so writes to a managed object leave these fields
     * unchanged.
     */
    private var id: Long = 0

    /**
     * accountType is the only nullable property, yet its unmanaged default is an empty string
     * rather than null.
     */
    private var accountType: String? = ""

    private var address: String = ""

    private var type: String = ""

    private var isSelected: Boolean = false

    private var isDefault: Boolean = false

    // Set while the object is managed; accessors then read and write the stored row.
    final override var io_realm_kotlin_objectReference: RealmObjectReference? = null

    /**
     * Two distinct instances are equal only when they share the same runtime class, other passes
     * ListUtils.isValid, both report the same ListUtils.version, and their ParcelUtils.identity
     * values match. Field values are never compared.
     */
    final override fun equals(other: Any?): Boolean {
        val isEqual: Boolean
        if (this === other) {
            isEqual = true
        } else {
            if (other != null && javaClass == other.javaClass) {
                val otherObject = other as RealmObjectBase
                // If this check fails, for example because the versions differ, control falls
                // through to false even if the identities would match.
                if (ListUtils.isValid(otherObject) && ListUtils.version(this) == ListUtils.version(otherObject)) {
                    return ParcelUtils.identity(this) == ParcelUtils.identity(otherObject)
                }
            }
            isEqual = false
        }
        return isEqual
    }

    /**
     * Comes from ObjectSupport rather than from the field values, so changing a field does not by
     * itself feed into this hash.
     */
    final override fun hashCode(): Int = ObjectSupport.hashCodeOf(this)

    final override fun toString(): String = ObjectSupport.toStringOf(this)

    /**
     * Returns the stored string or null. A managed read looks up the key by the literal
     * "accountType" on every call, so that literal must match the name given to propertyInfo in
     * getSchema.
     */
    var accountTypeNative: String?
        get() {
            val objectReference = this.io_realm_kotlin_objectReference
            val accountType: String?
            if (objectReference == null) {
                accountType = this.accountType
            } else {
                val pointer = objectReference.objectPointer()
                val propertyKey = (objectReference.propertyInfo("accountType") as RealmPropertyValue).key()
                // A fresh value holder receives the read. Its type code is checked against the
                // null type before any string is taken out of it.
                val value = RealmNativeHelper.allocateValue(pointer, "obj")
                val nativePointer = (pointer as LongPointerWrapper).ptr
                m0_2.a
                // A stored null is reported through the value type.
                val isNull = RealmNativeHelper.readValueType(value, nativePointer, propertyKey, value) ==
                    l0_2.RLM_TYPE_NULL.a()
                val result = when (isNull) {
                    true -> null
                    false -> value
                }
                // The string is read only when the value was not null, so a stored null comes back
                // as Kotlin null and not as an empty string.
                accountType = if (result != null) RealmNativeHelper.getString(result, "value.string") else null
            }
            return accountType
        }
        set(accountType) {
            // An unmanaged write only assigns the field. A managed write calls checkValid first,
            // so writing to an invalid reference fails before any key lookup or native call.
            val objectReference = this.io_realm_kotlin_objectReference
            if (objectReference == null) {
                this.accountType = accountType
            } else {
                objectReference.checkValid()
                val propertyKey = (objectReference.propertyInfo("accountType") as RealmPropertyValue).key()
                val metadata = objectReference.classMetadata() as RealmObjectRef
                val primaryKeyProperty = metadata.primaryKeyProperty()
                // If the class has no primary key, primaryKey stays null and the guard below is
                // skipped.
                val primaryKey = if (primaryKeyProperty != null) {
                    t_2((primaryKeyProperty as RealmPropertyValue).key())
                } else {
                    null
                }
                // The primary key of a managed object cannot be changed.
                if (primaryKey != null && t_2.a(propertyKey, primaryKey)) {
                    val name = (RealmNativeHelper.propertyByKey(primaryKey, metadata) as RealmPropertyValue).name()
                    throw IllegalArgumentException(
                        RealmNativeHelper.buildMessage(
                            objectReference,
                            StringBuilder("Cannot update primary key property '"), '.', name, '\''
                        )
                    )
                }
                val allocator = n_2()
                // A null argument is converted with allocator.j() and a non-null one with
                // allocator.n(). This is the only setter here that accepts null.
                val value = if (accountType == null) allocator.j() else allocator.n(accountType)
                val pointer = objectReference.objectPointer()
                val nativePointer = (pointer as LongPointerWrapper).ptr
                m0_2.a
                // The write comes after the value is built and before allocator.h() is called on
                // the same allocator. Every setter in this class passes the same trailing false.
                realmc.realm_set_value(nativePointer, propertyKey, value, false)
                allocator.h()
            }
        }

    /**
     * Non-null in Kotlin. If a managed read finds a null value, the !! on return throws
     * NullPointerException rather than returning a default.
     */
    var addressNative: String
        get() {
            val objectReference = this.io_realm_kotlin_objectReference
            val address: String?
            if (objectReference == null) {
                address = this.address
            } else {
                val pointer = objectReference.objectPointer()
                val propertyKey = (objectReference.propertyInfo("address") as RealmPropertyValue).key()
                val value = RealmNativeHelper.allocateValue(pointer, "obj")
                val nativePointer = (pointer as LongPointerWrapper).ptr
                m0_2.a
                val isNull = RealmNativeHelper.readValueType(value, nativePointer, propertyKey, value) ==
                    l0_2.RLM_TYPE_NULL.a()
                val result = when (isNull) {
                    true -> null
                    false -> value
                }
                address = if (result != null) RealmNativeHelper.getString(result, "value.string") else null
            }
            return address!!
        }
        set(address) {
            val objectReference = this.io_realm_kotlin_objectReference
            if (objectReference == null) {
                this.address = address
            } else {
                objectReference.checkValid()
                val propertyKey = (objectReference.propertyInfo("address") as RealmPropertyValue).key()
                val metadata = objectReference.classMetadata() as RealmObjectRef
                val primaryKeyProperty = metadata.primaryKeyProperty()
                val primaryKey = if (primaryKeyProperty != null) {
                    t_2((primaryKeyProperty as RealmPropertyValue).key())
                } else {
                    null
                }
                if (primaryKey != null && t_2.a(propertyKey, primaryKey)) {
                    val name = (RealmNativeHelper.propertyByKey(primaryKey, metadata) as RealmPropertyValue).name()
                    throw IllegalArgumentException(
                        RealmNativeHelper.buildMessage(
                            objectReference,
                            StringBuilder("Cannot update primary key property '"), '.', name, '\''
                        )
                    )
                }
                val allocator = n_2()
                // The argument cannot be null, so only allocator.n is used, unlike the branch in
                // accountType.
                val value = allocator.n(address)
                val pointer = objectReference.objectPointer()
                val nativePointer = (pointer as LongPointerWrapper).ptr
                m0_2.a
                realmc.realm_set_value(nativePointer, propertyKey, value, false)
                allocator.h()
            }
        }

    /**
     * Reads the primary key. Unmanaged objects return the field, which is 0 for a fresh instance;
     * managed objects return getLong on the read value, asserted non-null.
     */
    var idNative: Long
        get() {
            val objectReference = this.io_realm_kotlin_objectReference
            val id: Long
            if (objectReference == null) {
                id = this.id
            } else {
                val pointer = objectReference.objectPointer()
                val propertyKey = (objectReference.propertyInfo("id") as RealmPropertyValue).key()
                val value = RealmNativeHelper.allocateValue(pointer, "obj")
                val nativePointer = (pointer as LongPointerWrapper).ptr
                m0_2.a
                val isNull = RealmNativeHelper.readValueType(value, nativePointer, propertyKey, value) ==
                    l0_2.RLM_TYPE_NULL.a()
                val result = when (isNull) {
                    true -> null
                    false -> value
                }
                // A null stored value makes this !! throw NullPointerException instead of
                // producing 0.
                id = (if (result != null) RealmNativeHelper.getLong(result) else null)!!
            }
            return id
        }
        set(id) {
            val objectReference = this.io_realm_kotlin_objectReference
            if (objectReference == null) {
                this.id = id
            } else {
                // Boxing to Any lets the when below choose a conversion by runtime type. A Long
                // matches neither String nor ByteArray, so a value such as 42 goes through
                // allocator.i(id).
                val boxed: Any = id
                objectReference.checkValid()
                val propertyKey = (objectReference.propertyInfo("id") as RealmPropertyValue).key()
                val metadata = objectReference.classMetadata() as RealmObjectRef
                val primaryKeyProperty = metadata.primaryKeyProperty()
                val primaryKey = if (primaryKeyProperty != null) {
                    t_2((primaryKeyProperty as RealmPropertyValue).key())
                } else {
                    null
                }
                // Unmanaged objects can set id freely through the branch above. On a managed
                // object, this guard runs with the key of id itself, the property the companion
                // declares as primary key.
                if (primaryKey != null && t_2.a(propertyKey, primaryKey)) {
                    val name = (RealmNativeHelper.propertyByKey(primaryKey, metadata) as RealmPropertyValue).name()
                    throw IllegalArgumentException(
                        RealmNativeHelper.buildMessage(
                            objectReference,
                            StringBuilder("Cannot update primary key property '"), '.', name, '\''
                        )
                    )
                }
                val allocator = n_2()
                val value = when (boxed) {
                    is String -> allocator.n(boxed)
                    is ByteArray -> allocator.d(boxed)
                    else -> allocator.i(id)
                }
                val pointer = objectReference.objectPointer()
                val nativePointer = (pointer as LongPointerWrapper).ptr
                m0_2.a
                realmc.realm_set_value(nativePointer, propertyKey, value, false)
                allocator.h()
            }
        }

    /**
     * Same read and write path as addressNative, keyed by "type". A null read on a managed object
     * throws at the !! on return.
     */
    var typeNative: String
        get() {
            val objectReference = this.io_realm_kotlin_objectReference
            val type: String?
            if (objectReference == null) {
                type = this.type
            } else {
                val pointer = objectReference.objectPointer()
                val propertyKey = (objectReference.propertyInfo("type") as RealmPropertyValue).key()
                val value = RealmNativeHelper.allocateValue(pointer, "obj")
                val nativePointer = (pointer as LongPointerWrapper).ptr
                m0_2.a
                val isNull = RealmNativeHelper.readValueType(value, nativePointer, propertyKey, value) ==
                    l0_2.RLM_TYPE_NULL.a()
                val result = when (isNull) {
                    true -> null
                    false -> value
                }
                type = if (result != null) RealmNativeHelper.getString(result, "value.string") else null
            }
            return type!!
        }
        set(type) {
            val objectReference = this.io_realm_kotlin_objectReference
            if (objectReference == null) {
                this.type = type
            } else {
                objectReference.checkValid()
                val propertyKey = (objectReference.propertyInfo("type") as RealmPropertyValue).key()
                val metadata = objectReference.classMetadata() as RealmObjectRef
                val primaryKeyProperty = metadata.primaryKeyProperty()
                val primaryKey = if (primaryKeyProperty != null) {
                    t_2((primaryKeyProperty as RealmPropertyValue).key())
                } else {
                    null
                }
                if (primaryKey != null && t_2.a(propertyKey, primaryKey)) {
                    val name = (RealmNativeHelper.propertyByKey(primaryKey, metadata) as RealmPropertyValue).name()
                    throw IllegalArgumentException(
                        RealmNativeHelper.buildMessage(
                            objectReference,
                            StringBuilder("Cannot update primary key property '"), '.', name, '\''
                        )
                    )
                }
                val allocator = n_2()
                // The argument cannot be null, so allocator.n converts it directly.
                val value = allocator.n(type)
                val pointer = objectReference.objectPointer()
                val nativePointer = (pointer as LongPointerWrapper).ptr
                m0_2.a
                realmc.realm_set_value(nativePointer, propertyKey, value, false)
                allocator.h()
            }
        }

    /**
     * Booleans on a managed object are read through b0_2(result).a().m() and asserted non-null. An
     * unmanaged instance starts at false.
     */
    var isDefaultNative: Boolean
        get() {
            val objectReference = this.io_realm_kotlin_objectReference
            val isDefault: Boolean
            if (objectReference == null) {
                isDefault = this.isDefault
            } else {
                val pointer = objectReference.objectPointer()
                val propertyKey = (objectReference.propertyInfo("isDefault") as RealmPropertyValue).key()
                val value = RealmNativeHelper.allocateValue(pointer, "obj")
                val nativePointer = (pointer as LongPointerWrapper).ptr
                m0_2.a
                val isNull = RealmNativeHelper.readValueType(value, nativePointer, propertyKey, value) ==
                    l0_2.RLM_TYPE_NULL.a()
                val result = when (isNull) {
                    true -> null
                    false -> value
                }
                isDefault = (if (result != null) b0_2(result).a().m() else null)!!
            }
            return isDefault
        }
        set(isDefault) {
            val objectReference = this.io_realm_kotlin_objectReference
            if (objectReference == null) {
                this.isDefault = isDefault
            } else {
                // Boxed for the type dispatch below. A Boolean is none of String, ByteArray or
                // Long, so both true and false are converted by allocator.c(isDefault).
                val boxed: Any = isDefault
                objectReference.checkValid()
                val propertyKey = (objectReference.propertyInfo("isDefault") as RealmPropertyValue).key()
                val metadata = objectReference.classMetadata() as RealmObjectRef
                val primaryKeyProperty = metadata.primaryKeyProperty()
                val primaryKey = if (primaryKeyProperty != null) {
                    t_2((primaryKeyProperty as RealmPropertyValue).key())
                } else {
                    null
                }
                if (primaryKey != null && t_2.a(propertyKey, primaryKey)) {
                    val name = (RealmNativeHelper.propertyByKey(primaryKey, metadata) as RealmPropertyValue).name()
                    throw IllegalArgumentException(
                        RealmNativeHelper.buildMessage(
                            objectReference,
                            StringBuilder("Cannot update primary key property '"), '.', name, '\''
                        )
                    )
                }
                val allocator = n_2()
                val value = when (boxed) {
                    is String -> allocator.n(boxed)
                    is ByteArray -> allocator.d(boxed)
                    is Long -> allocator.i(boxed)
                    else -> allocator.c(isDefault)
                }
                val pointer = objectReference.objectPointer()
                val nativePointer = (pointer as LongPointerWrapper).ptr
                m0_2.a
                realmc.realm_set_value(nativePointer, propertyKey, value, false)
                allocator.h()
            }
        }

    /**
     * Mirrors isDefaultNative exactly, except that it uses the "isSelected" key and the isSelected
     * backing field.
     */
    var isSelectedNative: Boolean
        get() {
            val objectReference = this.io_realm_kotlin_objectReference
            val isSelected: Boolean
            if (objectReference == null) {
                isSelected = this.isSelected
            } else {
                val pointer = objectReference.objectPointer()
                val propertyKey = (objectReference.propertyInfo("isSelected") as RealmPropertyValue).key()
                val value = RealmNativeHelper.allocateValue(pointer, "obj")
                val nativePointer = (pointer as LongPointerWrapper).ptr
                m0_2.a
                val isNull = RealmNativeHelper.readValueType(value, nativePointer, propertyKey, value) ==
                    l0_2.RLM_TYPE_NULL.a()
                val result = when (isNull) {
                    true -> null
                    false -> value
                }
                isSelected = (if (result != null) b0_2(result).a().m() else null)!!
            }
            return isSelected
        }
        set(isSelected) {
            val objectReference = this.io_realm_kotlin_objectReference
            if (objectReference == null) {
                this.isSelected = isSelected
            } else {
                // As in isDefaultNative, the boxed Boolean reaches the else branch, so allocator.c
                // builds the stored value.
                val boxed: Any = isSelected
                objectReference.checkValid()
                val propertyKey = (objectReference.propertyInfo("isSelected") as RealmPropertyValue).key()
                val metadata = objectReference.classMetadata() as RealmObjectRef
                val primaryKeyProperty = metadata.primaryKeyProperty()
                val primaryKey = if (primaryKeyProperty != null) {
                    t_2((primaryKeyProperty as RealmPropertyValue).key())
                } else {
                    null
                }
                if (primaryKey != null && t_2.a(propertyKey, primaryKey)) {
                    val name = (RealmNativeHelper.propertyByKey(primaryKey, metadata) as RealmPropertyValue).name()
                    throw IllegalArgumentException(
                        RealmNativeHelper.buildMessage(
                            objectReference,
                            StringBuilder("Cannot update primary key property '"), '.', name, '\''
                        )
                    )
                }
                val allocator = n_2()
                val value = when (boxed) {
                    is String -> allocator.n(boxed)
                    is ByteArray -> allocator.d(boxed)
                    is Long -> allocator.i(boxed)
                    else -> allocator.c(isSelected)
                }
                val pointer = objectReference.objectPointer()
                val nativePointer = (pointer as LongPointerWrapper).ptr
                m0_2.a
                realmc.realm_set_value(nativePointer, propertyKey, value, false)
                allocator.h()
            }
        }

    /**
     * Holds class-level metadata that the runtime reads without needing an instance, including the
     * factory used to create managed objects.
     */
    companion object : RealmClassInfo {
        /**
         * Refers to PhoneNumber's Java class through ClassReference rather than a Kotlin class
         * literal.
         */
        override val io_realm_kotlin_class: KClassRef = ClassReference.classOf(PhoneNumber::class.java)

        /**
         * Must equal the class name passed to c_2 in getSchema.
         */
        override val io_realm_kotlin_className: String = "PhoneNumber"

        /**
         * Six entries, one per property. Each key must match the literal used by the accessors and
         * by getSchema, or lookups by name would not line up.
         */
        override val io_realm_kotlin_fields: Map<String, RealmPropertyDescriptor> =
            MapFactory.mapOf(
                AdPlacementModel("id", PhoneNumberId.INSTANCE),
                AdPlacementModel("accountType", PhoneNumberAccountType.INSTANCE),
                AdPlacementModel("address", PhoneNumberAddress.INSTANCE),
                AdPlacementModel("type", PhoneNumberType.INSTANCE),
                AdPlacementModel("isSelected", PhoneNumberSelected.INSTANCE),
                AdPlacementModel("isDefault", PhoneNumberDefault.INSTANCE)
            )

        /**
         * Names the descriptor for id, which is also the primary-key name passed to c_2 in
         * getSchema.
         */
        override val io_realm_kotlin_primaryKey: RealmPropertyDescriptor = PhoneNumberIdCopy.INSTANCE

        override val io_realm_kotlin_classKind: RealmClassKind = RealmClassKind.STANDARD

        /**
         * Returns an unmanaged instance with the field defaults: id 0, accountType, address and
         * type as empty strings, and both flags false.
         */
        override fun createInstance(): Any {
            return PhoneNumber()
        }

        /**
         * Builds the native class description in two steps: a class record with name, primary key
         * and counts, then one property record per field, collected into a list.
         */
        override fun getSchema(): SchemaClass {
            val modifier =
                b_2.c()
            val privacy =
                w_2.c()
            // 6L equals the number of property slots filled below, and "id" is the primary-key
            // name. The 0L and the two values built above are passed through as they are.
            val realmClassKey =
                c_2("PhoneNumber", "id", 6L, 0L, privacy, modifier)
            // Sized to six, and slots 0 through 5 are each assigned exactly once, so no null slot
            // reaches ListUtils.listOf.
            val properties = arrayOfNulls<s_2>(6)
            // Every property is a scalar, so all six entries share this one collection type.
            val collectionType = f_2.RLM_COLLECTION_TYPE_NONE
            // id is the only entry with true in the sixth argument, which matches its role as
            // primary key.
            properties[0] = ParcelUtils.propertyInfo(
                "id", u_2.RLM_PROPERTY_TYPE_INT, collectionType, null, false, true, false
            )
            val stringType = u_2.RLM_PROPERTY_TYPE_STRING
            // accountType is the only entry with true in the fifth argument, which matches its
            // nullable Kotlin type String?.
            properties[1] = ParcelUtils.propertyInfo(
                "accountType", stringType, collectionType, null, true, false, false
            )
            properties[2] = ParcelUtils.propertyInfo(
                "address", stringType, collectionType, null, false, false, false
            )
            properties[3] = ParcelUtils.propertyInfo(
                "type", stringType, collectionType, null, false, false, false
            )
            val boolType = u_2.RLM_PROPERTY_TYPE_BOOL
            // Both flags use the bool type, to match the Boolean accessors and the allocator.c
            // conversion in their setters.
            properties[4] = ParcelUtils.propertyInfo(
                "isSelected", boolType, collectionType, null, false, false, false
            )
            properties[5] = ParcelUtils.propertyInfo(
                "isDefault", boolType, collectionType, null, false, false, false
            )
            // The property order here follows the array slots, 0 through 5, not the order of the
            // field map in the companion.
            return SchemaClass(realmClassKey, ListUtils.listOf(*properties))
        }
    }
}
