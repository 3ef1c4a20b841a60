package iq

import android.app.Activity
import app.device.openComposeScreen
import sms.app.messages.app.message.box.message.base_module.model.Conversation

/**
 * Row click of a conversation list outside selection mode (kind 0: the block list): opens the
 * conversation's thread.
 */
class AdapterItemClickListener(private val activity: Activity, private val kind: Int) : (Conversation, Int) -> Unit {
    override fun invoke(conversation: Conversation, position: Int) {
        activity.openComposeScreen(threadId = conversation.id)
    }
}
