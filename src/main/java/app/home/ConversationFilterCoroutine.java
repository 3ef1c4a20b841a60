/*
 * Reapplies the conversation list's filter using the activity's selected category position, then
 * dismisses the Toaster. create copies the activity into a new instance, and invoke runs it once
 * with Unit. Nothing suspends, so the filtering and the dismissal happen in one pass, in that
 * order.
 */
package app.home;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import adapter.ConversationAdapter;
import app.premium.Toaster;

import sms.app.messages.app.message.box.message.me.presenter.home.activity.HomeActivity;

public final class ConversationFilterCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HomeActivity activity;

    public ConversationFilterCoroutine(HomeActivity homeActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = homeActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ConversationFilterCoroutine(this.activity, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        return ((ConversationFilterCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here, before any UI work starts.
        ResultKt.throwOnFailure(obj);
        ConversationAdapter adapter = HomeActivity.getConversationNewAdapter(this.activity);
        // If the adapter was never set, this throws UninitializedPropertyAccessException and
        // Toaster.dismiss is skipped as well.
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("conversationNewAdapter");
            throw null;
        }
        // The position is passed as its decimal text; for example, position 3 becomes the filter
        // string "3".
        adapter.getFilter().filter(String.valueOf(HomeActivity.getSelectCatPos(this.activity)));
        Toaster.dismiss();
        return Unit.INSTANCE;
    }
}
