/*
 * Coroutine body that finds a phone address for the open conversation and launches
 * ContactActionTask with it. It takes the first message in the activity's message list that has a
 * non-empty address. Failing that, it uses the first recipient of the activity's conversation
 * data. Nothing is launched when neither gives a non-empty address.
 */
package app.compose;

import java.util.ArrayList;
import java.util.Iterator;

import app.core.AppUtils;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;

import sms.app.messages.app.message.box.message.base_module.model.Conversation;
import sms.app.messages.app.message.box.message.base_module.model.Message;
import sms.app.messages.app.message.box.message.base_module.model.Recipient;
import sms.app.messages.app.message.box.message.me.presenter.msgcompose.activity.ComposeActivity;

public final class ResolveAddressTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ComposeActivity activity;

    public ResolveAddressTask(ComposeActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new ResolveAddressTask(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ResolveAddressTask) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        ComposeActivity activity = this.activity;
        // First message that carries a non-empty address
        Iterator iterator = ComposeActivity.getMessagesList(activity).iterator();
        Object candidate = null;
        // Once set it stays true, but the loop breaks in the same pass, so it only marks the first
        // match.
        boolean hasNext = false;
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            Object next = iterator.next();
            // Example: addresses "", "" and "555" skip the first two messages and pick the third.
            if (((Message) next).getAddress().length() > 0) {
                hasNext = true;
            }
            if (hasNext) {
                candidate = next;
                break;
            }
        }
        Message message = (Message) candidate;
        String address = message != null ? message.getAddress() : null;
        // Null here means no message had a non-empty address, which includes an empty message
        // list.
        if (address == null) {
            // Fall back to the conversation's first recipient
            Conversation conversation = ComposeActivity.getConversationData(activity);
            if (conversation != null) {
                ArrayList<Recipient> recipients = conversation.getRecipients();
                // A null or empty recipient list, or missing conversation data, leaves the address
                // null.
                Recipient recipient = recipients != null ? (Recipient) CollectionsKt.firstOrNull(recipients) : null;
                address = recipient != null ? recipient.getAddress() : null;
            } else {
                address = null;
            }
        }
        // An empty fallback address also counts as absent, so only a non-empty address starts the
        // dial task.
        boolean startsLaunch = !(address == null || address.length() == 0);
        if (startsLaunch) {
            // Launched on the main scope without waiting, so this body returns right after.
            coroutines.CoroutineBuilders.launch(AppUtils.getMainScope(), null, new ContactActionTask(address, null, activity), 3);
        }
        return Unit.INSTANCE;
    }
}
