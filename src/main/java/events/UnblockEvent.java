/*
 * Event carrying a conversation list and an isUnBlock flag, both fixed at construction. The list
 * is stored and returned by reference, so any change made to it is seen by both sides.
 */
package events;

import java.util.ArrayList;

import sms.app.messages.app.message.box.message.base_module.model.Conversation;

public final class UnblockEvent extends AppEvent {

    private ArrayList<Conversation> convList;
    private boolean isUnBlock = false;

    public UnblockEvent(ArrayList<Conversation> convList, boolean isUnBlock) {
        this.convList = convList;
        this.isUnBlock = isUnBlock;
    }

    public final ArrayList<Conversation> getConvList() {
        return this.convList;
    }

    public final boolean isUnBlock() {
        return this.isUnBlock;
    }

}
