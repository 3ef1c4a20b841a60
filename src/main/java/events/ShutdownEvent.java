/*
 * Event with no data, built with AppEvent's constructor argument 0.
 */
package events;

public final class ShutdownEvent extends AppEvent {

    public ShutdownEvent() {
        super(0);
    }
}
