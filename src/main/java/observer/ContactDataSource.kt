package observer

import android.database.ContentObserver
import android.os.Handler
import app.core.AppUtils
import app.repository.ConversationRepository
import app.sync.ContactRepository
import app.sync.SyncRepository

/**
 * Watches the system contacts for the home screen (registered on ContactsContract.Contacts).
 * On a change the contacts are read into the store again, so names and photos of the
 * conversations' recipients follow, and the conversation list is told to reload.
 */
class ContactDataSource(
    handler: Handler,
    private val syncRepository: SyncRepository,
    private val conversationRepository: ConversationRepository,
) : ContentObserver(handler) {

    override fun onChange(selfChange: Boolean) {
        (syncRepository as? ContactRepository)?.syncContacts { AppUtils.refreshConversations() }
    }
}
