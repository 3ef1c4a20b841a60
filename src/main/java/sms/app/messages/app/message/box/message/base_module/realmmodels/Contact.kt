package sms.app.messages.app.message.box.message.base_module.realmmodels

import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList
import bson.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

class Contact : RealmObject {

    /**
     * Primary key, so two stored contacts never share the same lookupKey.
     */
    @PrimaryKey
    var lookupKey: String = ""

    var numbers: RealmList<PhoneNumber> = realmListOf()

    var name: String = ""

    var photoUri: String? = null

    var starred: Boolean = false

    var lastUpdate: Long = 0
}
