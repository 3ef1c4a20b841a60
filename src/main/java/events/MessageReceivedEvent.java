/*
 * Event pairing a thread id with a Message; the constructor's values stand, because the field
 * initializers declared after it run first.
 */
package events;

import sms.app.messages.app.message.box.message.base_module.model.Message;

public final class MessageReceivedEvent extends AppEvent {
    public MessageReceivedEvent(long threadId, Message message) {
        this.threadId = threadId;
        this.message = message;
    }

    private long threadId = 0;
    private Message message = null;

    public Message getMessage() {
        return message;
    }

    public long getThreadId() {
        return threadId;
    }
}
