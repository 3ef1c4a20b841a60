package settings

import kotlin.coroutines.Continuation
import sms.app.messages.app.message.box.message.me.presenter.setting.SettingsActivity
import sms.app.messages.app.message.box.message.me.presenter.setting.autodelete.AutoDeleteService

/**
 * Main-scope job run once an auto-delete age has been chosen and stored (SettingsSelectionCallback
 * kind 1): deletes what is now older than [days] and keeps the service's daily run in step with
 * the setting; the row's summary shows the stored age.
 */
class SelectionJob(
    private val days: Int,
    continuation: Continuation<*>?,
    private val activity: SettingsActivity,
) : Function2<Any?, Any?, Any?> {

    override fun invoke(scope: Any?, continuation: Any?): Any? {
        SettingsActivity.getSettingsHelper(activity).deleteMessages(activity)
        if (days != 0) {
            AutoDeleteService.startAutoDelete(activity)
        }
        activity.updateAutoDeleteSummary()
        return Unit
    }
}
