package sms.app.messages.app.message.box.message.me.presenter.contact.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import contacts.ContactQuery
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
}
