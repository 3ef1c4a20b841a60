package sms.app.messages.app.message.box.message.me.presenter.setting.widget

import android.content.Context
import android.content.Intent

import sms.app.messages.app.message.box.message.me.presenter.msgcompose.activity.ComposeActivity

/**
 * A tapped widget row: the row's fill-in extras (threadId) merged into the ACTION_POST template
 * open that conversation. The provider's context is not an activity, so it starts a new task.
 */
fun postFromWidget(intent: Intent, provider: WidgetProvider, context: Context) {
    val threadId = intent.getLongExtra("threadId", 0L)
    context.startActivity(
        Intent(context, ComposeActivity::class.java)
            .putExtra("threadId", threadId)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    )
}
