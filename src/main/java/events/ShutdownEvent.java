package events;

public final class ShutdownEvent extends AppEvent {

    /**
     * Protected on a final class, so only this package can create it.
     */
    protected ShutdownEvent() {
        super(0);
    }
}
