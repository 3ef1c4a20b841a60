/*
 * Wraps a waiting continuation for OwnerLock together with the value reserved for that waiter.
 * Dispatch, cancellation, completion and context calls go straight to the delegate. Both resume
 * paths write reservedValue into the semaphore's field and swap the caller's handler for a
 * CancelHandler that releases that value. As a result, the value is returned to the semaphore if
 * the resumed waiter is cancelled.
 */
package coroutines.semaphore;

import context.CoroutineContext;

import coroutines.ContinuationDelegate;
import coroutines.ResumableContinuation;
import coroutines.TaskDispatcher;

import dispatch.DispatchTarget;
import dispatch.TryResult;

import kotlin.jvm.functions.Function1;

public final class ContinuationWrapper implements ResumableContinuation, TaskDispatcher {
    public final OwnerLock semaphore;
    public final ContinuationDelegate delegate;
    public final Object reservedValue;

    public ContinuationWrapper(OwnerLock semaphore, ContinuationDelegate delegate, Object reservedValue) {
        this.semaphore = semaphore;
        this.delegate = delegate;
        this.reservedValue = reservedValue;
    }

    @Override
    public final void dispatch(DispatchTarget p0, int p1) {
        this.delegate.dispatch(p0, p1);
    }

    @Override
    public final TryResult tryResume(Object p0, Function1 p1) {
        // The handler passed in as p1 is not used; a kind-1 CancelHandler is attached instead.
        TryResult tryResume = this.delegate.tryResume(p0, new CancelHandler(this.semaphore, this, 1));
        // The reserved value is only recorded once the resume attempt succeeded
        if (tryResume != null) {
            OwnerLock.reservedValueUpdater().set(this.semaphore, this.reservedValue);
        }
        return tryResume;
    }

    @Override
    public final void invokeOnCancellation(Function1 p0) {
        this.delegate.invokeOnCancellation(p0);
    }

    @Override
    public final CoroutineContext getContext() {
        return this.delegate.getContext();
    }

    @Override
    public final void resumeWithHandler(Object p0, Function1 p1) {
        // Unlike tryResume, the field is written before the resume rather than after a success
        // check.
        OwnerLock.reservedValueUpdater().set(this.semaphore, this.reservedValue);
        this.delegate.resumeWithHandler(p0, new CancelHandler(this.semaphore, this, 0));
    }

    @Override
    public final boolean cancel(Throwable th) {
        return this.delegate.cancel(th);
    }

    @Override
    public final void completeResume(Object p0) {
        this.delegate.completeResume(p0);
    }

    @Override
    public final void resumeWith(Object obj) {
        this.delegate.resumeWith(obj);
    }
}
