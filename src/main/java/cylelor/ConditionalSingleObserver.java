/*
 * Single observer with two behaviours chosen by kind. With kind 0, target is an AtomicReference
 * that takes the upstream disposable in place of downstream, and both outcomes pass straight
 * through. With any other kind, target is a DoOnSuccessSingle whose onSuccess consumer sees each
 * value before downstream does.
 */
package cylelor;

import java.util.concurrent.atomic.AtomicReference;

import disposables.Disposable;

import disposal.DisposableHelper;

import errors.FatalErrors;

import reactive.SingleValueObserver;

import singles.DoOnSuccessSingle;

public final class ConditionalSingleObserver implements SingleValueObserver {
    public final int kind;
    public final Object target;
    public final SingleValueObserver downstream;

    public ConditionalSingleObserver(Object obj, SingleValueObserver observer, int i) {
        this.kind = i;
        this.target = obj;
        this.downstream = observer;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        switch (this.kind) {
            case 0:
                // Downstream gets no onSubscribe in this mode; the disposable is kept in target.
                DisposableHelper.replace((AtomicReference) this.target, disposable);
                return;
            default:
                this.downstream.onSubscribe(disposable);
                return;
        }
    }

    @Override
    public final void onError(Throwable th) {
        int i = this.kind;
        SingleValueObserver observer = this.downstream;
        switch (i) {
            case 0:
                observer.onError(th);
                return;
            default:
                observer.onError(th);
                return;
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        int i = this.kind;
        SingleValueObserver observer = this.downstream;
        switch (i) {
            case 0:
                observer.onSuccess(obj);
                return;
            default:
                try {
                    ((DoOnSuccessSingle) this.target).onSuccess.accept(obj);
                } catch (Throwable th) {
                    // If the consumer throws, FatalErrors.throwIfFatal inspects the error first,
                    // and it then goes downstream as onError in place of onSuccess.
                    FatalErrors.throwIfFatal(th);
                    observer.onError(th);
                    return;
                }
                observer.onSuccess(obj);
                return;
        }
    }
}
