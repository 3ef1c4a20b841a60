/*
 * Rebuilds the compose activity's selected recipients, group addresses and contact names from its
 * map of selected chips, which is keyed by number. For each chip it reuses the first recipient
 * from the conversation repository that passes the StringMapper filter and whose address
 * phoneNumberUtils treats as the same number. Otherwise it builds a new Recipient from the number
 * and, when the chip gives one, a contact looked up by the chip's first value. The three lists
 * grow together, one entry per chip, so index i in each refers to the same chip. GroupStateTask is
 * launched on the background scope once they are filled.
 */
package app.compose;

import java.util.Map;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlin.Pair;

import kotlin.collections.CollectionsKt;

import np.PhoneNumberUtils2;

import app.core.AppUtils;

import coroutines.CoroutineBuilders;

import kotlin.sequences.FilteringSequence;
import kotlin.sequences.SequencesKt;

import mappers.StringMapper;

import sms.app.messages.app.message.box.message.base_module.model.Recipient;
import sms.app.messages.app.message.box.message.me.presenter.msgcompose.activity.ComposeActivity;

public final class RecipientLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ComposeActivity activity;

    public RecipientLoader(ComposeActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RecipientLoader(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RecipientLoader) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        String str;
        String str2;
        ResultKt.throwOnFailure(obj);
        ComposeActivity composeActivity = this.activity;
        // All three lists are emptied first so that each run rebuilds them from the current chips
        // rather than adding to earlier entries.
        ComposeActivity.getSelectedRecipient(composeActivity).clear();
        ComposeActivity.getGroupAddress(composeActivity).clear();
        ComposeActivity.getSelectedContactName(composeActivity).clear();
        for (Map.Entry entry : ComposeActivity.getSelectedChip(composeActivity).entrySet()) {
            String str3 = (String) entry.getKey();
            Pair chip = (Pair) entry.getValue();
            // A chip with no pair gets a null lookup value and an empty name.
            if (chip != null) {
                str = (String) chip.getFirst();
            } else {
                str = null;
            }
            if (chip == null || (str2 = (String) chip.getSecond()) == null) {
                str2 = "";
            }
            // Reuse a known recipient whose address matches the chip's number
            kotlin.sequences.Sequence filteredSequence = SequencesKt.filter(CollectionsKt.asSequence(composeActivity.getConversationRepository().getRecipients()), new StringMapper(str, 24));
            java.util.Iterator it = filteredSequence.iterator();
            Object next;
            Recipient candidate;
            PhoneNumberUtils2 phoneNumberUtils;
            // Walks the filtered recipients until one matches the chip's number; next stays null
            // when the sequence runs out.
            do {
                if (!it.hasNext()) {
                    next = null;
                    break;
                }
                next = it.next();
                candidate = (Recipient) next;
                phoneNumberUtils = composeActivity.phoneNumberUtils;
            } while (!phoneNumberUtils.isSameNumber(candidate.getAddress(), str3));
            Recipient recipient = (Recipient) next;
            if (recipient == null) {
                // Built only when no known recipient matched; the contact is null if the chip has
                // no lookup value.
                recipient = new Recipient(0L, str3, str != null ? composeActivity.contactRepo.getContact(str) : null, 0L, 9, null);
            }
            ComposeActivity.getSelectedRecipient(composeActivity).add(recipient);
            ComposeActivity.getGroupAddress(composeActivity).add(recipient.getAddress());
            // An empty name is still added so this list stays the same length as the other two.
            ComposeActivity.getSelectedContactName(composeActivity).add(str2);
        }
        CoroutineBuilders.launch(AppUtils.getBackgroundScope(), null, new GroupStateTask(composeActivity, null), 3);
        return Unit.INSTANCE;
    }
}
