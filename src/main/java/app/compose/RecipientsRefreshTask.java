/*
 * Coroutine body that rebuilds the activity's selected recipients, group addresses and contact
 * names from its selected-chip map. That map goes from an address to an optional pair of contact
 * id and name. For each entry it reuses a repository recipient that passes ContactMatcher and
 * whose address counts as the same number, or else it builds a new Recipient. The lists replace
 * the activity's lists only after the loop. Then GroupVisibilityTask is launched and the activity
 * resolves the thread for the group.
 */
package app.compose;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import contacts.ContactQuery;
import app.core.AppUtils;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import matchers.ContactMatcher;
import np.PhoneNumberUtils2;
import kotlin.jvm.internal.Intrinsics;

import sms.app.messages.app.message.box.message.base_module.model.Contact;
import sms.app.messages.app.message.box.message.base_module.model.Recipient;
import sms.app.messages.app.message.box.message.me.presenter.msgcompose.activity.ComposeActivity;

public final class RecipientsRefreshTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ComposeActivity activity;

    public RecipientsRefreshTask(ComposeActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new RecipientsRefreshTask(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((RecipientsRefreshTask) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // Parallel lists: index i of recipients, names and addresses all describe the i-th chip
        // entry, in the map's iteration order.
        ArrayList recipients = new ArrayList();
        ArrayList names = new ArrayList();
        ArrayList addresses = new ArrayList();
        ComposeActivity activity = this.activity;

        Iterator iterator = ComposeActivity.getSelectedChip(activity).entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String address = (String) entry.getKey();
            kotlin.Pair pair = (kotlin.Pair) entry.getValue();
            // A null pair leaves both id and name null. The name then becomes empty, so the names
            // list never holds null.
            String id = pair != null ? (String) pair.getFirst() : null;
            String name = pair != null ? (String) pair.getSecond() : null;
            if (name == null) {
                name = "";
            }

            // Reuse a known recipient with the same number, else build one from the contact
            kotlin.sequences.Sequence matchingRecipients = kotlin.sequences.SequencesKt.filter(CollectionsKt.asSequence(activity.getConversationRepository().getRecipients()), new ContactMatcher(id, 23));
            java.util.Iterator matchIterator = matchingRecipients.iterator();
            Object firstMatch;
            Recipient candidateRecipient;
            PhoneNumberUtils2 phoneNumberUtils;
            // Walks the filtered sequence and stops at the first candidate whose address is the
            // same number. Running out of candidates leaves firstMatch null.
            do {
                if (!matchIterator.hasNext()) {
                    firstMatch = null;
                    break;
                }
                firstMatch = matchIterator.next();
                candidateRecipient = (Recipient) firstMatch;
                // The number utility is read for each candidate, so a null one throws only if at
                // least one recipient passed the filter.
                phoneNumberUtils = activity.contactPicker;
                if (phoneNumberUtils == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("phoneNumberUtils");
                    throw null;
                }
            } while (!phoneNumberUtils.isSameNumber(candidateRecipient.getAddress(), address));

            Recipient recipient = (Recipient) firstMatch;
            if (recipient == null) {
                Contact contact = null;
                // The contact is looked up only when the chip carries an id, and by the chip's
                // address rather than the id. Without an id, the new recipient has a null contact.
                if (id != null) {
                    ContactQuery contactQuery = activity.attachmentPicker;
                    if (contactQuery == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("contactRepo");
                        throw null;
                    }
                    contact = contactQuery.getContact(address);
                }
                recipient = new Recipient(0L, address, contact, 0L, 9, null);
            }

            recipients.add(recipient);
            // The address comes from the chosen recipient, so a reused recipient adds its stored
            // address rather than the chip key.
            addresses.add(recipient.getAddress());
            names.add(name);
        }

        // Clearing and refilling happen after the loop, so the activity's lists stay as they were
        // if any lookup throws midway.
        ComposeActivity.getSelectedRecipient(activity).clear();
        ComposeActivity.getSelectedRecipient(activity).addAll(recipients);
        ComposeActivity.getGroupAddress(activity).clear();
        ComposeActivity.getGroupAddress(activity).addAll(addresses);
        ComposeActivity.getSelectedContactName(activity).clear();
        ComposeActivity.getSelectedContactName(activity).addAll(names);

        coroutines.CoroutineBuilders.launch(AppUtils.getMainScope(), null, new GroupVisibilityTask(activity, null), 3);
        // Called right after the visibility task is launched, without waiting for it.
        activity.resolveThreadFromGroup();
        return Unit.INSTANCE;
    }
}
