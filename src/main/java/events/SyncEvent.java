/*
 * Event with no data; its protected constructor limits creation to the events package.
 */
package events;

public final class SyncEvent extends AppEvent {
    protected SyncEvent() {
        super(0);
    }
}
