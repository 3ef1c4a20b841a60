/*
 * Coroutine body that runs a stored callback once, on whichever scope launches it. ThreadReadJob
 * launches it on the main scope after its repository work for a thread is done. create copies the
 * callback into a new instance for the given continuation, and invoke runs create and then
 * invokeSuspend.
 */
package app.ads;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;

public final class RunCallbackJob extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Function0 callback;
    public RunCallbackJob(Function0 callback, Continuation continuation) {
        super(2, continuation);
        this.callback = callback;
    }
    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new RunCallbackJob(this.callback, continuation);
    }
    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((RunCallbackJob) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }
    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here, and the callback is then skipped.
        ResultKt.throwOnFailure(result);
        this.callback.invoke();
        return Unit.INSTANCE;
    }
}
