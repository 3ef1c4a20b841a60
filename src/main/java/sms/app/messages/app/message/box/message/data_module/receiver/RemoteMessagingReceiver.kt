/*
 * Sends a reply typed into a notification. It reads the "body" text and the thread id, marks the
 * thread read, then loads the conversation on the background scope. It sends the body to every
 * recipient address and updates the thread's notification state. goAsync keeps the broadcast open
 * until that sequence ends.
 */
package sms.app.messages.app.message.box.message.data_module.receiver

import android.content.Context
import android.content.Intent
import kotlinx.coroutines.launch
import app.repository.ConversationRepository
import androidx.core.app.RemoteInput as RemoteInputHelper
import app.actions.MessageSender
import app.ads.ConversationActions
import app.core.AppUtils
import app.core.SubscriptionInfoLoader
import xo.BackupStorage
import yo.Hilt_RemoteMessagingReceiver
import javax.inject.Inject

//class to handle the replies sent directly from the quick reply section
class RemoteMessagingReceiver : Hilt_RemoteMessagingReceiver() {
    @Inject
    lateinit var sendMessage: MessageSender

    @Inject
    lateinit var conversationRepository: ConversationRepository

    @Inject
    lateinit var markRead: ConversationActions

    @Inject
    lateinit var subscriptionManager: SubscriptionInfoLoader

    @Inject
    lateinit var notificationManager: BackupStorage

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        // Returns without any action when the intent holds no remote input results.
        val remoteInput = RemoteInputHelper.getResultsFromIntent(intent) ?: return
        // Returns only when extras are null; if extras exist without "threadId", getLong gives 0.
        val threadId = intent.extras?.getLong("threadId") ?: return

        val body = remoteInput.getCharSequence("body").toString()
        // Runs on the receiving thread before goAsync, with an empty callback.
        markRead.execute(listOf(threadId)) {}

        val pendingResult = goAsync()
        AppUtils.getBackgroundScope().launch {
            val conversation = conversationRepository.getConversation(threadId)
            // True for any count other than one, including a missing conversation (null != 1); for
            // example, three recipients require MMS, one does not.
            val isGroup = conversation?.recipients?.size != 1
            // Recipients without an address are dropped, and a missing conversation gives an empty
            // list.
            val addresses = conversation?.recipients
                ?.mapNotNull { recipient -> recipient.address } ?: emptyList()
            // The subId is -1 when simId is -1 or the conversation is missing, otherwise simId
            // itself; for example, simId 2 sends on subscription 2.
            sendMessage.sendMessage(threadId = threadId, addresses = addresses, body = body, subId = if(conversation?.simId == -1) -1 else conversation?.simId ?: -1, requireMms = isGroup )
            notificationManager.update(threadId)
            pendingResult.finish()
        }
    }


}
