package conversationinfo;

import sms.app.messages.app.message.box.message.me.presenter.conversationinfo.activity.ConversationInfoActivity;

/** Injects ConversationInfoActivity's fields from the activity component. */
public interface ConversationInfoActions {
    void injectConversationInfoActivity(ConversationInfoActivity activity);
}
