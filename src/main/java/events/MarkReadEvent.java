/*
 * Event carrying thread ids; isRead has no setter or constructor argument, so it is always true.
 */
package events;

import java.util.ArrayList;

public final class MarkReadEvent extends AppEvent {
    public MarkReadEvent(ArrayList<Long> threadIds) {
        this.threadIds = threadIds;
    }

    private ArrayList<Long> threadIds = null;
    private boolean isRead = true;

    public boolean isRead() {
        return isRead;
    }

    public ArrayList<Long> getThreadIds() {
        return threadIds;
    }
}
