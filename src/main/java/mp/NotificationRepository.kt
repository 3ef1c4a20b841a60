package mp

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build

/**
 * Sets the scheduled-message alarms on the system AlarmManager (DI provider "AlarmManager").
 */
class NotificationRepository(private val context: Context) : AlarmManagerWrapper {

    /**
     * One PendingIntent per scheduled message: the request code is the message id, so
     * rescheduling a message replaces its earlier alarm instead of adding a second one. The
     * receiver reads the id from the "id" extra.
     */
    override fun getScheduledMessageIntent(id: Long): PendingIntent {
        val intent = Intent()
            .setComponent(ComponentName(context.packageName, SEND_SCHEDULED_MESSAGE_RECEIVER))
            .putExtra("id", id)
        return PendingIntent.getBroadcast(
            context,
            id.toInt(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * An exact RTC_WAKEUP alarm. From S on, exact alarms need the user's permission; without it
     * the alarm is set inexact, so the message still goes out, only possibly a little later.
     */
    override fun setAlarm(date: Long, intent: PendingIntent) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, date, intent)
        } else {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, date, intent)
        }
    }

    companion object {
        private const val SEND_SCHEDULED_MESSAGE_RECEIVER =
            "sms.app.messages.app.message.box.message.data_module.receiver.SendScheduledMessageReceiver"
    }
}
