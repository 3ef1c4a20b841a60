package messagelist

import sms.app.messages.app.message.box.message.base_module.model.Message

/**
 * What a conversation screen hears from its message list when the selection changes (long press,
 * then taps); an empty list means selection mode is over.
 */
interface ContactsRepository {
    fun onMessagesSelected(selectedMessagesList: ArrayList<Message>)
}
