/*
 * Declares the legacy MMS-part model for Realm the same way as Message. Properties delegate to
 * RealmColumns and live in the object until a row reference is set, and the companion describes
 * the class to Realm. It declares no primary key: the companion returns null for it and getSchema
 * passes an empty key name.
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

/**
 * One part of a stored MMS (kept in its Message's parts): the message it belongs to, its MIME type, its order, its
 * file name and, for text parts, its text. It has no key of its own.
 */
class MmsPart : RealmObject, RealmModel {

    override var io_realm_kotlin_objectReference: RealmObjectReference? = null

    var messageId: Long by longColumn(0)

    var type: String by stringColumn("")

    /**
     * Stored as a 64-bit integer and narrowed to Int on read; -1 is the value before any is set.
     */
    var seq: Int by intColumn(-1)

    /**
     * name and text are the only nullable columns, matching isNullable = true in getSchema, so a
     * stored null reads back as null rather than failing.
     */
    var name: String? by nullableStringColumn(null)

    var text: String? by nullableStringColumn(null)

    override fun equals(other: Any?): Boolean = RealmObjectHelper.realmEquals(this, other)

    override fun hashCode(): Int = RealmObjectHelper.realmHashCode(this)

    override fun toString(): String = RealmObjectHelper.realmToString(this)

    companion object : RealmClassInfo {
        override val io_realm_kotlin_class: KClassRef = MmsPart::class
        override val io_realm_kotlin_className = "MmsPart"
        override val io_realm_kotlin_fields = realmFields(
            MmsPart::messageId, MmsPart::type, MmsPart::seq, MmsPart::name, MmsPart::text
        )
        // No key of its own; getSchema passes "" as the key name to match this.
        override val io_realm_kotlin_primaryKey = null
        override val io_realm_kotlin_classKind = RealmClassKind.STANDARD

        override fun createInstance(): Any = MmsPart()

        override fun getSchema() = realmClass(
            "MmsPart", "",
            realmProperty("messageId", PropertyType.RLM_PROPERTY_TYPE_INT),
            realmProperty("type", PropertyType.RLM_PROPERTY_TYPE_STRING),
            realmProperty("seq", PropertyType.RLM_PROPERTY_TYPE_INT),
            realmProperty("name", PropertyType.RLM_PROPERTY_TYPE_STRING, isNullable = true),
            realmProperty("text", PropertyType.RLM_PROPERTY_TYPE_STRING, isNullable = true),
        )
    }
}
