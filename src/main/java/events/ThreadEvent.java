/*
 * Event carrying one thread id, set in its constructor and read through getThreadId.
 */
package events;

public final class ThreadEvent extends AppEvent {
    public ThreadEvent(long threadId) {
        this.threadId = threadId;
    }

    private long threadId = 0;

    public long getThreadId() {
        return threadId;
    }
}
