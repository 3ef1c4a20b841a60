package settings

import kotlin.coroutines.Continuation
import sms.app.messages.app.message.box.message.me.presenter.setting.SettingsActivity

/** Main-scope job that re-reads the stored settings into the rows' summaries. */
class RefreshJob(
    private val activity: SettingsActivity,
    continuation: Continuation<*>?,
) : Function2<Any?, Any?, Any?> {

    override fun invoke(scope: Any?, continuation: Any?): Any? {
        activity.updateTextSizeSummary()
        activity.updateMmsSizeSummary()
        activity.updateAutoDeleteSummary()
        return Unit
    }
}
