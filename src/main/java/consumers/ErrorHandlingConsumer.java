/*
 * RxJava consumer whose behaviour is picked by an integer kind: kind 0 ignores every value, and
 * any other kind treats the value as a Throwable and reports it wrapped in
 * OnErrorNotImplementedException.
 */
package consumers;

import io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException;

import io.reactivex.rxjava3.functions.Consumer;

import utils.ListUtils;

public final class ErrorHandlingConsumer implements Consumer {
    public final int kind;

    public ErrorHandlingConsumer(int i) {
        this.kind = i;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                return;
            default:
                // The cast is unchecked, so a value that is not a Throwable fails here with
                // ClassCastException.
                ListUtils.reportError(new OnErrorNotImplementedException((Throwable) obj));
                return;
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 0:
                return "EmptyConsumer";
            default:
                return super.toString();
        }
    }
}
