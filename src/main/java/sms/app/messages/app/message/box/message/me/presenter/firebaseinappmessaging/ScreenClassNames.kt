package sms.app.messages.app.message.box.message.me.presenter.firebaseinappmessaging

/** Screens the deep links open, by class name (the screens live in their own areas). */
const val SETTINGS_ACTIVITY = "sms.app.messages.app.message.box.message.me.presenter.setting.SettingsActivity"
const val NOTIFICATION_SETTINGS_ACTIVITY = "sms.app.messages.app.message.box.message.me.presenter.setting.notification.NotificationSettingsActivity"
const val BLOCKING_ACTIVITY = "sms.app.messages.app.message.box.message.me.presenter.block.activity.BlockingActivity"
const val HOME_ACTIVITY = "sms.app.messages.app.message.box.message.me.presenter.home.activity.HomeActivity"
const val APP_LANGUAGE_ACTIVITY = "sms.app.messages.app.message.box.message.me.presenter.locale.activity.AppLanguageActivity"
