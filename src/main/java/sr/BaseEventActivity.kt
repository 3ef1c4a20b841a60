package sr

import app.device.openComposeScreen
import sms.app.messages.app.message.box.message.base_module.activity.MessageBaseActivity
import sms.app.messages.app.message.box.message.base_module.model.Conversation

/**
 * Base of the search screen: MessageBaseActivity (injection, events through handleEvents) with
 * the two actions the screen names: the up arrow and opening a found conversation.
 */
abstract class BaseEventActivity : MessageBaseActivity() {

    fun setHomeAsUpEnabled(enabled: Boolean) {
        setActionBarEnabled(enabled)
    }

    /** Opens the conversation screen of this conversation. */
    fun openConversation(conversation: Conversation) {
        openComposeScreen(threadId = conversation.id)
    }
}
