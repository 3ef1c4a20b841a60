package events;

public final class ResetEvent extends AppEvent {

    /**
     * Protected on a final class, so only this package can create it.
     */
    protected ResetEvent() {
        super(0);
    }
}
