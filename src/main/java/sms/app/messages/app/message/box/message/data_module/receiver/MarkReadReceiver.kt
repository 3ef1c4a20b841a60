package sms.app.messages.app.message.box.message.data_module.receiver

import android.content.Context
import android.content.Intent
import app.ads.ConversationActions
import app.core.AppUtils
import dq.NotificationImpl
import xo.BackupStorage
import yo.Hilt_MarkReadReceiver
import javax.inject.Inject
import kotlinx.coroutines.launch

//class to handle the "mark read" action of a message notification
class MarkReadReceiver : Hilt_MarkReadReceiver() {

    @Inject
    lateinit var actions: ConversationActions

    @Inject
    lateinit var notificationManager: BackupStorage

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        val threadId = intent.getLongExtra("threadId", 0)

        // The broadcast stays open until the thread is read in the app's store and the shown
        // notifications are brought in line with what is still unread (off the main thread, as
        // that reads the store).
        val pendingResult = goAsync()
        actions.markThreadsRead(listOf(threadId)) {
            AppUtils.getBackgroundScope().launch {
                try {
                    (notificationManager as NotificationImpl).refreshNotifications(context)
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    pendingResult.finish()
                }
            }
        }
    }

}
