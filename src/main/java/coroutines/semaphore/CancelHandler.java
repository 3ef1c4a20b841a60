/*
 * Handler that gives a waiter's reserved value back to the semaphore. Kind 0 releases it directly;
 * any other kind first writes it into the semaphore's reserved-value field and then releases it.
 * ContinuationWrapper builds kind 0 when resuming with a handler and kind 1 in tryResume.
 */
package coroutines.semaphore;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import runtime.LambdaBase;

public final class CancelHandler extends LambdaBase implements Function1 {
    public final int kind;
    public final OwnerLock semaphore;
    public final ContinuationWrapper continuation;

    public CancelHandler(OwnerLock semaphore, ContinuationWrapper continuation, int kind) {
        super(1);
        this.kind = kind;
        this.semaphore = semaphore;
        this.continuation = continuation;
    }

    /**
     * Both kinds ignore the Throwable and run the release logic below.
     */
    @Override
    public final Object invoke(Object p1) {
        switch (this.kind) {
            case 0:
                invoke((Throwable) p1);
                return Unit.INSTANCE;
            default:
                invoke((Throwable) p1);
                return Unit.INSTANCE;
        }
    }

    public final void invoke(Throwable th) {
        switch (this.kind) {
            case 0:
                this.semaphore.release(this.continuation.reservedValue);
                return;
            default:
                // Store the reserved value again before releasing it
                OwnerLock.reservedValueUpdater().set(this.semaphore, this.continuation.reservedValue);
                this.semaphore.release(this.continuation.reservedValue);
                return;
        }
    }
}
