package xp;

import sms.app.messages.app.message.box.message.me.common.customviews.PreferenceView;

/** Injects PreferenceView's fields from the view component. */
public interface PreferenceViewInjector {
    void injectPreferenceView(PreferenceView preferenceView);
}
