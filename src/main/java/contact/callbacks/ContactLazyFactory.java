/*
 * Produces, on demand, the values and actions the contact activity needs; the kind chosen at
 * construction decides what invoke does. Kind 0 builds a ContactDataSource from a main-looper
 * Handler and the activity's sync and conversation repositories. Kinds 1 to 4 go through
 * updateAdsVisibility, which shows or hides the list ad container, finishes the activity, or
 * records a cancelled number pick. Any other kind builds the number picker dialog. That dialog's
 * buttons are wired to NumberPickerChoiceFunction kinds 0 and 1, and its cancel listener to kind 4
 * of this class.
 */
package contact.callbacks;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.repository.ConversationRepository;

import datasource.ContactDataSource;

import app.sync.SyncRepository;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import numberpicker.NumberPickerDialogBuilder;
import numberpicker.PickerChoice;

import databinding.ActivityContactBinding;

import qg.u0_2;

import sms.app.messages.app.message.box.message.me.presenter.contact.activity.ContactActivity;

public final class ContactLazyFactory extends rj.m_2 implements Function0<Object> {
    public final ContactActivity activity;
    public final int kind;

    public ContactLazyFactory(ContactActivity activity, int kind) {
        super(0);
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * Only called for kinds 1 to 4, and kind 4 lands in the default branch.
     */
    public final void updateAdsVisibility() {
        switch (this.kind) {
            case 1: {
                ActivityContactBinding binding = ContactActivity.getBinding(this.activity);
                if (binding == null) {
                    u0_2.c0("binding");
                    throw null;
                }
                View flListAds = binding.flListAds;
                u0_2.j(flListAds, "binding.flListAds");
                // Visibility is written only when it differs, so repeated calls leave the view
                // alone.
                if (flListAds.getVisibility() != View.VISIBLE) {
                    flListAds.setVisibility(View.VISIBLE);
                }
                break;
            }
            case 2: {
                ActivityContactBinding binding = ContactActivity.getBinding(this.activity);
                if (binding == null) {
                    u0_2.c0("binding");
                    throw null;
                }
                View flListAds = binding.flListAds;
                u0_2.j(flListAds, "binding.flListAds");
                if (flListAds.getVisibility() != View.GONE) {
                    flListAds.setVisibility(View.GONE);
                }
                break;
            }
            case 3:
                this.activity.finish();
                break;
            default:
                // A cancelled picker records PickerChoice.CANCEL and clears the long-click flag,
                // as the picker buttons do for their own choices, except that no contact is
                // selected.
                ContactActivity.setAction(this.activity, PickerChoice.CANCEL);
                ContactActivity.setIsLongClick(this.activity, false);
        }
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Looper mainLooper = Looper.getMainLooper();
                // The Handler is bound to the main looper whichever thread runs invoke, so work
                // posted to it runs on the main thread.
                Handler handler = new Handler(mainLooper);
                SyncRepository syncRepository = this.activity.syncRepository;
                // Both repositories are fields on the activity and must be set before this runs. A
                // null one ends in u0_2.c0 and throw null instead of a data source.
                if (syncRepository == null) {
                    u0_2.c0("syncRepository");
                    throw null;
                } else {
                    ConversationRepository conversationRepository = this.activity.conversationRepository;
                    if (conversationRepository == null) {
                        u0_2.c0("conversationRepository");
                        throw null;
                    } else {
                        return new ContactDataSource(handler, syncRepository, conversationRepository);
                    }
                }
            case 1:
                this.updateAdsVisibility();
                return Unit.INSTANCE;
            case 2:
                this.updateAdsVisibility();
                return Unit.INSTANCE;
            case 3:
                this.updateAdsVisibility();
                return Unit.INSTANCE;
            case 4:
                this.updateAdsVisibility();
                return Unit.INSTANCE;
            default:
                NumberPickerDialogBuilder dialogBuilder = new NumberPickerDialogBuilder(this.activity);
                dialogBuilder.setTitle(sms.app.messages.app.message.box.message.me.R.string.compose_number_picker_title);
                dialogBuilder.setAdapter(this.activity.getPhoneNumberPickerAdapter());
                dialogBuilder.setPositiveButton(sms.app.messages.app.message.box.message.me.R.string.compose_number_picker_always);
                // Positive maps to kind 0 (ALWAYS) and negative to kind 1 (JUST_ONCE) in
                // NumberPickerChoiceFunction. Both receive this builder so they can read the
                // contact item stored on it.
                dialogBuilder.setPositiveListener(new NumberPickerChoiceFunction(this.activity, dialogBuilder, 0));
                dialogBuilder.setNegativeButton(sms.app.messages.app.message.box.message.me.R.string.compose_number_picker_once);
                dialogBuilder.setNegativeListener(new NumberPickerChoiceFunction(this.activity, dialogBuilder, 1));
                // Kind 4 routes a cancel to the default branch of updateAdsVisibility.
                dialogBuilder.setOnCancelListener(new ContactLazyFactory(this.activity, 4));
                return dialogBuilder;
        }
    }
}
