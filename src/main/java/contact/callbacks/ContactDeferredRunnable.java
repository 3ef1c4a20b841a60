/*
 * Runs one of two keyboard actions on the contact activity, chosen by kind when the runnable is
 * built, so either action can be handed to anything that takes a Runnable.
 */
package contact.callbacks;

import sms.app.messages.app.message.box.message.me.presenter.contact.activity.ContactActivity;

public final class ContactDeferredRunnable implements Runnable {
    public final ContactActivity activity;
    public final int kind;

    public ContactDeferredRunnable(ContactActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ContactActivity.showKeyboard(this.activity);
                break;
            // Any kind other than 0 hides the keyboard, not just kind 1.
            default:
                ContactActivity.hideKeyboard(this.activity);
        }
    }
}
