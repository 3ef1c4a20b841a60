package sms.app.messages.app.message.box.message.me.presenter.setting.notification

import prefs.AppPreference

/**
 * The notification settings as this screen reads them from [AppPreference], under the keys
 * dq.NotificationImpl reads when it posts a notification.
 */

/**
 * Whether a new message turns the screen on. One app-wide setting ("notification_wake") serves
 * every conversation, as NotificationImpl reads it for all threads.
 */
fun AppPreference.isWakeScreen(@Suppress("UNUSED_PARAMETER") threadId: Long): Boolean =
    getBoolean("notification_wake", false)

/** [AppPreference.getBoolean] with the argument names this screen passes. */
@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
fun AppPreference.getBoolean(key: String, defaultValue: Boolean): Boolean = getBoolean(key, def = defaultValue)
