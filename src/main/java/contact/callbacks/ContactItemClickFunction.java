/*
 * Handles taps on contact list entries and refreshes the contact list for the contact activity,
 * with the behaviour chosen by kind. Kinds 0 and 1 receive a ContactItem. Kind 0 logs the click,
 * then closes the phone number dialog if it is open, or else selects the item, opens the number
 * dialog for a multi-number contact, or shows a contact-already-selected toast. Kind 1 opens the
 * dialog for multi-number contacts and selects single-number ones. Any other kind receives a List
 * and passes it to the activity's contact item adapter. Every path acts through ContactActivity
 * and its phone number dialog.
 */
package contact.callbacks;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import d0.s_2;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import l0.q_2;

import app.core.AppUtilsKt;

import app.device.ActivityHelper;

import adapters.ContactItemAdapter;

import qg.u0_2;

import sms.app.messages.app.message.box.message.base_module.model.Contact;
import sms.app.messages.app.message.box.message.base_module.model.ContactItem;
import sms.app.messages.app.message.box.message.base_module.model.PhoneNumber;
import sms.app.messages.app.message.box.message.me.presenter.contact.activity.ContactActivity;

public final class ContactItemClickFunction extends rj.m_2 implements Function1<Object, Object> {
    public final ContactActivity activity;
    public final int kind;

