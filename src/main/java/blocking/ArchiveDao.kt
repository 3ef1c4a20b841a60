package blocking

import androidx.lifecycle.LiveData
import sms.app.messages.app.message.box.message.base_module.model.Conversation
import uo.SmsDao

/** Blocked conversations (the DI graph's "blocking repository"). */
class ArchiveDao(private val dao: SmsDao) {

    /** The blocked conversations, newest first; updates as threads are blocked or unblocked. */
    fun getConversations(): LiveData<List<Conversation>> = dao.getBlockedConversations()

    fun isBlocked(threadId: Long): Boolean = dao.isBlocked(threadId)
}
