package xr

import android.content.Context
import android.provider.Telephony
import app.core.AppUtils
import app.repository.ConversationRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import messages.MessagesRepository
import prefs.AppPreference
import java.util.concurrent.TimeUnit

/**
 * Auto-delete: removes the messages older than the "autoDelete" setting's number of days (0: keep
 * everything) from the system provider and from the app's store, locked messages excepted. Runs
 * when the setting changes and from AutoDeleteService.
 */
class MessageDeleter(
    private val context: Context,
    private val conversationRepository: ConversationRepository,
    private val messagesRepository: MessagesRepository,
    private val appPreference: AppPreference,
) {

    fun deleteMessages(context: Context): Job = AppUtils.getBackgroundScope().launch {
        appPreference.init()
        val days = appPreference.getInt(0, "autoDelete")
        if (days <= 0) return@launch
        val cutoff = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days.toLong())
        val resolver = context.contentResolver
        runCatching {
            resolver.delete(Telephony.Sms.CONTENT_URI, "${Telephony.Sms.DATE} < ? AND ${Telephony.Sms.LOCKED} = 0", arrayOf(cutoff.toString()))
        }
        // The MMS provider keeps dates in seconds.
        runCatching {
            resolver.delete(Telephony.Mms.CONTENT_URI, "${Telephony.Mms.DATE} < ? AND ${Telephony.Mms.LOCKED} = 0", arrayOf((cutoff / 1000).toString()))
        }

        val old = conversationRepository.getMessages().filter { it.date < cutoff && !it.locked }
        if (old.isEmpty()) return@launch
        messagesRepository.deleteMessages(old.map { it.id })
        old.map { it.threadId }.distinct().forEach { threadId ->
            if (conversationRepository.getLastMessage(threadId) == null) {
                conversationRepository.removeThread(threadId)
            } else {
                messagesRepository.invalidateThread(threadId)
            }
        }
        AppUtils.refreshConversations()
    }
}