    public ContactItemClickFunction(ContactActivity activity, int kind) {
        super(1);
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * Called from invoke for kinds 0 and 1 only, so the default branch here serves kind 1.
     */
    public final void handleContactItemClick(ContactItem contactItem) {
        Iterator contactIterator;
        PhoneNumber defaultNumber;
        PhoneNumber number;
        boolean isDefaultPresent;
        Context businessContext;
        Configuration businessConfig;
        l0.n_2 businessLocaleList;
        int resourcesFlag;
        q_2 localeListPlatform;
        Iterator numberIterator;
        Contact contact;
        switch (this.kind) {
            case 0:
                u0_2.m(contactItem, "contactItem");
                AppUtilsKt.logEventWithPrefix("contact", "click", "contacts", true);
                // An item with more than one contact is never split up here. The whole item goes
                // to handleContactSelection, unless the number dialog is open, in which case this
                // tap only closes it.
                if (contactItem.getContacts().size() > 1) {
                    int flags = ContactActivity.defaultFlags;
                    if (!this.activity.getPhoneNumberDialog().isShowing()) {
                        ContactActivity.setIsLongClick(this.activity, false);
                        this.activity.handleContactSelection(contactItem);
                    } else if (this.activity.getPhoneNumberDialog().isShowing()) {
                        this.activity.getPhoneNumberDialog().dismiss();
                    }
                } else {
                    // This branch only sees items with zero or one contact, so the loop body runs
                    // at most once. With zero contacts the tap has no effect beyond the logged
                    // event.
                    contactIterator = contactItem.getContacts().iterator();

                    while (contactIterator.hasNext()) {
                        contact = (Contact) contactIterator.next();
                        int flags = ContactActivity.defaultFlags;
                        if (!this.activity.getPhoneNumberDialog().isShowing()) {
                            ContactActivity.setIsLongClick(this.activity, false);
                            // A contact with several numbers opens the number dialog with both the
                            // contact and the item, and nothing is selected on this tap.
                            if (contact.getNumbers().size() > 1) {
                                ContactActivity.showPhoneNumberDialog(this.activity, contact, contactItem);
                                continue;
                            }

                            com.bumptech.glide.d_2.e("selectedChips : " + ContactActivity.getSelectedChips(this.activity));
                            // Duplicate checks are only needed once chips exist. With an empty
                            // chip map the item is selected directly in the else branch.
                            if (!ContactActivity.getSelectedChips(this.activity).isEmpty()) {
                                numberIterator = contact.getNumbers().iterator();

                                // The contact here has at most one number, so this runs at most
                                // once. A contact with no numbers is neither selected nor
                                // reported.
                                while (numberIterator.hasNext()) {
                                    number = (PhoneNumber) numberIterator.next();
                                    // selectedChips is looked up by contact address. A number not
                                    // yet present selects the item, and one already present only
                                    // produces a toast. Example: a chip keyed by address A plus a
                                    // tapped contact whose number has address A gives the toast.
                                    if (!ContactActivity.getSelectedChips(this.activity).containsKey(number.getContactAddress())) {
                                        this.activity.handleContactSelection(contactItem);
                                    } else {
                                        // businessContext starts as the activity and is replaced
                                        // below only when the configuration branch runs. The toast
                                        // string is always read from it.
                                        businessContext = (Context) this.activity;
                                        resourcesFlag = e0.i_2.a;
                                        // On API 33 and later the locale list comes from the
                                        // "locale" system service, or from l0.n_2.d() if that
                                        // service is absent. Older releases read it through
                                        // d0.k_2.a on the activity.
                                        if (Build.VERSION.SDK_INT >= 33) {
                                            Object systemService = ((Context) this.activity).getSystemService("locale");
                                            if (systemService != null) {
                                                localeListPlatform = new q_2(s_2.a(systemService));
                                                businessLocaleList = new l0.n_2(localeListPlatform);
                                            } else {
                                                businessLocaleList = l0.n_2.d();
                                            }
                                        } else {
                                            businessLocaleList = l0.n_2.b(d0.k_2.a((Context) this.activity));
                                        }

                                        // Up to API 32 the app locales are applied through a configuration context
                                        if (Build.VERSION.SDK_INT <= 32 && !businessLocaleList.e()) {
                                            // The locales are written into a copy made with the
                                            // Configuration copy constructor, which leaves the
                                            // configuration held by the activity's resources
                                            // unchanged.
                                            businessConfig = new Configuration(businessContext.getResources().getConfiguration());
                                            if (Build.VERSION.SDK_INT >= 24) {
                                                l0.j_2.b(businessConfig, businessLocaleList);
                                            } else {
                                                l0.i_2.a(businessConfig, businessLocaleList);
                                            }

                                            businessContext = e0.b_2.a(businessContext, businessConfig);
                                        }

                                        // The text is resolved through businessContext, so it uses
                                        // the locales applied above whenever that branch ran.
                                        String message = businessContext.getString(sms.app.messages.app.message.box.message.me.R.string.contact_already_selected);
                                        u0_2.j(message, "getString(\n             …                        )");
                                        ActivityHelper.showToast(this.activity, message);
                                    }
                                }
                            } else {
                                this.activity.handleContactSelection(contactItem);
                            }
                        } else if (this.activity.getPhoneNumberDialog().isShowing()) {
                            this.activity.getPhoneNumberDialog().dismiss();
                        }
                    }
                }
                break;
            default:
                // This branch handles kind 1. Contacts met while the phone number dialog is open
                // are skipped without action, unlike kind 0, which dismisses the dialog.
                u0_2.m(contactItem, "contactItem");
                contactIterator = contactItem.getContacts().iterator();

                while (true) {
                    int flags;
                    // The do-while pulls contacts until it finds one with the dialog closed, and
                    // returns when the iterator runs out. An empty item therefore returns at once.
                    do {
                        if (!contactIterator.hasNext()) {
                            return;
                        }

                        contact = (Contact) contactIterator.next();
                        flags = ContactActivity.defaultFlags;
                    } while (this.activity.getPhoneNumberDialog().isShowing());

                    pickNumber:
                    {
                        // A contact with several numbers always ends at showPhoneNumberDialog; the
                        // labelled block only decides whether isLongClick is set first. Example:
                        // three numbers and a default number whose isDefault is true sets
                        // isLongClick to true and then shows the dialog. Three numbers with no
                        // default shows the dialog and leaves the flag unchanged.
                        if (contact.getNumbers().size() > 1) {
                            defaultNumber = contact.getDefaultNumber();
                            isDefaultPresent = defaultNumber != null && defaultNumber.isDefault();

                            if (isDefaultPresent && contact.getDefaultNumber() != null) {
                                ContactActivity.setIsLongClick(this.activity, true);
                                break pickNumber;
                            }
                        }

                        // Zero or one number selects the whole item directly and moves on to the
                        // next contact.
                        if (contact.getNumbers().size() <= 1) {
                            this.activity.handleContactSelection(contactItem);
                            continue;
                        }
                    }

                    // Reached only by a contact with more than one number, either through break
                    // pickNumber or by falling past the size check.
                    ContactActivity.showPhoneNumberDialog(this.activity, contact, contactItem);
                }
        }
    }

    @Override
    public final Object invoke(Object value) {
        // Kinds 0 and 1 both go to handleContactItemClick, where the kind picks the branch. Every
        // other kind treats the value as the new contact list.
        switch (this.kind) {
            case 0:
                this.handleContactItemClick((ContactItem) value);
                return Unit.INSTANCE;
            case 1:
                this.handleContactItemClick((ContactItem) value);
                return Unit.INSTANCE;
            default:
                List it = (List) value;
                u0_2.m(it, "it");
                ContactItemAdapter adapter = ContactActivity.getContactItemAdapter(this.activity);
                // The throw null after u0_2.c0 makes sure this branch never falls through to
                // updateItems with a null adapter.
                if (adapter == null) {
                    u0_2.c0("contactItemAdapter");
                    throw null;
                } else {
                    adapter.updateItems(it);
                    return Unit.INSTANCE;
                }
        }
    }
}
