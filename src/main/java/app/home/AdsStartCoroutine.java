package app.home;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import ub.a0_2;

/**
 * Holds no state, so every run performs the same calls in the same order.
 */
public final class AdsStartCoroutine extends lj.j_2 implements Function2 {
    public AdsStartCoroutine(jj.f_2 continuation) {
        super(2, continuation);
    }

    @Override
    public final jj.f_2 create(Object obj, jj.f_2 continuation) {
        // The first argument is not used; each run needs only the continuation.
        return new AdsStartCoroutine(continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        return ((AdsStartCoroutine) create((jm.y_2) scope, (jj.f_2) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kj.a_2 coroutineSingletons = kj.a_2.COROUTINE_SUSPENDED;
        ma.b_2.Y(obj);
        int ignored = sp.a_2.a;
        // zo.i_2.e() is called before each of the two a0_2.d() calls below.
        zo.i_2.e();
        a0_2.d().g(Boolean.FALSE);
        zo.i_2.e();
        a0_2.d().h();
        return Unit.INSTANCE;
    }
}
