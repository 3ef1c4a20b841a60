/*
 * Base for an observer placed between an upstream source and a downstream observer. It hands
 * itself downstream as the Disposable, forwards only the first terminal event, and exposes the
 * upstream's queue when the upstream supports fusion. Subclasses supply onNext and the remaining
 * queue methods.
 */
package cylelor;

import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

import io.reactivex.rxjava3.operators.QueueDisposable;

import io.reactivex.rxjava3.core.Observer;

import utils.ListUtils;

public abstract class AbstractFuseableObserver implements Observer, QueueDisposable {
    public final Observer downstream;
    public boolean done;
    public QueueDisposable queueDisposable;
    public int sourceMode;
    public Disposable upstream;

    public AbstractFuseableObserver(Observer smsRepository) {
        this.downstream = smsRepository;
    }

    @Override
    public final void clear() {
        // clear and isEmpty use the queue captured in onSubscribe, so they need the upstream to
        // have been a QueueDisposable.
        this.queueDisposable.clear();
    }

    @Override
    public final void dispose() {
        this.upstream.dispose();
    }

    @Override
    public final boolean isEmpty() {
        return this.queueDisposable.isEmpty();
    }

    @Override
    public final boolean offer(Object obj) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public final void onComplete() {
        if (this.done) {
            return;
        }
        this.done = true;
        this.downstream.onComplete();
    }

    @Override
    public final void onError(Throwable th) {
        if (this.done) {
            // An error arriving after termination goes to ListUtils.onError instead of downstream,
            // so downstream gets at most one terminal event.
            ListUtils.onError(th);
        } else {
            this.done = true;
            this.downstream.onError(th);
        }
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        // validate rejects a second subscription, so the upstream and its queue are set once,
        // before downstream sees this observer.
        if (DisposableHelper.validate(this.upstream, disposable)) {
            this.upstream = disposable;
            if (disposable instanceof QueueDisposable) {
                this.queueDisposable = (QueueDisposable) disposable;
            }
            this.downstream.onSubscribe(this);
        }
    }
}
