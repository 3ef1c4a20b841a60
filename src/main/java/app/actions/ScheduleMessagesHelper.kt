package app.actions

import android.content.Context
import app.core.AppUtils
import events.RefreshEvent
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import repository.DraftDao

/**
 * Sends a scheduled message when its alarm fires (SendScheduledMessageReceiver), or at once when
 * its time has already passed: the message goes out through MessageSender as the user wrote it,
 * then leaves the schedule.
 */
class ScheduleMessagesHelper(
    private val context: Context,
    private val draftDao: DraftDao,
    private val messageSender: MessageSender,
) {

    /** Runs on the background scope: the alarm's receiver calls it on the main thread. */
    fun execute(id: Long) = AppUtils.getBackgroundScope().launch {
        val message = draftDao.getScheduledMessage(id) ?: return@launch
        messageSender.sendMessage(
            threadId = message.threadId,
            addresses = message.addressesList,
            body = message.text,
            subId = message.subId,
            requireMms = message.isGroup,
            attachments = message.attachmentList.map { uri ->
                sms.app.messages.app.message.box.message.base_module.model.Attachment.Image(android.net.Uri.parse(uri))
            },
            delay = 0,
            originator = "schedule",
        )
        draftDao.delete(id)
        AppUtils.refreshConversations()
    }
}

/** The name SendScheduledMessageReceiver injects it under. */
typealias SendScheduledMessage = ScheduleMessagesHelper
