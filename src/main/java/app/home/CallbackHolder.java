package app.home;

import coroutines.semaphore.CallbackAdapter;

import kotlin.jvm.functions.Function1;

/**
 * Keeps the given adapter as a plain Function1 for callers that only need to invoke it.
 */
public final class CallbackHolder {
    public final Function1 callback;

    public CallbackHolder(CallbackAdapter semaphore) {
        this.callback = semaphore;
    }
}
