package events;

public final class ThreadDeletedEvent extends layout.LayoutUtils{
    /**
     * Holds only the thread id passed to the constructor.
     */
    public ThreadDeletedEvent(long threadId) {
        this.threadId = threadId;
    }

    private long threadId = 0;
}
