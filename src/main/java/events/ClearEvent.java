package events;

public final class ClearEvent extends AppEvent {

    /**
     * Protected on a final class, so only this package can create it.
     */
    protected ClearEvent() {
        super(0);
    }
}
