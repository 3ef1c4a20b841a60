/*
 * Event carrying a conversation list and an isArchive flag, both set once in the constructor.
 */
package events;

import java.util.ArrayList;

import sms.app.messages.app.message.box.message.base_module.model.Conversation;

public final class ArchiveEvent extends AppEvent {

    public ArchiveEvent(ArrayList<Conversation> convList, boolean isArchive) {
        this.convList = convList;
        this.isArchive = isArchive;
    }

    /**
     * These initializers run before the constructor body, so the constructor's values win.
     */
    private ArrayList<Conversation> convList = null;
    private boolean isArchive = false;

    public boolean isArchive() {
        return isArchive;
    }

    public ArrayList<Conversation> getConvList() {
        return convList;
    }
}
