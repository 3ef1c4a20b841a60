/*
 * Adapts a Kotlin one-argument function to the Material date picker's positive-button listener,
 * passing the picker's selection straight to it.
 */
package app.home;


import kotlin.jvm.functions.Function1;

public final class CallbackHolder implements com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener {
    public final Function1 callback;

    public CallbackHolder(Function1 semaphore) {
        this.callback = semaphore;
    }

    @Override
    public void onPositiveButtonClick(Object selection) {
        callback.invoke(selection);
    }
}
