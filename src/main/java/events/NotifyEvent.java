/*
 * Event with no data, built with AppEvent's constructor argument 0.
 */
package events;

public final class NotifyEvent extends AppEvent {

    public NotifyEvent() {
        super(0);
    }
}
