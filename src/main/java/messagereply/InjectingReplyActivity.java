/*
 * Base activity for the reply screen that runs member injection at most once through the generated
 * component.
 */
package messagereply;


import sms.app.messages.app.message.box.message.base_module.activity.MessageBaseActivity;
import sms.app.messages.app.message.box.message.me.presenter.messagereply.MessagesReplyActivity;

import reply.MessageReplyInjector;

public abstract class InjectingReplyActivity extends MessageBaseActivity {
    private boolean injected = false;

    public InjectingReplyActivity() {
        // Injects dependencies once a context is available (the base registers that listener)
    }

    @Override
    public final void inject() {
        // The flag makes repeated inject calls harmless; the cast below needs this instance to be
        // a MessagesReplyActivity, or it throws ClassCastException.
        if (!this.injected) {
            this.injected = true;
            ((MessageReplyInjector) generatedComponent()).injectMessagesReplyActivity((MessagesReplyActivity) this);
        }
    }
}
