package lp

import app.actions.ScheduleMessagesHelper
import app.core.AppUtils
import kotlinx.coroutines.launch
import mp.AlarmManagerWrapper
import repository.DraftDao
import sms.app.messages.app.message.box.message.base_module.model.ScheduledMessage

/**
 * Scheduled messages: stores them and sets the alarm that sends each at its time.
 */
class ThreadRepository(
    private val draftDao: DraftDao,
    private val alarmManager: AlarmManagerWrapper,
    private val scheduleMessagesHelper: ScheduleMessagesHelper,
) {

    /**
     * Stores [message], arms its alarm and passes its id to [callback]. A time already past sends
     * it at once.
     */
    fun scheduleMessage(message: ScheduledMessage, callback: (Long) -> Unit) {
        val id = draftDao.insert(message)
        if (message.timestamp <= System.currentTimeMillis()) {
            AppUtils.getBackgroundScope().launch { scheduleMessagesHelper.execute(id) }
        } else {
            alarmManager.setAlarm(message.timestamp, alarmManager.getScheduledMessageIntent(id))
        }
        callback(id)
    }

    /** Puts back a scheduled message (restore from a backup); its alarm is armed as for a new one. */
    fun insert(message: ScheduledMessage, callback: (Long) -> Unit) = scheduleMessage(message, callback)
}
