/*
 * Completable observer that is its own Disposable: the AtomicReference it extends holds either the
 * upstream disposable or the DISPOSED marker. Either terminal event sets the marker. An error is
 * also wrapped in OnErrorNotImplementedException and handed to ListUtils.onError.
 */
package cylelor;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

import io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException;

import io.reactivex.rxjava3.core.CompletableObserver;

import utils.ListUtils;

public final class AtomicDisposableObserver extends AtomicReference implements CompletableObserver, Disposable {
    private static final long serialVersionUID = -7545121636549663526L;

    @Override
    public final void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public final boolean isDisposed() {
        return get() == DisposableHelper.DISPOSED;
    }

    @Override
    public final void onComplete() {
        lazySet(DisposableHelper.DISPOSED);
    }

    @Override
    public final void onError(Throwable th) {
        lazySet(DisposableHelper.DISPOSED);
        ListUtils.onError(new OnErrorNotImplementedException(th));
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        // setOnce keeps only the first disposable, so a second subscription does not replace the
        // upstream.
        DisposableHelper.setOnce(this, disposable);
    }
}
