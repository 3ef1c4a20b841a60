package xp;

import sms.app.messages.app.message.box.message.me.common.customviews.AvatarView;

/** Injects AvatarView's fields from the view component. */
public interface AvatarViewInjector {
    void injectAvatarView(AvatarView avatarView);
}
