/*
 * QueueDisposable base whose offer always throws, leaving the other queue operations to
 * subclasses.
 */
package cylelor;

import io.reactivex.rxjava3.operators.QueueDisposable;

public abstract class AbstractNoOfferObserver implements QueueDisposable {
    @Override
    public final boolean offer(Object obj) {
        throw new UnsupportedOperationException("Should not be called");
    }
}
