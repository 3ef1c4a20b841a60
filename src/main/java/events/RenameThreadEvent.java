/*
 * Event carrying a thread id and a name, both fixed at construction and read through final
 * getters.
 */
package events;

public final class RenameThreadEvent extends AppEvent {

    private String name;
    private long threadId = 0;

    public RenameThreadEvent(long threadId, String name) {
       
        this.threadId = threadId;
        this.name = name;

    }

    public final String getName() {
        return this.name;
    }

    public final long getThreadId() {
        return this.threadId;
    }

}
