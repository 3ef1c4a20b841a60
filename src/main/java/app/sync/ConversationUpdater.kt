package app.sync

import android.database.Cursor
import sms.app.messages.app.message.box.message.base_module.model.Conversation
import sms.app.messages.app.message.box.message.base_module.model.Recipient

/**
 * Row mapper of the conversation sync: one thread row becomes a stored [Conversation]. The stored
 * copy (by id, from [stored]) keeps its own flags (pinned, archived, blocked, draft, category);
 * recipient ids are resolved against [recipients]. Each stored thread goes to [out], and
 * [onProgress] hears true while rows remain, false after the last one.
 */
class ConversationUpdater(
    private val repository: ContactRepository,
    private val out: ArrayList<Conversation>,
    private val onProgress: (Boolean) -> Unit,
    private val stored: Map<Long, Conversation>,
    private val recipients: List<Recipient>
) : (Cursor) -> Conversation {

    override fun invoke(cursor: Cursor): Conversation {
        val store = ContactRepository.getStore(repository)
        val row = ContactRepository.getArchiveFilter(repository).map(cursor)
        val conversation = repository.buildConversation(row, stored[row.id], recipients)
        store.saveRecipients(conversation.recipients)
        store.saveConversation(conversation)
        out.add(conversation)
        onProgress(!cursor.isLast)
        return conversation
    }
}
