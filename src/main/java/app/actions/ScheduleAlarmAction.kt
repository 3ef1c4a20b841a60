package app.actions

import android.app.AlarmManager
import sms.app.messages.app.message.box.message.base_module.model.Message

/**
 * Passes [id] to [callback], then schedules an exact alarm at [triggerAtMillis]
 * with the pending intent built for the message.
 */
class ScheduleAlarmAction(
    private val callback: (Long) -> Unit,
    private val id: Long,
    private val sender: MessageSender,
    private val requestCode: Int,
    private val triggerAtMillis: Long,
    // Both kinds schedule the alarm in the same way.
    private val kind: Int,
) : Function1<Message, Unit> {

    override operator fun invoke(message: Message) {
        scheduleSend(message)
    }

    private fun scheduleSend(message: Message) {
        // The callback runs before the alarm is set, so it has already run if scheduling then
        // throws.
        callback.invoke(id)
        val pendingIntent = MessageSender.getPendingIntent(sender, message.contentId, requestCode)
        val alarmManager = MessageSender.getContext(sender).getSystemService("alarm") as AlarmManager
        // Type 0 is RTC_WAKEUP: triggerAtMillis is wall-clock epoch time, the alarm wakes the
        // device and fires even in Doze.
        alarmManager.setExactAndAllowWhileIdle(
            0,
            triggerAtMillis,
            pendingIntent,
        )
    }
}
