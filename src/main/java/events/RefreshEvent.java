/*
 * Event with no data, built with AppEvent's constructor argument 0.
 */
package events;

public final class RefreshEvent extends AppEvent {

    public RefreshEvent() {
        super(0);
    }
}
