package app.premium

import app.compose.tasks.ScheduleSentNotice
import app.core.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The callback handed on when a premium feature is about to be used. Kinds 0..2 (the premium
 * dialog's two buttons, and PremiumDialogHelper.showAd): [adFinished] tells the dialog's listener
 * whether the user may use the feature now. Kind 3 (tasks/ScheduleMessage): ThreadRepository calls
 * it with the stored scheduled message's id, and the compose screen's listener then hears
 * "Schedule Message Sent Successfully" on the main scope (tasks/ScheduleSentNotice).
 */
class AdFinishedCallback(private val type: Int, private val callback: Function1<*, Unit>) : (Any?) -> Unit {

    fun adFinished(granted: Boolean) = invoke(granted)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (type) {
            3 -> AppUtils.getMainScope().launch(block = ScheduleSentNotice(callback, null) as suspend CoroutineScope.() -> Unit)
            else -> (callback as (Boolean) -> Unit)(value as Boolean)
        }
    }
}
