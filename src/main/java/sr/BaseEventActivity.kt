package sr

import android.widget.TextView
import app.device.openComposeScreen
import sms.app.messages.app.message.box.message.base_module.activity.MessageBaseActivity
import sms.app.messages.app.message.box.message.base_module.model.Conversation
import sms.app.messages.app.message.box.message.me.R

/**
 * Base of the search screen: MessageBaseActivity (injection, events through handleEvents) with
 * the two actions the screen names: the up arrow and opening a found conversation.
 */
abstract class BaseEventActivity : MessageBaseActivity() {

    fun setHomeAsUpEnabled(enabled: Boolean) {
        setActionBarEnabled(enabled)
    }

    /** Opens the conversation screen of this conversation, at the messages matching the typed query. */
    fun openConversation(conversation: Conversation) {
        openComposeScreen(threadId = conversation.id, query = findViewById<TextView?>(R.id.toolbarSearch)?.text?.trim()?.toString())
    }
}
