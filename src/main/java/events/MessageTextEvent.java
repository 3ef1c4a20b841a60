/*
 * Event carrying a thread id and a text; a null text passed in is kept, since the empty-string
 * initializer runs before the constructor body.
 */
package events;

public final class MessageTextEvent extends AppEvent {


    public MessageTextEvent(long threadId, String message) {
        this.threadId = threadId;
        this.message = message;
    }
    private long threadId = 0;

    private String message = "";

    public String getMessage() {
        return this.message;
    }

    public long getThreadId() {
        return this.threadId;
    }
}
