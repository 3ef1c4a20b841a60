/*
 * Switches the contact screen's input between dial pad and keyboard modes using the two header
 * icons ivDial and ivKeyboard. Kind 0 hides ivDial, shows ivKeyboard and calls
 * showKeyboardDelayed. Kind 1 does the reverse and calls hideKeyboardDelayed. Any other kind
 * leaves the icons alone and shows or hides the keyboard depending on whether ivDial is visible.
 * Kinds 0 and 1 also log their click under top_dial or top_keyboard.
 */
package contact.callbacks;

import android.view.View;

import app.core.AppUtilsKt;

import databinding.ActivityContactBinding;

import qg.u0_2;

import sms.app.messages.app.message.box.message.me.presenter.contact.activity.ContactActivity;

public final class DialpadToggleListener implements View.OnClickListener {
    /**
     * The binding is held directly rather than fetched from the activity, so the listener acts on
     * the views of the binding it was built with.
     */
    public final ActivityContactBinding binding;
    public final ContactActivity activity;
    public final int kind;

    public DialpadToggleListener(ActivityContactBinding binding, ContactActivity activity, int kind) {
        this.kind = kind;
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                int flags = ContactActivity.defaultFlags;
                u0_2.m(binding, "$this_with");
                u0_2.m(activity, "this$0");
                AppUtilsKt.logEventWithPrefix("top_dial", "click", "contact", true);
                View ivDial = binding.ivDial;
                u0_2.j(ivDial, "ivDial");
                // The checks skip setVisibility
                // calls that would change nothing.
                if (ivDial.getVisibility() != View.GONE) {
                    ivDial.setVisibility(View.GONE);
                }
                View ivKeyboard = binding.ivKeyboard;
                u0_2.j(ivKeyboard, "ivKeyboard");
                if (ivKeyboard.getVisibility() != View.VISIBLE) {
                    ivKeyboard.setVisibility(View.VISIBLE);
                }
                // The keyboard call comes after the icon swap, so the icons already show the new
                // mode when it runs.
                activity.showKeyboardDelayed();
                break;
            }
            case 1: {
                int flags = ContactActivity.defaultFlags;
                u0_2.m(binding, "$this_with");
                u0_2.m(activity, "this$0");
                AppUtilsKt.logEventWithPrefix("top_keyboard", "click", "contact", true);
                View ivKeyboard = binding.ivKeyboard;
                u0_2.j(ivKeyboard, "ivKeyboard");
                if (ivKeyboard.getVisibility() != View.GONE) {
                    ivKeyboard.setVisibility(View.GONE);
                }
                View ivDial = binding.ivDial;
                u0_2.j(ivDial, "ivDial");
                if (ivDial.getVisibility() != View.VISIBLE) {
                    ivDial.setVisibility(View.VISIBLE);
                }
                activity.hideKeyboardDelayed();
                break;
            }
            default: {
                int flags = ContactActivity.defaultFlags;
                u0_2.m(binding, "$this_with");
                u0_2.m(activity, "this$0");
                View ivDial = binding.ivDial;
                u0_2.j(ivDial, "ivDial");
                // Kinds 0 and 1 keep exactly one icon visible, so a hidden dial icon means the
                // keyboard was opened and is closed. The icons are not touched on this path.
                if (ivDial.getVisibility() != View.VISIBLE) {
                    activity.hideKeyboardDelayed();
                } else {
                    activity.showKeyboardDelayed();
                }
                break;
            }
        }
    }
}
