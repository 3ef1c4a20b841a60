/*
 * Declares the legacy message model for Realm. Each property is delegated to a Column from
 * RealmColumns, which keeps the value in the object until Realm sets
 * io_realm_kotlin_objectReference. After that, the Column reads and writes the stored row by the
 * property's name. The companion gives Realm the class name, a name-to-property map, the primary
 * key, a factory for empty instances and the schema. The Kotlin property names, the realmFields
 * entries and the realmProperty names must stay identical, since a managed property finds its
 * column only by that name.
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
 * A message as the old app kept it in Realm: the legacy restore reads the starred ones (thread, address, date, type
 * "sms" or "mms", body or subject and parts) into the starred list, and a conversation links its last one.
 */
class Message : RealmObject, RealmModel {

    /**
     * Null for an object built in code, so every property below reads its own field until this is
     * set.
     */
    override var io_realm_kotlin_objectReference: RealmObjectReference? = null

    // Primary key (io_realm_kotlin_primaryKey below).
    var id: Long by longColumn(0)

    var threadId: Long by longColumn(0)

    var address: String by stringColumn("")

    var date: Long by longColumn(0)

    var type: String by stringColumn("")

    var body: String by stringColumn("")

    var subject: String by stringColumn("")

    var starred: Boolean by booleanColumn(false)

    /**
     * MmsPart here is the Realm model of this package, not the Room entity with the same name.
     */
    var parts: RealmList<MmsPart> by listColumn(MmsPart::class)

    override fun equals(other: Any?): Boolean = RealmObjectHelper.realmEquals(this, other)

    override fun hashCode(): Int = RealmObjectHelper.realmHashCode(this)

    override fun toString(): String = RealmObjectHelper.realmToString(this)

    companion object : RealmClassInfo {
        override val io_realm_kotlin_class: KClassRef = Message::class
        override val io_realm_kotlin_className = "Message"
        // Each entry's name must match a realmProperty name in getSchema below.
        override val io_realm_kotlin_fields = realmFields(
            Message::id, Message::threadId, Message::address, Message::date, Message::type, Message::body,
            Message::subject, Message::starred, Message::parts
        )
        override val io_realm_kotlin_primaryKey = Message::id
        override val io_realm_kotlin_classKind = RealmClassKind.STANDARD

        override fun createInstance(): Any = Message()

        // The second argument names the primary key and must agree with isPrimaryKey on id. The
        // parts property links to MmsPart, so that class belongs in the same schema.
        override fun getSchema() = realmClass(
            "Message", "id",
            realmProperty("id", PropertyType.RLM_PROPERTY_TYPE_INT, isPrimaryKey = true),
            realmProperty("threadId", PropertyType.RLM_PROPERTY_TYPE_INT),
            realmProperty("address", PropertyType.RLM_PROPERTY_TYPE_STRING),
            realmProperty("date", PropertyType.RLM_PROPERTY_TYPE_INT),
            realmProperty("type", PropertyType.RLM_PROPERTY_TYPE_STRING),
            realmProperty("body", PropertyType.RLM_PROPERTY_TYPE_STRING),
            realmProperty("subject", PropertyType.RLM_PROPERTY_TYPE_STRING),
            realmProperty("starred", PropertyType.RLM_PROPERTY_TYPE_BOOL),
            realmProperty(
                "parts", PropertyType.RLM_PROPERTY_TYPE_OBJECT, CollectionType.RLM_COLLECTION_TYPE_LIST, MmsPart::class
            ),
        )
    }
}
