/*
 * Resumes a wrapped continuation while keeping per-thread context values consistent. saveState
 * stores a (context, previous value) pair for the current thread. afterResume restores any pair
 * saved on this thread, then installs the delegate's context values and resumes the delegate. Its
 * finally block then puts the values back unless a completion found through CoroutineManager says
 * otherwise via canSkipRecovery. canSkipRecovery gives that answer and also clears the current
 * thread's pair.
 */
package coroutines;

import coroutinecontext.Continuation;
import coroutinecontext.CoroutineContext;
import internal.ScopeCoroutine;
import internal.ThreadContext;
import kotlin.Unit;
import tuples.Pair;

public final class UndispatchedContinuation extends ScopeCoroutine {
    private final ThreadLocal<Pair>
            threadStateToRecover = new ThreadLocal();

    /**
     * Set by saveState and never cleared, so it records that state was saved at least once on some
     * thread.
     */
    private volatile boolean threadLocalIsSet = false;

    /**
     * Returns false only when state was saved before but this thread holds no pair. The thread's
     * pair is removed in every case, so a second call on the same thread returns false.
     */
    public final boolean canSkipRecovery() {
        boolean alreadyThreadLocal =
                this.threadLocalIsSet && this.threadStateToRecover.get() == null;

        this.threadStateToRecover.remove();
        return !alreadyThreadLocal;
    }

    public void saveState(CoroutineContext context, Object object) {
        this.threadLocalIsSet = true;
        this.threadStateToRecover.set(new Pair(context, object));
    }

    @Override
    public final void afterResume(Object result) {
        // Restores the values saved for this thread before the delegate's context is applied;
        // removing the pair keeps it from being applied twice.
        if (this.threadLocalIsSet) {
            Pair resourceRecoverer = this.threadStateToRecover.get();
            if (resourceRecoverer != null) {
                
                ThreadContext.restoreThreadContext((CoroutineContext) resourceRecoverer.getFirst(), resourceRecoverer.getSecond());
            }

            this.threadStateToRecover.remove();
        }

        Object unboxedResult = builders.CoroutineBuilders.toResult(result);
        Continuation continuationDelegate = this.continuation;
        CoroutineContext continuationDelegateContext = continuationDelegate.getContext();
        // If this returns NO_THREAD_ELEMENTS, no completion is looked up and the finally block
        // always restores.
        Object contextValue = ThreadContext.updateThreadContext(continuationDelegateContext, null);
        UndispatchedContinuation undispatchedContinuation = contextValue != ThreadContext.NO_THREAD_ELEMENTS ? CoroutineManager.updateUndispatchedCompletion(continuationDelegate, continuationDelegateContext, contextValue) : null;


        try {
            this.continuation.resumeWith(unboxedResult);
            Unit contextElement = Unit.INSTANCE;
        } finally {
            // Restoring in finally resets thread values even if resumeWith throws. The call on the
            // completion also clears that completion's pair for this thread.
            if (undispatchedContinuation == null || undispatchedContinuation.canSkipRecovery()) {

                ThreadContext.restoreThreadContext(continuationDelegateContext, contextValue);
            }

        }

    }



    public UndispatchedContinuation(Continuation of, CoroutineContext context) {
        // Adds EmptyContext when it is absent, using the element as its own key to test for it.
        super(of, context.get(EmptyContext.instance) == null ? context.plus(EmptyContext.instance) : context);

        coroutinecontext.Element manager = of.getContext().get(support.ObjectSupport.INTERCEPTOR_KEY);
        // Unless the interceptor is a ContactsRepository, the context's thread values are applied
        // and reverted at once, and the previous values are saved for afterResume to restore.
        if (!(manager instanceof ContactsRepository)) {

            Object oldValue = ThreadContext.updateThreadContext(context, null);
            ThreadContext.restoreThreadContext(context, oldValue);
            this.saveState(context, oldValue);
        }
    }
}
