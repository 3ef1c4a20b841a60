package xp;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import prefs.AppPreference;
import sms.app.messages.app.message.box.message.me.common.customviews.AvatarView;

/**
 * Injecting base of AvatarView (Hilt_AvatarView): the view component fills its fields in the
 * constructor, before the subclass inflates and draws (onFinishInflate already needs them). A view
 * whose context has no activity component (layout preview, a plain context) gets its own
 * AppPreference instead.
 */
public abstract class BaseAvatarView extends FrameLayout {
    private ViewComponentManager componentManager;

    public BaseAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inject();
    }

    private void inject() {
        if (!isInEditMode() && hasActivityComponent(getContext())) {
            componentManager = new ViewComponentManager(this, false);
            ((AvatarViewInjector) componentManager.generatedComponent()).injectAvatarView((AvatarView) this);
        } else {
            ((AvatarView) this).appPreference = new AppPreference(getContext());
            ((AvatarView) this).appPreference.init();
        }
    }

    private static boolean hasActivityComponent(Context context) {
        while (context instanceof android.content.ContextWrapper) {
            if (context instanceof GeneratedComponentManager) {
                return true;
            }
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return false;
    }
}
