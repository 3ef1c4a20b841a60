package events;

/**
 * Base of every event posted on the app's EventBus; screens receive them through
 * MessageBaseActivity.handleEvents.
 */
public class AppEvent {
    public AppEvent() {
    }

    public AppEvent(int unused) {
    }
}
