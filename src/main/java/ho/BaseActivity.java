package ho;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.di.ActivityComponentImpl;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import sms.app.messages.app.message.box.message.base_module.activity.MessageBaseActivity;
import sms.app.messages.app.message.box.message.me.presenter.block.activity.BlockingActivity;
import sms.app.messages.app.message.box.message.me.presenter.conversationinfo.activity.ConversationInfoActivity;
import sms.app.messages.app.message.box.message.me.presenter.gallery.activity.MMSMediaActivity;
import sms.app.messages.app.message.box.message.me.presenter.schedule.activity.ScheduleActivity;
import sms.app.messages.app.message.box.message.me.presenter.search.activity.SearchActivity;
import sms.app.messages.app.message.box.message.me.presenter.setting.notification.NotificationSettingsActivity;
import sms.app.messages.app.message.box.message.me.presenter.splash.SplashActivity;

/**
 * Injecting base of every screen (the Hilt base of MessageBaseActivity). Injection runs once, when
 * the context becomes available. Screens that have an injecting base of their own override
 * inject(); the others are injected here by their type.
 */
public abstract class BaseActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    public BaseActivity() {
        addOnContextAvailableListener(context -> inject());
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final Object c() {
        return generatedComponent();
    }

    @Override
    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    public void inject() {
        if (injected) {
            return;
        }
        injected = true;
        ActivityComponentImpl component = (ActivityComponentImpl) generatedComponent();
        if (this instanceof SplashActivity) {
            component.injectSplashActivity((SplashActivity) this);
        } else if (this instanceof BlockingActivity) {
            component.injectBlockingActivity((BlockingActivity) this);
        } else if (this instanceof ConversationInfoActivity) {
            component.injectConversationInfoActivity((ConversationInfoActivity) this);
        } else if (this instanceof MMSMediaActivity) {
            component.injectMMSMediaActivity((MMSMediaActivity) this);
        } else if (this instanceof NotificationSettingsActivity) {
            component.injectNotificationSettingsActivity((NotificationSettingsActivity) this);
        } else if (this instanceof ScheduleActivity) {
            component.injectScheduleActivity((ScheduleActivity) this);
        } else if (this instanceof SearchActivity) {
            component.injectSearchActivity((SearchActivity) this);
        } else {
            component.injectMessageBaseActivity((MessageBaseActivity) this);
        }
    }

    public void injectMembers() {
        inject();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
