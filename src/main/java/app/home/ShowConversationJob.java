/*
 * A coroutine body that opens the compose screen for the thread id held in a shared LongRef.
 * ResolveConversationJob launches it on the main scope when the repository returns a non-zero id.
 * create binds the same activity and LongRef to a new continuation.
 */
package app.home;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;

import app.device.IntentHelpersKt;
import kotlin.jvm.internal.Ref.LongRef;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import sms.app.messages.app.message.box.message.me.presenter.home.activity.HomeActivity;

public final class ShowConversationJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HomeActivity activity;
    /**
     * Read only when the job runs, so it reflects the value in the reference at that moment rather
     * than at construction.
     */
    public final LongRef result;

    public ShowConversationJob(HomeActivity homeActivity, LongRef clickTimestamp, Continuation continuation) {
        super(2, continuation);
        this.activity = homeActivity;
        this.result = clickTimestamp;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ShowConversationJob(this.activity, this.result, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ShowConversationJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;

        ResultKt.throwOnFailure(obj);
        HomeActivity homeActivity = this.activity;
        // Only the thread id changes from call to call. The other arguments are constants, and a
        // new empty list and map are built on each run.
        IntentHelpersKt.openComposeScreen(homeActivity, ((LongRef) this.result).element, null, 0L, false, null, false, true, "", new java.util.ArrayList<>(), new java.util.HashMap<>(), false);

        return Unit.INSTANCE;
    }
}
