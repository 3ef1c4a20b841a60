package mp

import android.app.PendingIntent

/**
 * The alarms that send scheduled messages at their time.
 */
interface AlarmManagerWrapper {

    /** The broadcast that makes SendScheduledMessageReceiver send the scheduled message [id]. */
    fun getScheduledMessageIntent(id: Long): PendingIntent

    /** Fires [intent] at [date] (epoch milliseconds), waking the device, even in Doze. */
    fun setAlarm(date: Long, intent: PendingIntent)
}
