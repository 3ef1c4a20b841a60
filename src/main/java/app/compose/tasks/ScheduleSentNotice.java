/*
 * Coroutine body that tells a one-argument callback a scheduled message was sent, passing a fixed
 * success text; it keeps no other state.
 */
package app.compose.tasks;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ScheduleSentNotice extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * Called exactly once per run of the body, after throwOnFailure lets a successful input
    * through.
    */
   public final Function1 callback;

   public ScheduleSentNotice(Function1 callback, Continuation completion) {
      super(2, completion);
      this.callback = callback;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new ScheduleSentNotice(this.callback, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((ScheduleSentNotice)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
      kotlin.ResultKt.throwOnFailure(result);
      // The text is a literal, so every call gets the same string whichever message was scheduled.
      this.callback.invoke("Schedule Message Sent Successfully");
      return Unit.INSTANCE;
   }
}
