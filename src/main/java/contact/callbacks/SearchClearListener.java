/*
 * Click listener for two controls of the contact screen: kind 0 sends a back press through the
 * activity, and any other kind empties the search field.
 */
package contact.callbacks;

import android.view.View;

import databinding.ActivityContactBinding;

import qg.u0_2;

import sms.app.messages.app.message.box.message.me.presenter.contact.activity.ContactActivity;

public final class SearchClearListener implements View.OnClickListener {
    public final ContactActivity activity;
    public final int kind;

    public SearchClearListener(ContactActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ContactActivity.dispatchBackPress(this.activity);
                break;
            default:
                u0_2.m(this.activity, "this$0");
                ActivityContactBinding binding = ContactActivity.getBinding(this.activity);
                // A null binding goes to u0_2.c0 and throw null, so the search text is only
                // cleared once the binding exists.
                if (binding == null) {
                    u0_2.c0("binding");
                    throw null;
                } else {
                    binding.search.setText("");
                }
        }
    }
}
