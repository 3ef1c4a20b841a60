package contacts;

import sms.app.messages.app.message.box.message.me.presenter.contact.activity.ContactActivity;

/** Injects ContactActivity's fields from the activity component. */
public interface ContactCallbacks {
    void injectContactActivity(ContactActivity activity);
}
