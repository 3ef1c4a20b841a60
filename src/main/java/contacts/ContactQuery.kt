package contacts

import android.telephony.PhoneNumberUtils
import androidx.lifecycle.LiveData
import sms.app.messages.app.message.box.message.base_module.model.Contact
import sms.app.messages.app.message.box.message.base_module.model.Conversation
import uo.SmsDao

/** The address-book contacts the app keeps in its store, for the contact picker and compose. */
class ContactQuery(private val dao: SmsDao) {

    /** All contacts by name; updates as contacts are saved or removed. */
    fun getContacts(): LiveData<List<Contact>> = dao.getContacts()

    fun getContactList(): ArrayList<Contact> = ArrayList(dao.getContactList())

    fun saveContact(contact: Contact) {
        contact.id = dao.insertContact(contact)
    }

    fun deleteContact(id: Long) = dao.deleteContact(id)

    /** The contact with a number matching this address, if any. */
    fun getContact(address: String): Contact? = dao.getContactList().firstOrNull { contact ->
        contact.numbers.any { PhoneNumberUtils.compare(it.contactAddress, address) }
    }

    /** The conversations, pinned first then newest, without the blocked ones (recent chats of the picker). */
    fun getRecentConversations(): List<Conversation> = dao.getConversations().filterNot { it.blocked }
}
