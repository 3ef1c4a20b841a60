/*
 * Event with no data, built with AppEvent's constructor argument 0.
 */
package events;

public final class ResetEvent extends AppEvent {

    public ResetEvent() {
        super(0);
    }
}
