package app.premium;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Callbacks handed to a dialog or sync step where the caller wants nothing to run: DEFAULT for a
 * finished step, ERROR for the confirm button of an error notice (the dialog closes by itself).
 */
public final class AlertType {
    public static final Function0<Unit> DEFAULT = () -> Unit.INSTANCE;
    public static final Function0<Unit> ERROR = () -> Unit.INSTANCE;

    private AlertType() {
    }
}
