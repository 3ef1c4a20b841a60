/*
 * Picks the compose screen's title, stores it on the activity and sets up its views. Unless the
 * screen was opened from a contact, it then launches LoadConversationCoroutine on the background
 * scope. A non-empty search query becomes the title as it is. Otherwise the conversation's title
 * from ConversationAdapter.titleOf is used if it is non-empty, and failing that, the address of
 * the conversation's last message. MessagesLoader launches it after storing the conversation data
 * it reads here.
 */
package app.compose;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import adapter.ConversationAdapter;
import app.core.AppUtils;

import coroutines.CoroutineBuilders;

import sms.app.messages.app.message.box.message.base_module.model.Conversation;
import sms.app.messages.app.message.box.message.base_module.model.Message;
import sms.app.messages.app.message.box.message.me.presenter.msgcompose.activity.ComposeActivity;

public final class TitleResolver extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ComposeActivity activity;

    public TitleResolver(ComposeActivity activity, Continuation continuation2) {
        super(2, continuation2);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new TitleResolver(this.activity, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((TitleResolver) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        String address;
        ResultKt.throwOnFailure(obj);
        ComposeActivity composeActivity = this.activity;
        String searchQuery = ComposeActivity.getSearchQuery(composeActivity);
        boolean z = false;
        if (searchQuery.length() > 0) {
            z = true;
        }
        // Reached whenever the query is empty; a query such as "pizza" goes to the else branch and
        // becomes the title.
        if (!z || ComposeActivity.getSearchQuery(composeActivity).equals("")) {
            // Prefer the conversation's title as Home shows it (ConversationAdapter.titleOf), fall
            // back to the last message's address
            boolean hasTitle = true;
            Conversation conversationData = ComposeActivity.getConversationData(composeActivity);
            // hasTitle is false when there is no conversation, or when titleOf gives null or an
            // empty string.
            if (conversationData == null || (address = ConversationAdapter.titleOf(conversationData)) == null || address.length() <= 0) {
                hasTitle = false;
            }
            if (hasTitle) {
                // titleOf is called a second time here to fetch the value that passed the check.
                Conversation conversationData2 = ComposeActivity.getConversationData(composeActivity);
                if (conversationData2 != null) {
                    address = ConversationAdapter.titleOf(conversationData2);
                } else {
                    address = null;
                }
            } else {
                // With no conversation or no last message the title ends up null, and that null is
                // still passed to setConvTitle.
                Conversation conversationData3 = ComposeActivity.getConversationData(composeActivity);
                if (conversationData3 == null) {
                    address = null;
                } else {
                    Message lastMessage = conversationData3.getLastMessage();
                    if (lastMessage != null) {
                        address = lastMessage.getAddress();
                    } else {
                        address = null;
                    }
                }
            }
        } else {
            address = ComposeActivity.getSearchQuery(composeActivity);
        }
        ComposeActivity.setConvTitle(composeActivity, address);
        ComposeActivity.setUpViews(composeActivity);
        if (!ComposeActivity.isFromContact(composeActivity)) {
            CoroutineBuilders.launch(AppUtils.getBackgroundScope(), null, new LoadConversationCoroutine(composeActivity, null), 3);
        }
        return Unit.INSTANCE;
    }
}
