package sms.app.messages.app.message.box.message.base_module.model

/**
 * A row of the contact picker: a recent conversation, a starred contact, any other contact, or a
 * new entry for the typed number. contacts are the contacts the row stands for.
 */
sealed class ContactItem {

    abstract val contacts: List<Contact>

    /** The recipients' contacts; a recipient without one stands as a contact holding its address. */
    data class Recent(val conversation: Conversation) : ContactItem() {
        override val contacts: List<Contact>
            get() = conversation.recipients.map { recipient ->
                recipient.contact ?: Contact(numbers = arrayListOf(PhoneNumber(address = recipient.address)))
            }
    }

    data class Starred(val value: Contact) : ContactItem() {
        override val contacts: List<Contact>
            get() = listOf(value)
    }

    data class Person(val value: Contact) : ContactItem() {
        override val contacts: List<Contact>
            get() = listOf(value)
    }

    data class New(val value: Contact) : ContactItem() {
        override val contacts: List<Contact>
            get() = listOf(value)
    }
}
