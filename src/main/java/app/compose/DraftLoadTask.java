/*
 * Coroutine body that reads the saved draft for the activity's current thread from the compose
 * view model. It then launches DraftTextTask on the scope from AppUtils.getMainScope() to put that
 * text into the input box. This task never touches the view itself; the second task does.
 */
package app.compose;

import app.core.AppUtils;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;

import sms.app.messages.app.message.box.message.me.presenter.msgcompose.activity.ComposeActivity;

public final class DraftLoadTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ComposeActivity activity;

    public DraftLoadTask(ComposeActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new DraftLoadTask(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((DraftLoadTask) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);

        int defaultInt = ComposeActivity.DEFAULT_INT2;
        ComposeActivity activity = this.activity;

        // The draft may be null or blank. DraftTextTask filters those cases, so no check is made
        // here.
        String str = activity.getComposeViewModel().getDraft(ComposeActivity.getThreadId(activity));

        // Launched and not awaited, so this body returns Unit before the text is in the input box.
        coroutines.CoroutineBuilders.launch(AppUtils.getMainScope(), null, new DraftTextTask(str, null, activity), 3);
        return Unit.INSTANCE;
    }
}
