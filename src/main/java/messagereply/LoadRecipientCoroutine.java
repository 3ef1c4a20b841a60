package messagereply;

import gj.r_2;

import java.util.ArrayList;

import coroutines.y_2;

import app.core.AppUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import sms.app.messages.app.message.box.message.base_module.model.Conversation;
import sms.app.messages.app.message.box.message.base_module.model.Recipient;
import sms.app.messages.app.message.box.message.me.presenter.messagereply.MessagesReplyActivity;
import sms.app.messages.app.message.box.message.me.presenter.msgcompose.viewmodel.ComposeMessageViewModel;

/**
 * Finds an address for this conversation and, if one is found, launches PermissionCoroutine on the
 * main scope.
 */
public final class LoadRecipientCoroutine extends lj.j_2 implements Function2 {
    public final MessagesReplyActivity activity;

    public LoadRecipientCoroutine(MessagesReplyActivity messagesReplyActivity, jj.f_2 continuation) {
        super(2, continuation);
        this.activity = messagesReplyActivity;
    }

    @Override
    public final jj.f_2 create(Object obj, jj.f_2 continuation) {
        return new LoadRecipientCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadRecipientCoroutine) create((y_2) obj, (jj.f_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kj.a_2 coroutineSingletons = kj.a_2.COROUTINE_SUSPENDED;
        ma.b_2.Y(obj);
        int requestCode = MessagesReplyActivity.REQUEST_CODE_NONE;
        ComposeMessageViewModel model = this.activity.getComposeViewModel();
        Conversation conversation = MessagesReplyActivity.getConversation(this.activity);
        // With no conversation, the id 0 is passed to the view model.
        String address = model.getRecipientAddress(conversation != null ? conversation.getId() : 0L);
        // Falls back to the first recipient's address
        if (address == null) {
            Conversation conversation1 = MessagesReplyActivity.getConversation(this.activity);
            if (conversation1 != null) {
                ArrayList<Recipient> recipients = conversation1.getRecipients();
                if (recipients != null) {
                    Recipient recipient = (Recipient) r_2.s0(recipients);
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
        // Both a null and an empty address stop here, and nothing is launched.
        if (!(address == null || address.length() == 0)) {
            b5.n_2.s(AppUtils.getMainScope(), null, new PermissionCoroutine(this.activity, address, null), 3);
        }
        return Unit.INSTANCE;
    }
}
