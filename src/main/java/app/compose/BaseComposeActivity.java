/*
 * Injects this screen's dependencies exactly once, as soon as a context is available. The
 * constructor registers a listener that calls inject(). inject() hands this object, cast to
 * ComposeActivity, to the generated component, so a subclass that is not a ComposeActivity fails
 * the cast.
 */
package app.compose;


import app.di.ActivityComponentImpl;

import sms.app.messages.app.message.box.message.base_module.activity.MessageBaseActivity;
import sms.app.messages.app.message.box.message.me.presenter.msgcompose.activity.ComposeActivity;

public abstract class BaseComposeActivity extends MessageBaseActivity {
    private boolean injected = false;

    public BaseComposeActivity() {
        addOnContextAvailableListener(context -> inject());
    }

    @Override
    public final void inject() {
        // The flag is set before injecting, so any later call returns at once.
        if (!this.injected) {
            this.injected = true;
            compose.ComposeInjector injector = (compose.ComposeInjector) generatedComponent();
            ComposeActivity composeActivity = (ComposeActivity) this;
            ((ActivityComponentImpl) injector).injectComposeActivity(composeActivity);
        }
    }
}
