/*
 * Realm model for a message recipient, holding an id, an address, an optional linked Contact and a
 * Long last-update value. The companion object gives the Realm runtime the class name, fields,
 * primary key and schema it needs to create and map instances, and equals, hashCode and toString
 * delegate to RealmObjectHelper.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package sms.app.messages.app.message.box.message.base_module.realmmodels

import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.interop.PropertyType
import bson.RealmClassInfo
import bson.RealmObject
import bson.RealmObjectReference
import model.RealmModel
import schema.RealmClassKind
import typeinfo.KClassRef

class Recipient : RealmObject, RealmModel {

    override var io_realm_kotlin_objectReference: RealmObjectReference? = null

    // *********************************************************************************************
    // Class fields
    // *********************************************************************************************
    // Primary key (io_realm_kotlin_primaryKey below).
    var id: Long by longColumn(0)

    var address: String by stringColumn("")

    /**
     * Nullable link, matching isNullable = true in the schema, so a recipient may have no contact.
     */
    var contact: Contact? by linkColumn(Contact::class)

    var lastUpdate: Long by longColumn(0)

    override fun equals(other: Any?): Boolean = RealmObjectHelper.realmEquals(this, other)

    override fun hashCode(): Int = RealmObjectHelper.realmHashCode(this)

    override fun toString(): String = RealmObjectHelper.realmToString(this)

    companion object : RealmClassInfo {
        override val io_realm_kotlin_class: KClassRef = Recipient::class
        override val io_realm_kotlin_className = "Recipient"
        // These fields mirror the properties in getSchema, so any added column must appear in both
        // lists.
        override val io_realm_kotlin_fields = realmFields(
            Recipient::id, Recipient::address, Recipient::contact, Recipient::lastUpdate
        )
        // Must name the same property that getSchema passes as the primary key, "id".
        override val io_realm_kotlin_primaryKey = Recipient::id
        override val io_realm_kotlin_classKind = RealmClassKind.STANDARD

        override fun createInstance(): Any = Recipient()

        // Declaring "id" as primary key means two stored Recipients cannot share an id.
        override fun getSchema() = realmClass(
            "Recipient", "id",
            realmProperty("id", PropertyType.RLM_PROPERTY_TYPE_INT, isPrimaryKey = true),
            realmProperty("address", PropertyType.RLM_PROPERTY_TYPE_STRING),
            realmProperty("contact", PropertyType.RLM_PROPERTY_TYPE_OBJECT, linkTarget = Contact::class, isNullable = true),
            realmProperty("lastUpdate", PropertyType.RLM_PROPERTY_TYPE_INT),
        )
    }
}
