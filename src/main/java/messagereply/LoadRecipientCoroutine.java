/*
 * Finds an address for the reply screen's conversation and, when one is found, launches
 * PermissionCoroutine on the main scope with it. The compose view model is asked first, keyed by
 * the conversation id. If it returns null, the first recipient of the loaded conversation is used
 * instead. A null or empty result launches nothing.
 */
package messagereply;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;

import kotlinx.coroutines.CoroutineScope;

import app.core.AppUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import sms.app.messages.app.message.box.message.base_module.model.Conversation;
import sms.app.messages.app.message.box.message.base_module.model.Recipient;
import sms.app.messages.app.message.box.message.me.presenter.messagereply.MessagesReplyActivity;
import sms.app.messages.app.message.box.message.me.presenter.msgcompose.viewmodel.ComposeMessageViewModel;

public final class LoadRecipientCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final MessagesReplyActivity activity;

    public LoadRecipientCoroutine(MessagesReplyActivity messagesReplyActivity, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.activity = messagesReplyActivity;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new LoadRecipientCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadRecipientCoroutine) create((CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        int requestCode = MessagesReplyActivity.REQUEST_CODE_NONE;
        ComposeMessageViewModel model = this.activity.getComposeViewModel();
        Conversation conversation = MessagesReplyActivity.getConversationData(this.activity);
        // With no conversation loaded, the id passed is 0L, so the view model decides what an id
        // of 0 yields.
        String address = model.getRecipientAddress(conversation != null ? conversation.getId() : 0L);
        // Falls back to the first recipient's address
        if (address == null) {
            Conversation conversation1 = MessagesReplyActivity.getConversationData(this.activity);
            if (conversation1 != null) {
                ArrayList<Recipient> recipients = conversation1.getRecipients();
                if (recipients != null) {
                    // firstOrNull returns null for an empty recipient list instead of throwing, so
                    // an empty list ends with a null address.
                    Recipient recipient = (Recipient) CollectionsKt.firstOrNull(recipients);
                    if (recipient != null) {
                        address = recipient.getAddress();
                    } else {
                        address = null;
                    }
                } else {
                    address = null;
                }
            } else {
                address = null;
            }
        }
        // An empty string is treated like null; for example, a recipient whose address is ""
        // launches nothing.
        if (!(address == null || address.length() == 0)) {
            // PermissionCoroutine runs on the main scope because it may start an intent from the
            // activity.
            coroutines.CoroutineBuilders.launch(AppUtils.getMainScope(), null, new PermissionCoroutine(this.activity, address, null), 3);
        }
        return Unit.INSTANCE;
    }
}
