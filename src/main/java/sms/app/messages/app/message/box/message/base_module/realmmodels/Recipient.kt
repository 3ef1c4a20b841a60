package sms.app.messages.app.message.box.message.base_module.realmmodels

import bson.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

/**
 * Every field has a default so Realm can build instances through the no-argument constructor.
 */
class Recipient : RealmObject {

    // *********************************************************************************************
    // Class fields
    // *********************************************************************************************
    @PrimaryKey
    var id: Long = 0

    var address: String = ""

    var contact: Contact? = null

    var lastUpdate: Long = 0
}
