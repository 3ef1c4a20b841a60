/*
 * Event with no data; its protected constructor limits creation to the events package.
 */
package events;

public final class StopEvent extends AppEvent {

    protected StopEvent() {
        super(0);
    }
}
