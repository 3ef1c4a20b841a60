package widget;

import sms.app.messages.app.message.box.message.me.presenter.splash.SplashActivity;

/** Injects SplashActivity's fields from the activity component. */
public interface WidgetInjector {
    void injectSplashActivity(SplashActivity activity);
}
