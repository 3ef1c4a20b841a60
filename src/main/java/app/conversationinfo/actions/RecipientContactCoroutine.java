/*
 * Opens the device contacts app for every recipient of a thread, launched on the background scope
 * from ConversationInfoCallback mode 13. It loads the recipients for $threadId through the view
 * model and sets the preference flag CONTACT_CHANGE to true. It then starts one contact intent per
 * recipient, so a thread with three recipients starts three intents. Recipients with a lookup key
 * are opened for editing. Those without one log an add_to_contacts click and are offered for
 * insertion by address.
 */
package app.conversationinfo.actions;

import java.util.ArrayList;

import app.core.AppUtilsKt;
import app.device.IntentHelpersKt;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;


import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import prefs.AppPreference;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import sms.app.messages.app.message.box.message.base_module.model.Contact;
import sms.app.messages.app.message.box.message.base_module.model.Recipient;
import sms.app.messages.app.message.box.message.me.presenter.conversationinfo.activity.ConversationInfoActivity;

public final class RecipientContactCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ConversationInfoActivity $activity;
    /**
     * The value comes from the callback's long argument, not from the activity's own thread id.
     */
    public final long $threadId;

    public RecipientContactCoroutine(ConversationInfoActivity conversationInfoActivity, long j, Continuation continuation) {
        super(2, continuation);
        this.$activity = conversationInfoActivity;
        this.$threadId = j;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RecipientContactCoroutine(this.$activity, this.$threadId, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RecipientContactCoroutine) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        ConversationInfoActivity conversationInfoActivity = this.$activity;
        // An empty list starts no intents, but the preference below is still set to true.
        ArrayList<Recipient> recipientsByThreadId = ConversationInfoActivity.getConvInfoViewModel(conversationInfoActivity).getRecipientsByThreadId(this.$threadId);
        conversationInfoActivity.getAppPrefs();
        // Set before any intent starts and whether or not any recipient exists, so the flag is
        // true as soon as this body runs.
        AppPreference.putBoolean("CONTACT_CHANGE", true);
        for (Recipient recipient : recipientsByThreadId) {
            Contact contact = recipient.getContact();
            String lookupKey;
            // A missing contact and a missing key are both treated as an empty key. Example: a
            // recipient with no contact gets "", its length is 0, and the insert branch runs with
            // its address.
            if (contact == null || (lookupKey = contact.getLookupKey()) == null) {
                lookupKey = "";
            }
            // Known contacts are opened for editing, unknown numbers are offered for insertion
            if (lookupKey.length() > 0) {
                IntentHelpersKt.editContact(conversationInfoActivity, lookupKey);
            } else {
                AppUtilsKt.logEventWithPrefix("add_to_contacts", "click", "conver_info", true);
                IntentHelpersKt.insertContact(conversationInfoActivity, recipient.getAddress());
            }
        }
        return Unit.INSTANCE;
    }
}
