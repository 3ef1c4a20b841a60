/*
 * Event with no data, built with AppEvent's constructor argument 0.
 */
package events;

public final class UpdateEvent extends AppEvent {

    public UpdateEvent() {
        super(0);
    }
}
