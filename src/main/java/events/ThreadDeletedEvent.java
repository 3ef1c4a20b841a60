/*
 * Event recording one thread id, which is set in its constructor.
 */
package events;

public final class ThreadDeletedEvent extends AppEvent {
    public ThreadDeletedEvent(long threadId) {
        this.threadId = threadId;
    }

    private long threadId = 0;
}
