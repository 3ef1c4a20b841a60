/*
 * Event carrying a list of raw kotlin Pair values, set in the constructor and returned as the same
 * list by its getter.
 */
package events;

import java.util.ArrayList;

import kotlin.Pair;

public final class LastMessagesEvent extends AppEvent {
    public LastMessagesEvent(ArrayList<Pair> threadIdWithLastMessage) {
        this.threadIdWithLastMessage = threadIdWithLastMessage;
    }

    private ArrayList<Pair> threadIdWithLastMessage;

    public ArrayList<Pair> getThreadIdWithLastMessage() {
        return threadIdWithLastMessage;
    }
}
