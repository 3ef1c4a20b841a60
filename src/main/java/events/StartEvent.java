/*
 * Event with no data; its protected constructor limits creation to the events package.
 */
package events;

public final class StartEvent extends AppEvent {

    protected StartEvent() {
        super(0);
    }
}
