package sms.app.messages.app.message.box.message.base_module.model

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * A contact from the address book (ContactsContract), keyed there by lookupKey, with its phone
 * numbers. id is the local row id.
 */
@Entity(tableName = "contacts", indices = [Index("lookupKey")])
data class Contact(
    @PrimaryKey(autoGenerate = true) var id: Long = 0L,
    var lookupKey: String = "",
    var numbers: ArrayList<PhoneNumber> = ArrayList(),
    var name: String = "",
    var photoUri: String? = null,
    var starred: Boolean = false,
    var lastUpdate: Long = 0L
) {
    /** The number marked as default, if one is. */
    val defaultNumber: PhoneNumber?
        get() = numbers.firstOrNull { it.isDefault }
}
