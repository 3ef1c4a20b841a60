package app.sync

import sms.app.messages.app.message.box.message.base_module.model.Contact
import sms.app.messages.app.message.box.message.base_module.model.PhoneNumber

/** Brings the system's messages, threads and contacts into the app's store. */
interface SyncRepository {
    /** Stores the contact with [phoneNumber] as its number for messages (the caller has marked it). */
    fun saveDefaultNumber(contact: Contact, phoneNumber: PhoneNumber)
}
