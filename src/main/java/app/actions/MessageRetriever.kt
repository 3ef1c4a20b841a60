package app.actions

import android.content.Context
import android.net.Uri
import app.ads.WidgetRefresher
import app.core.AppUtils
import app.repository.ConversationRepository
import app.sync.ContactRepository
import app.sync.SyncRepository
import ip.UpdateBadge
import np.PhoneNumberUtils2
import wo.ActiveConversationManager
import wo.CursorToConversation
import wo.CursorToRecipient

/**
 * Brings one MMS row of the system provider into the app's store after the system changed it
 * (MmsSendReceiver once a send ended, MmsUpdatedReceiver when the row was updated), so the thread
 * shows the message in its new box.
 */
class MessageRetriever(
    private val context: Context,
    private val conversationRepository: ConversationRepository,
    private val syncRepository: SyncRepository,
    private val cursorToConversation: CursorToConversation,
    private val cursorToRecipient: CursorToRecipient,
    private val phoneNumberUtils: PhoneNumberUtils2,
    private val activeConversationManager: ActiveConversationManager,
    private val updateBadge: UpdateBadge,
) {

    /** The MMS at [uri] changed: it is read again into thread [threadId], with [addresses] as its recipients. */
    fun update(context: Context, uri: String, threadId: Long, addresses: List<String>?) {
        (syncRepository as ContactRepository).syncMessage(Uri.parse(uri), "mms", addresses ?: emptyList()) { message ->
            if (message != null) {
                conversationRepository.updateLastMessage(message.threadId, message)
                AppUtils.refreshConversations()
                (updateBadge as WidgetRefresher).refresh()
            }
        }
    }

    /** The send of the MMS at [uri] ended (sent or failed): its row is read again like any update. */
    fun updateSent(context: Context, uri: String, threadId: Long, addresses: List<String>?, readReport: Boolean?) =
        update(context, uri, threadId, addresses)
}

/** The name the MMS receivers inject it under. */
typealias MmsRepository = MessageRetriever
