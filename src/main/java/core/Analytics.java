package core;

import app.core.AppUtilsKt;

/** Java entry of the app's event log (the same events as logEventWithPrefix). */
public final class Analytics {
    private Analytics() {
    }

    public static void logEvent(String eventName, String paramName, String paramValue, boolean addSlash) {
        AppUtilsKt.logEventWithPrefix(eventName, paramName, paramValue, addSlash);
    }
}
