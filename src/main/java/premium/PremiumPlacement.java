package premium;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * The no-op callbacks the exit feedback passes to the feedback submit (HOME_PICKER after a token
 * retry, HOME_PICKER_ALT after a fresh token): nothing is left to do when the submit reports back.
 */
public final class PremiumPlacement extends Lambda<Unit> implements Function0<Unit> {
    public static final PremiumPlacement HOME_PICKER = new PremiumPlacement();
    public static final PremiumPlacement HOME_PICKER_ALT = new PremiumPlacement();

    private PremiumPlacement() {
        super(0);
    }

    @Override
    public Unit invoke() {
        return Unit.INSTANCE;
    }
}
