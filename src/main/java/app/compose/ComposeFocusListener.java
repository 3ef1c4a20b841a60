/*
 * Focus listener that passes each focus change of its view, together with the stored binding and
 * activity, to ComposeActivity.hideEmojiKeyboard.
 */
package app.compose;

import android.view.View;

import bindings.ComposeBinding;

import sms.app.messages.app.message.box.message.me.presenter.msgcompose.activity.ComposeActivity;

public final class ComposeFocusListener implements View.OnFocusChangeListener {
    public final ComposeBinding binding;
    public final ComposeActivity activity;

    public ComposeFocusListener(ComposeBinding composeBinding, ComposeActivity composeActivity) {
        this.binding = composeBinding;
        this.activity = composeActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Runs both when focus is gained and when it is lost, and hasFocus is passed through so
        // the activity handles each case.
        ComposeActivity.hideEmojiKeyboard(this.binding, this.activity, hasFocus);
    }
}
