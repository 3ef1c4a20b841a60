package schedule

import android.app.AlarmManager
import android.content.Context
import app.core.AppUtils
import kotlinx.coroutines.launch
import mp.NotificationRepository
import repository.DraftDao

/**
 * The schedule list's hold on the scheduled messages (DI builds it around the schedule repository):
 * removes one before its time.
 */
class TimePicker(private val scheduledMessages: DraftDao) {

    /** Cancels the alarm of scheduled message [id] and removes it from the schedule (in the background). */
    fun delete(context: Context, id: Long) {
        val alarmManager = context.getSystemService(AlarmManager::class.java)
        alarmManager?.cancel(NotificationRepository(context).getScheduledMessageIntent(id))
        AppUtils.getBackgroundScope().launch { scheduledMessages.delete(id) }
    }
}
