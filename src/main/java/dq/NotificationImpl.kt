/*
 * Turns repository state into system notifications. update reads the thread and its unread
 * incoming messages, builds one notification shaped by the preview mode and the action slots, and
 * posts it under the thread id, or cancels it when nothing is unread. refreshNotifications reruns
 * update for each shown thread notification with the refreshing flag set, so re-posts stay silent
 * and do not wake the screen. All posting goes through notify, and each post goes to the channel
 * getChannelId picks.
 */
package dq

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.Person
import androidx.core.app.RemoteInput
import app.repository.ConversationRepository
import no.PermissionManager
import np.PhoneNumberUtils2
import prefs.AppPreference
import sms.app.messages.app.message.box.message.base_module.model.Conversation
import sms.app.messages.app.message.box.message.base_module.model.Message
import sms.app.messages.app.message.box.message.me.R
import xo.BackupStorage

/**
 * Posts the app's notifications: one per conversation with its unread incoming messages, the
 * actions picked in the notification settings (slots "notificationAction1..3": 0 none, 1 mark read,
 * 2 reply, 3 call, 4 delete), the preview mode "notification_previews" (0 name and message, 1 name
 * only, 2 nothing) and the screen wake-up "notification_wake"; plus the failed-message notice and
 * the restore progress notification. The notification id of a thread is its thread id.
 */
