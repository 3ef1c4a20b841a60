/*
 * Two-argument job body that calls updateSyncProgress on the given SettingsActivity, then returns
 * Unit without suspending.
 */
package settings

import kotlin.coroutines.Continuation
import sms.app.messages.app.message.box.message.me.presenter.setting.SettingsActivity

/** Main-scope job that refreshes the sync spinner. */
class BackgroundJob(
    private val activity: SettingsActivity,
    continuation: Continuation<*>?,
) : Function2<Any?, Any?, Any?> {

    override fun invoke(scope: Any?, continuation: Any?): Any? {
        activity.updateSyncProgress()
        return Unit
    }
}
