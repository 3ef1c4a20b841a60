package sync

import app.sync.ContactRepository
import sms.app.messages.app.message.box.message.base_module.model.Contact

/** Told the contacts read off one address-book cursor, once the cursor is done. */
fun interface ContactSync {
    fun onContactsRead(repository: ContactRepository, contacts: List<Contact>)
}
