package events;

public final class NotifyEvent extends AppEvent {

    /**
     * Protected on a final class, so only this package can create it.
     */
    protected NotifyEvent() {
        super(0);
    }
}
