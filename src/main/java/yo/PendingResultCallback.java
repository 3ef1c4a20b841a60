package yo;

import android.content.BroadcastReceiver;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Completion of a delivery report (SmsDeliveredReceiver): finishes the broadcast that was kept
 * open with goAsync once the message's delivery status is stored. Kind 2 follows a delivered
 * report, kind 3 a failed one; both end the same way.
 */
public final class PendingResultCallback implements Function0<Unit> {
    private final BroadcastReceiver.PendingResult pendingResult;
    private final int kind;

    public PendingResultCallback(BroadcastReceiver.PendingResult pendingResult, int kind) {
        this.pendingResult = pendingResult;
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        // A result finished twice throws IllegalStateException; it is only printed.
        try {
            pendingResult.finish();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return Unit.INSTANCE;
    }
}
