/*
 * Keeps the send button and the part counter in step with the message text. On each change the
 * text is trimmed. If the text or the attachment list is non-empty, the button is enabled at full
 * opacity and the counter is updated; otherwise the button is disabled at half opacity and the
 * counter is hidden. Only onTextChanged does any work.
 */
package app.compose;

import android.view.View;
import android.text.Editable;
import android.text.TextWatcher;

import intrinsics.IntrinsicsKt;

import kotlin.text.StringsKt;

import xj.ViewUtils;

import bindings.ComposeBinding;

import sms.app.messages.app.message.box.message.me.common.customviews.MessagesTextView;
import sms.app.messages.app.message.box.message.me.presenter.msgcompose.activity.ComposeActivity;

public final class ComposeTextWatcher implements TextWatcher {
    public final ComposeActivity activity;
    public final ComposeBinding binding;

    public ComposeTextWatcher(ComposeBinding composeBinding, ComposeActivity composeActivity) {
        this.activity = composeActivity;
        this.binding = composeBinding;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        int i4;
        // The trimmed text drives both the empty check and the length, so leading and trailing
        // spaces never count toward parts.
        String obj = StringsKt.trim(String.valueOf(charSequence)).toString();
        boolean z = obj.length() > 0;
        ComposeBinding composeBinding = this.binding;
        // Attachments alone keep sending enabled, even when the text is blank.
        if (z || !ComposeActivity.getAttachmentsList(this.activity).isEmpty()) {
            composeBinding.sendButton.setEnabled(true);
            composeBinding.sendButton.setImageAlpha(255);
            int length = obj.length();
            if (length == 0) {
                i4 = 0;
            } else {
                // Parts of 159 characters, rounded up: 159 characters gives 1 part, 160 gives 2,
                // and 400 gives 3.
                i4 = ((length - 1) / 159) + 1;
            }
            // Remaining characters and part count, shown once the text spans several parts
            String str = i4 <= 1 ? "" : (i4 * 159) - length + " / " + i4;
            // For 400 characters, 3 × 159 − 400 = 77, so the counter reads "77 / 3"; one part or
            // none gives an empty string.
            MessagesTextView messagesTextView = composeBinding.counter;
            messagesTextView.setText(str);
            IntrinsicsKt.checkNotNullExpressionValue(messagesTextView, "counter");
            CharSequence text = messagesTextView.getText();
            IntrinsicsKt.checkNotNullExpressionValue(text, "counter.text");
            // The counter is shown only when its text is not blank, so a single-part message hides
            // it.
            ViewUtils.setVisibleOrGone(messagesTextView, !StringsKt.isBlank(text), 8);
            return;
        }
        // With neither text nor attachments, the button is disabled and dimmed to an image alpha
        // of 128 out of 255.
        composeBinding.sendButton.setEnabled(false);
        composeBinding.sendButton.setImageAlpha(128);
        MessagesTextView messagesTextView2 = composeBinding.counter;
        IntrinsicsKt.checkNotNullExpressionValue(messagesTextView2, "counter");
        // It is set only when the view is not already gone.
        if (messagesTextView2.getVisibility() != View.GONE) {
            messagesTextView2.setVisibility(View.GONE);
        }
    }
}
