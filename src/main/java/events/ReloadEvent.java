/*
 * Event with no data; its protected constructor limits creation to the events package.
 */
package events;

public final class ReloadEvent extends AppEvent {

    protected ReloadEvent() {
        super(0);
    }
}
