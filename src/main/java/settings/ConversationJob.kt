package settings

import kotlin.coroutines.Continuation
import sms.app.messages.app.message.box.message.me.presenter.setting.SettingsActivity

/** Main-scope job after a conversation has been synced: the sync spinner follows the sync state. */
class ConversationJob(
    private val activity: SettingsActivity,
    continuation: Continuation<*>?,
) : Function2<Any?, Any?, Any?> {

    override fun invoke(scope: Any?, continuation: Any?): Any? {
        activity.updateSyncProgress()
        return Unit
    }
}
