package bs

import android.content.ComponentName
import android.content.Context
import android.content.Intent

import wo.WidgetManager

/**
 * Asks the conversation widget to reload, through the broadcast its provider handles.
 */
class WidgetManagerImpl(private val context: Context) : WidgetManager {

    /**
     * Sends ACTION_NOTIFY_DATASET_CHANGED to WidgetProvider by name, so it arrives whether or not
     * the manifest entry lists the action.
     */
    override fun refreshWidgets() {
        val intent = Intent(ACTION_NOTIFY_DATASET_CHANGED)
        intent.component = ComponentName(context.packageName, WIDGET_PROVIDER)
        context.sendBroadcast(intent)
    }

    companion object {
        const val ACTION_NOTIFY_DATASET_CHANGED =
            "sms.app.messages.app.message.box.message.me.intent.action.ACTION_NOTIFY_DATASET_CHANGED"
        private const val WIDGET_PROVIDER =
            "sms.app.messages.app.message.box.message.me.presenter.setting.widget.WidgetProvider"
    }
}