class NotificationImpl(
    private val context: Context,
    private val conversationRepo: ConversationRepository,
    private val appPreference: AppPreference,
    private val phoneNumberUtils: PhoneNumberUtils2,
    private val permissionManager: PermissionManager,
) : BackupStorage {

    /**
     * Posts and cancels by id. The same manager answers whether notifications are enabled and
     * looks up per-thread channels.
     */
    private val notificationManager = NotificationManagerCompat.from(context)

    // True while shown notifications are re-posted, so they do not alert again.
    private var refreshing = false

    /**
     * The default channel is created at construction, so it exists before the first notification
     * is posted to it. appPreference.init runs before any preference read in this class.
     */
    init {
        appPreference.init()
        createChannel(DEFAULT_CHANNEL_ID, context.getString(R.string.notification_channel_messages), NotificationManager.IMPORTANCE_HIGH)
    }

    /** Called for a newly received message: shows the thread's notification. */
    fun showNotification(threadId: Long) = update(threadId)

    override fun update(threadId: Long) {
        val conversation = conversationRepo.getConversation(threadId)
        // Unread incoming messages of the thread, oldest first.
        val messages = conversationRepo.getMessages()
            .filter { it.threadId == threadId && !it.read && !it.isMe() }
            .sortedBy { it.date }
        // A missing conversation, or no unread incoming message, clears any shown notification
        // instead. So calling update after the thread was read removes its notification.
        if (conversation == null || messages.isEmpty()) {
            cancelNotification(threadId)
            return
        }

        // Mode 0 shows names and message texts in a MessagingStyle with private lock-screen
        // visibility. Mode 1 shows the conversation title with a count text. Mode 2 shows the app
        // name with the count. Only mode 0 adds the style; the others are secret on the lock
        // screen.
        val previewMode = appPreference.getPreviewMode(threadId)
        val title = if (previewMode == PREVIEW_NONE) context.getString(R.string.app_name) else conversation.displayTitle()
        val me = Person.Builder().setName(context.getString(R.string.notification_me)).build()
        val style = NotificationCompat.MessagingStyle(me)
        if (previewMode == PREVIEW_ALL) {
            // A title is set only for groups; with one recipient, the sender name on each message
            // is enough. isGroupConversation follows the same recipient count.
            style.conversationTitle = if (conversation.recipients.size > 1) title else null
            style.isGroupConversation = conversation.recipients.size > 1
            messages.forEach { message ->
                val sender = Person.Builder().setName(senderName(conversation, message)).build()
                style.addMessage(message.getText(), message.date, sender)
            }
        }
        // With previews, the collapsed text is the newest message, since the list is sorted oldest
        // first. Otherwise it is the plural count: 3 unread messages pick the quantity form for 3
        // and pass 3 as its argument.
        val text = if (previewMode == PREVIEW_ALL) messages.last().getText()
        else context.resources.getQuantityString(R.plurals.notification_new_messages, messages.size, messages.size)

        // setOnlyAlertOnce is true only during refreshNotifications, so a shown notification
        // updates quietly then while a new message still alerts. setWhen uses the newest message's
        // date.
        val builder = NotificationCompat.Builder(context, getChannelId(threadId))
            .setCategory(NotificationCompat.CATEGORY_MESSAGE)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(title)
            .setContentText(text)
            .setNumber(messages.size)
            .setWhen(messages.last().date)
            .setShowWhen(true)
            .setAutoCancel(true)
            .setOnlyAlertOnce(refreshing)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(composeIntent(threadId))
            .setVisibility(if (previewMode == PREVIEW_ALL) NotificationCompat.VISIBILITY_PRIVATE else NotificationCompat.VISIBILITY_SECRET)
        if (previewMode == PREVIEW_ALL) builder.setStyle(style)

        // The three slots are read in order and turned into buttons by buildAction. A value it
        // does not handle, such as 0, or a call slot that cannot apply, gives null and adds no
        // button.
        listOf(
            appPreference.getInt(1, "notificationAction1"),
            appPreference.getInt(2, "notificationAction2"),
            appPreference.getInt(0, "notificationAction3"),
        ).forEach { action -> buildAction(action, conversation, messages)?.let(builder::addAction) }

        // The thread id doubles as notification id, so each update replaces the thread's previous
        // notification rather than adding one.
        notify(threadId.toInt(), builder)
        conversationRepo.setNotified(threadId, true)

        // The screen is woken only for real updates, never during a refresh pass.
        if (!refreshing && appPreference.getBoolean("notification_wake")) wakeScreen()
    }

    override fun notifyFailed(messageId: Long) {
        // An unknown message id posts nothing. A missing conversation falls back to the message's
        // address in the text.
        val message = conversationRepo.getMessages().firstOrNull { it.id == messageId } ?: return
        val conversation = conversationRepo.getConversation(message.threadId)
        val builder = NotificationCompat.Builder(context, getChannelId(message.threadId))
            .setCategory(NotificationCompat.CATEGORY_ERROR)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(context.getString(R.string.notification_failed_title))
            .setContentText(context.getString(R.string.notification_failed_text, conversation?.displayTitle() ?: message.address))
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(composeIntent(message.threadId))
        // Failed notices use ids apart from the threads' so that both can show.
        notify(FAILED_ID_OFFSET + message.threadId.toInt(), builder)
    }

    override fun clearNotification(threadId: Long) = cancelNotification(threadId)

    fun cancelNotification(threadId: Long) = notificationManager.cancel(threadId.toInt())

    /** Brings every shown conversation notification in line with what is still unread. */
    fun refreshNotifications(context: Context) {
        // Ids from 1 below FAILED_ID_OFFSET are treated as thread ids, so id 0 and failed notices
        // are skipped; for example 100042, the notice for thread 42, is left alone. The finally
        // block resets the flag even if an update throws, so later updates alert normally.
        val manager = context.getSystemService(NotificationManager::class.java) ?: return
        refreshing = true
        try {
            manager.activeNotifications
                .map { it.id }
                .filter { it in 1 until FAILED_ID_OFFSET }
                .forEach { update(it.toLong()) }
        } finally {
            refreshing = false
        }
    }

    /** The thread's own channel when the user made one for it in the system settings, else the default. */
    override fun getChannelId(threadId: Long): String {
        val channelId = "$CHANNEL_PREFIX$threadId"
        // Channels exist only from Android O on, and thread 0 always gets the default. A
        // per-thread channel is used only if one with that id already exists, e.g.
        // notifications_42 for thread 42.
        if (threadId != 0L && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
            notificationManager.getNotificationChannel(channelId) != null
        ) {
            return channelId
        }
        return DEFAULT_CHANNEL_ID
    }

    override fun getNotifications(): NotificationCompat.Builder {
        // Creating the backup channel on every call does nothing once it exists, so the builder
        // can be requested any number of times.
        createChannel(BACKUP_CHANNEL_ID, context.getString(R.string.notification_channel_backup), NotificationManager.IMPORTANCE_LOW)
        // The builder is returned, not posted. It starts ongoing with an indeterminate progress
        // bar.
        return NotificationCompat.Builder(context, BACKUP_CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(context.getString(R.string.notification_restore_title))
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setCategory(NotificationCompat.CATEGORY_PROGRESS)
            .setOngoing(true)
            .setProgress(0, 0, true)
    }

    private fun buildAction(action: Int, conversation: Conversation, messages: List<Message>): NotificationCompat.Action? {
        val threadId = conversation.id
        // Every action of a thread uses the thread id as request code. The target component
        // differs per action, so their PendingIntents stay distinct, and FLAG_UPDATE_CURRENT swaps
        // in the latest extras.
        val requestCode = threadId.toInt()
        return when (action) {
            ACTION_READ -> {
                val intent = receiverIntent("MarkReadReceiver").putExtra("threadId", threadId)
                val pending = PendingIntent.getBroadcast(context, requestCode, intent, immutableFlags())
                NotificationCompat.Action.Builder(0, context.getString(R.string.notification_action_read), pending)
                    .setSemanticAction(NotificationCompat.Action.SEMANTIC_ACTION_MARK_AS_READ)
                    .setShowsUserInterface(false)
                    .build()
            }

            ACTION_REPLY -> {
                // With quick reply on, the button opens the reply screen as an activity. NEW_TASK
                // is needed because it starts from a notification, not from an activity.
                if (appPreference.getBoolean("notification_quick_reply")) {
                    // The quick-reply popup instead of the inline reply.
                    val intent = Intent().setComponent(ComponentName(context.packageName, QUICK_REPLY_ACTIVITY))
                        .putExtra("threadId", threadId)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    val pending = PendingIntent.getActivity(context, requestCode, intent, immutableFlags())
                    NotificationCompat.Action.Builder(0, context.getString(R.string.notification_action_reply), pending).build()
                } else {
                    val intent = receiverIntent("RemoteMessagingReceiver").putExtra("threadId", threadId)
                    // The reply text is written into the intent, so it must stay mutable.
                    val flags = PendingIntent.FLAG_UPDATE_CURRENT or
                        (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0)
                    // FLAG_MUTABLE exists from Android S on, where a PendingIntent must state its
                    // mutability; before that no flag is needed.
                    val pending = PendingIntent.getBroadcast(context, requestCode, intent, flags)
                    // The typed reply comes back in the intent's RemoteInput results under the key
                    // body.
                    val remoteInput = RemoteInput.Builder("body")
                        .setLabel(context.getString(R.string.notification_reply_hint))
                        .build()
                    NotificationCompat.Action.Builder(0, context.getString(R.string.notification_action_reply), pending)
                        .addRemoteInput(remoteInput)
                        .setSemanticAction(NotificationCompat.Action.SEMANTIC_ACTION_REPLY)
                        .setShowsUserInterface(false)
                        .setAllowGeneratedReplies(true)
                        .build()
                }
            }

            ACTION_CALL -> {
                // Calling a group is not possible.
                if (conversation.recipients.size != 1 || !permissionManager.canCall()) return null
                // This is reached only with exactly one recipient, so index 0 is that recipient.
                // Its address becomes a tel: URI in the intent's data.
                val address = conversation.recipients[0].address
                val intent = receiverIntent("ActionCallReceiver")
                    .putExtra("threadId", threadId)
                    .setData(Uri.parse("tel:$address"))
                val pending = PendingIntent.getBroadcast(context, requestCode, intent, immutableFlags())
                NotificationCompat.Action.Builder(0, context.getString(R.string.notification_action_call), pending)
                    .setSemanticAction(NotificationCompat.Action.SEMANTIC_ACTION_CALL)
                    .build()
            }

            ACTION_DELETE -> {
                // The delete action carries the ids of the unread incoming messages shown in this
                // notification, not every message of the thread.
                val intent = receiverIntent("DeleteMessagesReceiver")
                    .putExtra("threadId", threadId)
                    .putExtra("messageIds", messages.map { it.id }.toLongArray())
                val pending = PendingIntent.getBroadcast(context, requestCode, intent, immutableFlags())
                NotificationCompat.Action.Builder(0, context.getString(R.string.notification_action_delete), pending)
                    .setSemanticAction(NotificationCompat.Action.SEMANTIC_ACTION_DELETE)
                    .build()
            }

            else -> null
        }
    }

    /** Opens the conversation on the compose screen. */
    private fun composeIntent(threadId: Long): PendingIntent {
        // NEW_TASK lets the activity start from the notification. CLEAR_TOP removes activities
        // above an existing compose screen in that task.
        val intent = Intent().setComponent(ComponentName(context.packageName, COMPOSE_ACTIVITY))
            .putExtra("threadId", threadId)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        return PendingIntent.getActivity(context, threadId.toInt(), intent, immutableFlags())
    }

    private fun receiverIntent(name: String): Intent =
        Intent().setComponent(ComponentName(context.packageName, "$RECEIVER_PACKAGE.$name"))

    private fun immutableFlags() = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE

    /**
     * An explicit title wins. Otherwise the recipients are joined with a comma and a space, each
     * as its contact name or, if that is empty, its address, e.g. 5550100, 5550101.
     */
    private fun Conversation.displayTitle(): String = when {
        title.isNotEmpty() -> title
        else -> recipients.joinToString { recipient ->
            recipient.contact?.name?.takeIf { it.isNotEmpty() } ?: recipient.address
        }
    }

    private fun senderName(conversation: Conversation, message: Message): String {
        // isSameNumber matches the sender even when its address is formatted differently from the
        // recipient's. No match, or an empty name, falls back to the raw address.
        val recipient = conversation.recipients.firstOrNull { phoneNumberUtils.isSameNumber(it.address, message.address) }
        return recipient?.contact?.name?.takeIf { it.isNotEmpty() } ?: message.address
    }

    private fun notify(id: Int, builder: NotificationCompat.Builder) {
        // From Android 13 on posting needs POST_NOTIFICATIONS; without it nothing is shown.
        if (!notificationManager.areNotificationsEnabled()) return
        // A SecurityException from the platform is logged and swallowed, so a failed post never
        // reaches the caller.
        try {
            notificationManager.notify(id, builder.build())
        } catch (e: SecurityException) {
            android.util.Log.w("MessageAppLog", e)
        }
    }

    private fun createChannel(id: String, name: String, importance: Int) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val manager = context.getSystemService(NotificationManager::class.java) ?: return
        // An existing channel is left as it is, so settings the user changed on it are kept.
        if (manager.getNotificationChannel(id) != null) return
        manager.createNotificationChannel(NotificationChannel(id, name, importance).apply {
            enableLights(true)
            enableVibration(true)
        })
    }

    @Suppress("DEPRECATION")
    private fun wakeScreen() {
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        if (powerManager.isInteractive) return
        // The wake lock times out by itself after WAKE_MILLIS (5 s), so it is never released
        // explicitly.
        powerManager.newWakeLock(
            PowerManager.SCREEN_BRIGHT_WAKE_LOCK or PowerManager.ACQUIRE_CAUSES_WAKEUP,
            "messages:notification"
        ).acquire(WAKE_MILLIS)
    }

    companion object {
        const val CHANNEL_PREFIX = "notifications_"
        const val DEFAULT_CHANNEL_ID = "notifications_default"
        const val BACKUP_CHANNEL_ID = "notifications_backup"

        private const val ACTION_READ = 1
        private const val ACTION_REPLY = 2
        private const val ACTION_CALL = 3
        private const val ACTION_DELETE = 4

        private const val PREVIEW_ALL = 0
        private const val PREVIEW_NONE = 2

        /**
         * Added to a thread id to give failed notices their own ids. It is also the upper bound of
         * thread ids in refreshNotifications.
         */
        private const val FAILED_ID_OFFSET = 100000
        private const val WAKE_MILLIS = 5000L

        private const val RECEIVER_PACKAGE = "sms.app.messages.app.message.box.message.data_module.receiver"
        private const val COMPOSE_ACTIVITY =
            "sms.app.messages.app.message.box.message.me.presenter.msgcompose.activity.ComposeActivity"
        private const val QUICK_REPLY_ACTIVITY =
            "sms.app.messages.app.message.box.message.me.presenter.messagereply.MessagesReplyActivity"
    }
}
