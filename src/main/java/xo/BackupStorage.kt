package xo

import androidx.core.app.NotificationCompat

/**
 * The app's notification manager (DI "provideNotificationsManager"), implemented by
 * dq.NotificationImpl. Receivers, settings and the restore service talk to it through this type.
 */
interface BackupStorage {

    /** Posts again, replaces or removes the notification of the thread to match its unread messages. */
    fun update(threadId: Long)

    /** Tells the user that the outgoing message [messageId] could not be sent. */
    fun notifyFailed(messageId: Long)

    /** Removes the thread's notification. */
    fun clearNotification(threadId: Long)

    /** The notification channel the thread's notifications are posted to. */
    fun getChannelId(threadId: Long): String

    /** A builder for the restore service's progress notification, on its own channel. */
    fun getNotifications(): NotificationCompat.Builder
}
