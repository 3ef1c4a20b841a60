package sms.app.messages.app.message.box.message.me.presenter.setting.notification

import app.core.logEventWithPrefix

/**
 * Choice in the previews dialog (NotificationSettingsActivity.showPreviewModeDialog): stores the
 * position (0 name and message, 1 name only, 2 nothing) in "notification_previews", which
 * NotificationImpl reads, and refreshes the row's summary.
 */
class PreviewModeCallback(
    private val activity: NotificationSettingsActivity,
) : (Int) -> Unit {

    override fun invoke(position: Int) {
        if (position < 0) return
        val mode = when (position) {
            1 -> "name"
            2 -> "hide_contents"
            else -> "name_and_msg"
        }
        logEventWithPrefix("noti_prev_$mode", "click", "gen_noti", true)
        activity.appPref.putInt(position, "notification_previews")
        activity.updatePreviewSummary()
    }
}
