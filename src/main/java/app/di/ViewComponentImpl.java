/*
 * Injects custom views. The avatar and preference views each get a new AppPreference from the
 * singleton component, and both text views get a FontRepository from its text styler provider.
 */
package app.di;

import sms.app.messages.app.message.box.message.me.common.customviews.AvatarView;
import sms.app.messages.app.message.box.message.me.common.customviews.MessagesEditText;
import sms.app.messages.app.message.box.message.me.common.customviews.MessagesTextView;
import sms.app.messages.app.message.box.message.me.common.customviews.PreferenceView;

import aq.FontRepository;

import xp.AvatarViewInjector;
import xp.MessagesEditTextInjector;
import xp.MessagesTextViewInjector;
import xp.PreferenceViewInjector;

public final class ViewComponentImpl implements dagger.hilt.android.components.ViewComponent, dagger.hilt.internal.GeneratedComponent,
        AvatarViewInjector,
        MessagesEditTextInjector,
        MessagesTextViewInjector,
        PreferenceViewInjector {
    private final SingletonComponentImpl singletonCImpl;

    private final ActivityRetainedComponent activityRetainedCImpl;

    private final ActivityComponentImpl activityCImpl;

    /**
     * A self reference kept in the same pattern as the singleton component.
     */
    private final ViewComponentImpl viewCImpl = this;

    public ViewComponentImpl(SingletonComponentImpl SingletonComponentImpl, ActivityRetainedComponent activityRetainedComponent,
                      ActivityComponentImpl ActivityComponentImpl) {
        this.singletonCImpl = SingletonComponentImpl;
        this.activityRetainedCImpl = activityRetainedComponent;
        this.activityCImpl = ActivityComponentImpl;
    }

    public void injectAvatarView(AvatarView avatarView) {
        // Each AvatarView gets its own new AppPreference, because createContextHelper builds one
        // per call.
        avatarView.appPreference = this.singletonCImpl.createContextHelper();
    }

    public void injectMessagesEditText(MessagesEditText messagesEditText) {
        // The static accessor is used because the provider field is private to
        // SingletonComponentImpl. The result is cast from the raw provider to FontRepository.
        messagesEditText.c = (FontRepository) SingletonComponentImpl.getTextViewStylerProvider(this.singletonCImpl).get();
    }

    public void injectMessagesTextView(MessagesTextView messagesTextView) {
        messagesTextView.c = (FontRepository) SingletonComponentImpl.getTextViewStylerProvider(this.singletonCImpl).get();
    }

    public void injectPreferenceView(PreferenceView preferenceView) {
        // The preference view's E field receives a new AppPreference, just as AvatarView's
        // appPreference does.
        preferenceView.E = this.singletonCImpl.createContextHelper();
    }
}
