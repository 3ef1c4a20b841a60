package schedule

import android.content.Context
import android.content.Intent

/**
 * Opens a conversation on the compose screen from a list outside it (the scheduled-messages list:
 * ScheduleActivity calls it by the name ConversationAction.openConversation).
 */
object ConversationOpener {
    private const val COMPOSE_ACTIVITY =
        "sms.app.messages.app.message.box.message.me.presenter.msgcompose.activity.ComposeActivity"

    /**
     * Starts the compose screen for thread [contentUri]; the three switches go along as extras of
     * the same names, and [intentConfig] adjusts the intent (flags) before it is started.
     */
    @JvmStatic
    fun openConversation(
        context: Context,
        contentUri: Long,
        allowGroupReply: Boolean,
        shouldOpenSendMessageView: Boolean,
        shouldOpenScheduleSendScreen: Boolean,
        intentConfig: Intent.() -> Unit = {},
    ) {
        val intent = Intent().setClassName(context, COMPOSE_ACTIVITY)
            .putExtra("threadId", contentUri)
            .putExtra("allowGroupReply", allowGroupReply)
            .putExtra("shouldOpenSendMessageView", shouldOpenSendMessageView)
            .putExtra("shouldOpenScheduleSendScreen", shouldOpenScheduleSendScreen)
        intent.intentConfig()
        context.startActivity(intent)
    }
}
