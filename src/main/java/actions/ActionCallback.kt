package actions

import sms.app.messages.app.message.box.message.me.presenter.setting.notification.NotificationSettingsActivity

/**
 * Choice of a notification button (NotificationSettingsActivity.showActionsDialog): stores the
 * chosen action (0 none, 1 mark read, 2 reply, 3 call, 4 delete) in "notificationAction{slot+1}",
 * which NotificationImpl reads, and refreshes the rows' summaries.
 */
class ActionCallback(
    private val slot: Int,
    private val activity: NotificationSettingsActivity,
) : (Int) -> Unit {

    override fun invoke(action: Int) {
        if (action < 0) return
        activity.appPref.putInt(action, "notificationAction${slot + 1}")
        activity.updateActionSummaries()
    }
}
