package app.sync

import android.database.Cursor
import sms.app.messages.app.message.box.message.base_module.model.Contact
import sms.app.messages.app.message.box.message.base_module.model.Recipient

/**
 * Row mapper of the conversation sync: one recipient (canonical address) row, with the contact
 * whose number matches its address. [kind] is the merged-lambda index the callers pass (1).
 */
class ConversationMapper(
    private val repository: ContactRepository,
    private val contacts: List<Contact>,
    private val kind: Int
) : (Cursor) -> Recipient {

    override fun invoke(cursor: Cursor): Recipient {
        val recipient = ContactRepository.getPinnedFilter(repository).map(cursor)
        recipient.contact = repository.findContact(contacts, recipient.address)
        return recipient
    }
}
