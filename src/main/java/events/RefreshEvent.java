package events;

public final class RefreshEvent extends layout.LayoutUtils{

    /**
     * Protected on a final class, so only this package can create it.
     */
    protected RefreshEvent() {
        super(0);
    }
}
