package app.compose.tasks;

import jj.f_2;

import coroutines.y_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import lj.j_2;

/**
 * Coroutine body that sends a fixed success text to the callback. Nothing is checked first, so the
 * text is sent every time this runs.
 */
public final class ScheduleSentNotice extends j_2 implements Function2 {
   public final Function1 callback;

   public ScheduleSentNotice(Function1 callback, f_2 completion) {
      super(2, completion);
      this.callback = callback;
   }

   @Override
   public final f_2 create(Object value, f_2 completion) {
      return new ScheduleSentNotice(this.callback, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((ScheduleSentNotice)this.create((y_2)scope, (f_2)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      kj.a_2 suspended = kj.a_2.COROUTINE_SUSPENDED;
      ma.b_2.Y(result);
      this.callback.invoke("Schedule Message Sent Successfully");
      return Unit.INSTANCE;
   }
}
