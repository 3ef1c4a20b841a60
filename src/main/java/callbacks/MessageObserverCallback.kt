package callbacks

import sms.app.messages.app.message.box.message.base_module.model.Message
import sms.app.messages.app.message.box.message.me.presenter.messagereply.MessagesReplyActivity

/**
 * Receives the thread's messages for the quick-reply list (kind 14: the expanded list, every
 * message; kind 13: the collapsed list, the unread messages, or the last one when all are read).
 */
class MessageObserverCallback(private val activity: MessagesReplyActivity, private val kind: Int) :
    (List<Message>?) -> Unit {
    override fun invoke(messages: List<Message>?) {
        val all = messages.orEmpty()
        val shown = if (kind == 14 || activity.isExpanded()) all else all.filter { !it.read }.ifEmpty { all.takeLast(1) }
        activity.showMessageList(shown)
    }
}
