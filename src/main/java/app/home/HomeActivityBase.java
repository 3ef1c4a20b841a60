/*
 * Base for the home activity that registers, during construction, a listener that runs dependency
 * injection once a context is available.
 */
package app.home;

import app.di.ActivityComponentImpl;
import androidx.activity.contextaware.OnContextAvailableListener;

import sms.app.messages.app.message.box.message.base_module.activity.MessageBaseActivity;
import sms.app.messages.app.message.box.message.me.presenter.home.activity.HomeActivity;

public abstract class HomeActivityBase extends MessageBaseActivity {

    private boolean injected = false;

    public HomeActivityBase() {
        OnContextAvailableListener activityCallback = context -> inject();
        addOnContextAvailableListener(activityCallback);
    }

    @Override
    public final void inject() {
        // The flag makes injection run at most once, even if the listener fires again or inject is
        // called directly.
        if (!this.injected) {
            this.injected = true;
            ActivityComponentImpl activityComponentImpl = (ActivityComponentImpl) ((HomeMarker) generatedComponent());
            // The cast means any subclass other than HomeActivity fails here with a
            // ClassCastException.
            HomeActivity homeActivity = (HomeActivity) this;
            activityComponentImpl.injectHomeActivity(homeActivity);
        }
    }
}
