/*
 * Deletes each message id carried in the intent, then calls update for the thread on the injected
 * BackupStorage, all on the background scope, while goAsync keeps the broadcast alive.
 */
package sms.app.messages.app.message.box.message.data_module.receiver

import android.content.Context
import android.content.Intent
import kotlinx.coroutines.launch
import app.ads.DeleteMessages
import app.core.AppUtils
import xo.BackupStorage
import yo.Hilt_DeleteMessagesReceiver
import javax.inject.Inject

class DeleteMessagesReceiver : Hilt_DeleteMessagesReceiver() {

    @Inject
    lateinit var messageRepository: DeleteMessages

    @Inject
    lateinit var notificationManager: BackupStorage

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        // A missing "threadId" extra gives 0, which is still passed to update.
        val threadId = intent.getLongExtra("threadId", 0)
        // When the array extra is absent, no message is deleted, but update still runs.
        val messageIds = intent.getLongArrayExtra("messageIds")

        val pendingResult = goAsync()
        AppUtils.getBackgroundScope().launch {
            messageIds?.forEach { messageId ->
                messageRepository.delete(messageId)
            }
            notificationManager.update(threadId)
            // finish is reached only after every delete and the update have returned.
            pendingResult.finish()
        }
    }

}
