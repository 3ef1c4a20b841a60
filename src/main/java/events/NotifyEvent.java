package events;

public final class NotifyEvent extends layout.LayoutUtils{

    /**
     * Protected on a final class, so only this package can create it.
     */
    protected NotifyEvent() {
        super(0);
    }
}
