/*
 * Event with no data; its protected constructor limits creation to the events package.
 */
package events;

public final class RefreshListEvent extends AppEvent {

    protected RefreshListEvent() {
        super(0);
    }
}
