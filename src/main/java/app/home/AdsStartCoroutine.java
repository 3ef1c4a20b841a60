/*
 * Runs once as a coroutine body: it rethrows any failed result it is resumed with, then makes a
 * fixed series of static calls in order and returns Unit. It has no suspension point, so it runs
 * straight through in one pass.
 */
package app.home;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import ub.a0_2;

public final class AdsStartCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public AdsStartCoroutine(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new AdsStartCoroutine(continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        // The scope argument must be a CoroutineScope or the cast throws. create builds a fresh
        // instance on each call, so no state carries over between runs.
        return ((AdsStartCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        int ignored = sp.a_2.a;
        zo.i_2.e();
        // The two static call chains run in this order, and the same static call is made before
        // each of them.
        a0_2.d().g(Boolean.FALSE);
        zo.i_2.e();
        a0_2.d().h();
        return Unit.INSTANCE;
    }
}
