/*
 * Describes the stored Contact record: six persisted properties, each read and written through a
 * column delegate, plus a companion object that gives the class name, field list, primary key and
 * schema. Equality, hashing and text form are handed to RealmObjectHelper instead of comparing the
 * fields here. The field list, primary key and getSchema all describe the same six properties,
 * with lookupKey as the key.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package sms.app.messages.app.message.box.message.base_module.realmmodels

import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.interop.CollectionType
import io.realm.kotlin.internal.interop.PropertyType
import io.realm.kotlin.types.RealmList
import bson.RealmClassInfo
import bson.RealmObject
import bson.RealmObjectReference
import model.RealmModel
import schema.RealmClassKind
import typeinfo.KClassRef

class Contact : RealmObject, RealmModel {

    override var io_realm_kotlin_objectReference: RealmObjectReference? = null

    /**
     * Primary key, so two stored contacts never share the same lookupKey.
     */
    // Primary key (io_realm_kotlin_primaryKey below).
    var lookupKey: String by stringColumn("")

    /**
     * Holds PhoneNumber objects; getSchema declares this column as an object list of PhoneNumber.
     */
    var numbers: RealmList<PhoneNumber> by listColumn(PhoneNumber::class)

    var name: String by stringColumn("")

    /**
     * This is the only property that can be null, which matches isNullable = true in getSchema.
     */
    var photoUri: String? by nullableStringColumn(null)

    var starred: Boolean by booleanColumn(false)

    /**
     * Kept as a Long; getSchema stores it as an integer column, and it starts at 0.
     */
    var lastUpdate: Long by longColumn(0)

    override fun equals(other: Any?): Boolean = RealmObjectHelper.realmEquals(this, other)

    override fun hashCode(): Int = RealmObjectHelper.realmHashCode(this)

    override fun toString(): String = RealmObjectHelper.realmToString(this)

    companion object : RealmClassInfo {
        override val io_realm_kotlin_class: KClassRef = Contact::class
        override val io_realm_kotlin_className = "Contact"
        override val io_realm_kotlin_fields = realmFields(
            Contact::lookupKey, Contact::numbers, Contact::name, Contact::photoUri, Contact::starred, Contact::lastUpdate
        )
        override val io_realm_kotlin_primaryKey = Contact::lookupKey
        override val io_realm_kotlin_classKind = RealmClassKind.STANDARD

        // Returns a new Contact whose columns start at their defaults, such as an empty name and
        // starred false.
        override fun createInstance(): Any = Contact()

        // Each name and type here matches a delegate above.
        override fun getSchema() = realmClass(
            "Contact", "lookupKey",
            realmProperty("lookupKey", PropertyType.RLM_PROPERTY_TYPE_STRING, isPrimaryKey = true),
            realmProperty(
                "numbers", PropertyType.RLM_PROPERTY_TYPE_OBJECT, CollectionType.RLM_COLLECTION_TYPE_LIST,
                PhoneNumber::class
            ),
            realmProperty("name", PropertyType.RLM_PROPERTY_TYPE_STRING),
            realmProperty("photoUri", PropertyType.RLM_PROPERTY_TYPE_STRING, isNullable = true),
            realmProperty("starred", PropertyType.RLM_PROPERTY_TYPE_BOOL),
            realmProperty("lastUpdate", PropertyType.RLM_PROPERTY_TYPE_INT),
        )
    }
}
