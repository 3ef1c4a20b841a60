/*
 * Loads the conversation for a fixed id into the compose activity. When a search query is set, it
 * also appends the matching messages to the activity's search results and records their count. It
 * then launches TitleResolver on the scope from AppUtils.getMainScope(), so the title is worked
 * out only after the conversation data has been stored. create copies the activity and id into a
 * fresh instance, and invoke runs that copy's invokeSuspend.
 */
package app.compose;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.core.AppUtils;

import coroutines.CoroutineBuilders;

import sms.app.messages.app.message.box.message.me.presenter.msgcompose.activity.ComposeActivity;

public final class MessagesLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ComposeActivity activity;
    public final long conversationId;

    public MessagesLoader(ComposeActivity activity, long j, Continuation continuation2) {
        super(2, continuation2);
        this.activity = activity;
        this.conversationId = j;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new MessagesLoader(this.activity, this.conversationId, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((MessagesLoader) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        boolean z;
        // Rethrows if the resume value carries a failure, as the Kotlin coroutine contract
        // requires.
        ResultKt.throwOnFailure(obj);
        ComposeActivity composeActivity = this.activity;
        ComposeActivity.setConversationData(composeActivity, composeActivity.getConversationRepository().getConversation(this.conversationId));
        // A launch from a notification whose conversation no longer loads closes the activity.
        if (ComposeActivity.isFromNotification(composeActivity) && ComposeActivity.getConversationData(composeActivity) == null) {
            composeActivity.finish();
        }
        if (ComposeActivity.getSearchQuery(composeActivity).length() > 0) {
            z = true;
        } else {
            z = false;
        }
        if (z) {
            ComposeActivity.getSearchResults(composeActivity).addAll(composeActivity.getComposeViewModel().loadMessages(this.conversationId, ComposeActivity.getSearchQuery(composeActivity)));
            // Both counters take the list's full size, so 4 matches set each of them to 4.
            ComposeActivity.setTotalResult(composeActivity, ComposeActivity.getSearchResults(composeActivity).size());
            ComposeActivity.setSearchCount(composeActivity, ComposeActivity.getSearchResults(composeActivity).size());
        }
        CoroutineBuilders.launch(AppUtils.getMainScope(), null, new TitleResolver(composeActivity, null), 3);
        return Unit.INSTANCE;
    }
}
