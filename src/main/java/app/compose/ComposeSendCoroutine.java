/*
 * Coroutine body that refreshes the compose screen's message view. When a search query is active,
 * it first recomputes the search hits over the current message list. The stored counts feed the
 * search subtitle, and a NotifyEvent is posted on the default EventBus after each search update.
 * ComposeInitCoroutine launches it on the main scope after loading, and it finishes without
 * suspending.
 */
package app.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import intrinsics.IntrinsicsKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.ResultKt;

import org.greenrobot.eventbus.EventBus;

import events.NotifyEvent;

import sms.app.messages.app.message.box.message.me.presenter.msgcompose.activity.ComposeActivity;

import bindings.ComposeBinding;

public final class ComposeSendCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ComposeActivity activity;
    public final long threadId;

    public ComposeSendCoroutine(ComposeActivity composeActivity, long threadId, Continuation continuation) {
        super(2, continuation);
        this.activity = composeActivity;
        this.threadId = threadId;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ComposeSendCoroutine(this.activity, this.threadId, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ComposeSendCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        ComposeActivity composeActivity = this.activity;
        // An empty query skips the search entirely and goes straight to refreshing the view.
        if (ComposeActivity.getSearchQuery(composeActivity).length() > 0) {
            ComposeBinding composeBinding = ComposeActivity.getBinding(composeActivity);
            if (composeBinding != null) {
                // During search, the message field is made non-clickable.
                composeBinding.etMessage.setClickable(false);
                ComposeActivity.setSearchResults(composeActivity, ComposeActivity.searchMessages(composeActivity, this.threadId, ComposeActivity.getMessagesList(composeActivity)));
                // With no hits, both the total and the search count are set to 0. With hits, only
                // the total changes, so the search count keeps its previous value; for example, 3
                // hits sets the total to 3.
                if (ComposeActivity.getSearchResults(composeActivity).size() == 0) {
                    ComposeActivity.setTotalResult(composeActivity, 0);
                    ComposeActivity.setSearchCount(composeActivity, 0);
                } else {
                    ComposeActivity.setTotalResult(composeActivity, ComposeActivity.getSearchResults(composeActivity).size());
                }
                composeActivity.updateSearchSubtitle();
                // Posted only on the search path, after the subtitle has been updated.
                EventBus.getDefault().post(new NotifyEvent());
            } else {
                // A null binding while a query is active throws the Kotlin uninitialized-property
                // error, so the view refresh below does not run.
                IntrinsicsKt.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
        // Runs on both the search and no-search paths: it refreshes the list first, then scrolls
        // to the target message.
        composeActivity.updateMessagesView();
        composeActivity.scrollToTargetMessage();
        return Unit.INSTANCE;
    }
}
