/*
 * Event carrying one Conversation, fixed at construction; AppEvent's no-argument constructor runs
 * implicitly.
 */
package events;

import sms.app.messages.app.message.box.message.base_module.model.Conversation;

public final class ConversationEvent extends AppEvent {

    private final Conversation conversation;

    public ConversationEvent(Conversation conversation) {
        this.conversation = conversation;
    }

    public final Conversation getConversation() {
        return this.conversation;
    }
}
