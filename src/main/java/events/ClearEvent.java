package events;

public final class ClearEvent extends AppEvent {

    /**
     * Posted when a full sync has replaced the stored threads.
     */
    public ClearEvent() {
        super(0);
    }
}
