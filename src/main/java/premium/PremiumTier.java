package premium;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * DEFAULT is the callback passed to a resend when the caller has nothing to run once the message
 * is queued again.
 */
public final class PremiumTier {
    public static final Function0<Unit> DEFAULT = () -> Unit.INSTANCE;

    private PremiumTier() {
    }
}
