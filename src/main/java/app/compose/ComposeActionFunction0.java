/*
 * A no-argument callback bound to a compose activity, where the mode picks one of three actions:
 * close the screen, press the send button, or open the system settings details page for this app.
 * invoke() runs the chosen action and returns Unit for every mode, so the switch there only
 * forwards to runAction().
 */
package app.compose;

import android.content.Intent;
import android.net.Uri;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import intrinsics.IntrinsicsKt;

import kotlin.jvm.internal.Lambda;

import bindings.ComposeBinding;

import sms.app.messages.app.message.box.message.me.presenter.msgcompose.activity.ComposeActivity;

public final class ComposeActionFunction0 extends Lambda implements Function0 {
    public final ComposeActivity activity;
    /**
     * 0 finishes the activity, 1 clicks the send button, and any other value opens app settings.
     */
    public final int mode;

    public ComposeActionFunction0(ComposeActivity composeActivity, int i) {
        super(0);
        this.mode = i;
        this.activity = composeActivity;
    }

    public final void runAction() {
        int i = this.mode;
        ComposeActivity composeActivity = this.activity;
        switch (i) {
            case 0:
                composeActivity.finish();
                return;
            case 1:
                ComposeBinding binding = ComposeActivity.getBinding(composeActivity);
                // A null binding raises Kotlin's uninitialised-property error for "binding"
                // instead of a plain NullPointerException.
                if (binding == null) {
                    IntrinsicsKt.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // performClick runs whatever click handler the send button already has, so sending
                // follows the same path as a user tap.
                binding.sendButton.performClick();
                return;
            default:
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.addCategory("android.intent.category.DEFAULT");
                // The package: URI names this app, so the settings screen opens on this app's own
                // details.
                intent.setData(Uri.parse("package:" + composeActivity.getPackageName()));
                intent.addFlags(268435456);
                intent.addFlags(1073741824);
                intent.addFlags(8388608);
                composeActivity.startActivity(intent);
                return;
        }
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                runAction();
                return Unit.INSTANCE;
            case 1:
                runAction();
                return Unit.INSTANCE;
            default:
                runAction();
                return Unit.INSTANCE;
        }
    }
}
