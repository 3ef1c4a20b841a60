package sms.app.messages.app.message.box.message.me.presenter.contact.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import app.core.AppUtils
import contacts.ContactQuery
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import sms.app.messages.app.message.box.message.base_module.model.Conversation
import sms.app.messages.app.message.box.message.base_module.model.Recipient
import sms.app.messages.app.message.box.message.base_module.model.Contact

class ContactViewModel(
    private val contactRepository: ContactQuery
) : ViewModel() {

    private val allContact = MutableLiveData<List<Contact>>()
    private var contactFetch = false

    fun getAllContact(): MutableLiveData<List<Contact>> {
        return allContact
    }

    fun fetchContacts(lifecycle: LifecycleOwner) {
        // The query is skipped when contacts are already loaded or a query is still pending. An
        // empty result leaves the list empty, so a later call queries again.
        if ((allContact.value == null || allContact.value!!.isEmpty()) && !contactFetch) {
            contactFetch = true
            contactRepository.getContacts().observe(lifecycle , Observer {
                // The pending flag clears on every emission, including an empty one.
                contactFetch = false
                allContact.postValue(it)
            })
        }
    }



    fun saveContact(contact: Contact) {
        contactRepository.saveContact(contact)
    }

    fun deleteContactById(contactId: Long) {
        contactRepository.deleteContact(contactId)
    }

    fun getContactList(): ArrayList<Contact> {
        return contactRepository.getContactList()
    }

    /** Starts observing the stored contacts into getContacts(). */
    fun loadContacts(lifecycle: LifecycleOwner) = fetchContacts(lifecycle)

    fun getContacts(): MutableLiveData<List<Contact>> = getAllContact()

    /**
     * The conversations offered first when forwarding, at most RECENT_LIMIT of them. The picker
     * asks for them on the main thread while it builds; the store is read on the IO dispatcher.
     */
    fun getRecentConversations(): List<Conversation> = runBlocking(Dispatchers.IO) {
        contactRepository.getRecentConversations().take(RECENT_LIMIT)
    }

    /**
     * The chips already chosen (address -> name) as recipients, each with its stored contact when
     * one has the number; delivered on the main thread.
     */
    fun loadSelectedRecipients(chips: HashMap<String, String>?, callback: (List<Recipient>) -> Unit) {
        AppUtils.getMainScope().launch {
            val recipients = withContext(Dispatchers.IO) {
                chips.orEmpty().keys.map { address ->
                    Recipient().apply {
                        this.address = address
                        contact = contactRepository.getContact(address)
                    }
                }
            }
            callback(recipients)
        }
    }

    companion object {
        const val RECENT_LIMIT = 10
    }
}
