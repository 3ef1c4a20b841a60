/*
 * Handles the two buttons of the number picker dialog built by ContactLazyFactory: kind 0 records
 * PickerChoice.ALWAYS and any other kind records PickerChoice.JUST_ONCE. Either way, nothing is
 * recorded unless the activity's phone number picker adapter has a selection. With a selection,
 * the choice is stored, the contact item held by the dialog builder goes to
 * handleContactSelection, and the long-click flag is cleared. Without one, only a toast with the
 * picker title is shown.
 */
package contact.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.device.ActivityHelper;

import numberpicker.NumberPickerDialogBuilder;
import numberpicker.PickerChoice;

import qg.u0_2;

import sms.app.messages.app.message.box.message.base_module.model.ContactItem;
import sms.app.messages.app.message.box.message.me.presenter.contact.activity.ContactActivity;

public final class NumberPickerChoiceFunction extends rj.m_2 implements Function0<Object> {
    public final ContactActivity activity;
    public final NumberPickerDialogBuilder dialogBuilder;
    public final int kind;

    public NumberPickerChoiceFunction(ContactActivity activity, NumberPickerDialogBuilder dialogBuilder, int kind) {
        super(0);
        this.kind = kind;
        this.activity = activity;
        this.dialogBuilder = dialogBuilder;
    }

    public final void handlePickerChoice() {
        switch (this.kind) {
            case 0: {
                if (this.activity.getPhoneNumberPickerAdapter().hasSelection()) {
                    // The action is stored before the item goes to handleContactSelection, so it
                    // is already set when that call runs.
                    ContactActivity.setAction(this.activity, PickerChoice.ALWAYS);
                    final ContactItem item = this.dialogBuilder.getContactItem();
                    // A builder with no contact item still records the choice and clears the flag;
                    // only the selection is skipped.
                    if (item != null) {
                        this.activity.handleContactSelection(item);
                    }

                    ContactActivity.setIsLongClick(this.activity, false);
                } else {
                    // The title string doubles as the prompt shown when a button is pressed before
                    // a number is picked.
                    String message = this.activity.getResources().getString(sms.app.messages.app.message.box.message.me.R.string.compose_number_picker_title);
                    u0_2.j(message, "resources.getString(R.st…pose_number_picker_title)");
                    ActivityHelper.showToast(this.activity, message);
                }
                break;
            }
            default: {
                if (this.activity.getPhoneNumberPickerAdapter().hasSelection()) {
                    ContactActivity.setAction(this.activity, PickerChoice.JUST_ONCE);
                    final ContactItem item = this.dialogBuilder.getContactItem();
                    if (item != null) {
                        this.activity.handleContactSelection(item);
                    }

                    ContactActivity.setIsLongClick(this.activity, false);
                } else {
                    String message = this.activity.getResources().getString(sms.app.messages.app.message.box.message.me.R.string.compose_number_picker_title);
                    u0_2.j(message, "resources.getString(R.st…pose_number_picker_title)");
                    ActivityHelper.showToast(this.activity, message);
                }
            }
        }
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.handlePickerChoice();
                return Unit.INSTANCE;
            default:
                this.handlePickerChoice();
                return Unit.INSTANCE;
        }
    }
}
