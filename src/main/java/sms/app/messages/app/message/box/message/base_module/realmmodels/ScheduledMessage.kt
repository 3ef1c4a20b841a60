/*
 * Declares the legacy scheduled-message model for Realm. Each property delegates to RealmColumns
 * and holds its value in the object until io_realm_kotlin_objectReference is set, then reads and
 * writes the stored row by name. The companion gives Realm the class name, the property map, id as
 * primary key, a factory and the schema, whose property names must equal the Kotlin ones. Two of
 * the properties are lists of plain strings rather than of model objects, so they take the
 * primitive path through listColumn.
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

/**
 * A message the old app had scheduled: when to send it (date), from which SIM (subId), to which addresses, with which
 * attachment URIs, as one group message or one per address, its text and the download id of a pending attachment.
 */
class ScheduledMessage : RealmObject, RealmModel {

    override var io_realm_kotlin_objectReference: RealmObjectReference? = null

    // Primary key (io_realm_kotlin_primaryKey below).
    var id: Long by longColumn(0)

    var date: Long by longColumn(0)

    /**
     * Defaults to -1. It is stored as a 64-bit integer and narrowed back to Int on read.
     */
    var subId: Int by intColumn(-1)

    /**
     * String has no Realm companion, so listColumn reads this as a PRIMITIVE list. The schema
     * matches by declaring a STRING property with a LIST collection type and no link target.
     */
    var addresses: RealmList<String> by listColumn(String::class)

    /**
     * Defaults to true for an object built in code; once managed, the stored value is read
     * instead.
     */
    var sendAsGroup: Boolean by booleanColumn(true)

    var body: String by stringColumn("")

    var attachments: RealmList<String> by listColumn(String::class)

    var downloadId: Long by longColumn(0)

    override fun equals(other: Any?): Boolean = RealmObjectHelper.realmEquals(this, other)

    override fun hashCode(): Int = RealmObjectHelper.realmHashCode(this)

    override fun toString(): String = RealmObjectHelper.realmToString(this)

    companion object : RealmClassInfo {
        override val io_realm_kotlin_class: KClassRef = ScheduledMessage::class
        override val io_realm_kotlin_className = "ScheduledMessage"
        override val io_realm_kotlin_fields = realmFields(
            ScheduledMessage::id, ScheduledMessage::date, ScheduledMessage::subId, ScheduledMessage::addresses,
            ScheduledMessage::sendAsGroup, ScheduledMessage::body, ScheduledMessage::attachments,
            ScheduledMessage::downloadId
        )
        override val io_realm_kotlin_primaryKey = ScheduledMessage::id
        override val io_realm_kotlin_classKind = RealmClassKind.STANDARD

        override fun createInstance(): Any = ScheduledMessage()

        override fun getSchema() = realmClass(
            "ScheduledMessage", "id",
            realmProperty("id", PropertyType.RLM_PROPERTY_TYPE_INT, isPrimaryKey = true),
            realmProperty("date", PropertyType.RLM_PROPERTY_TYPE_INT),
            realmProperty("subId", PropertyType.RLM_PROPERTY_TYPE_INT),
            realmProperty("addresses", PropertyType.RLM_PROPERTY_TYPE_STRING, CollectionType.RLM_COLLECTION_TYPE_LIST),
            realmProperty("sendAsGroup", PropertyType.RLM_PROPERTY_TYPE_BOOL),
            realmProperty("body", PropertyType.RLM_PROPERTY_TYPE_STRING),
            realmProperty("attachments", PropertyType.RLM_PROPERTY_TYPE_STRING, CollectionType.RLM_COLLECTION_TYPE_LIST),
            realmProperty("downloadId", PropertyType.RLM_PROPERTY_TYPE_INT),
        )
    }
}
