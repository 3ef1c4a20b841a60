package app.compose.tasks;

import jj.f_2;

import coroutines.y_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import lj.j_2;

/**
 * Coroutine body that reports success and the sent message's id to a two-argument callback.
 */
public final class NotifyMessageSent extends j_2 implements Function2 {
   public final Function2 callback;
   public final long messageId;

   public NotifyMessageSent(Function2 callback, long messageId, f_2 completion) {
      super(2, completion);
      this.callback = callback;
      this.messageId = messageId;
   }

   @Override
   public final f_2 create(Object value, f_2 completion) {
      return new NotifyMessageSent(this.callback, this.messageId, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((NotifyMessageSent)this.create((y_2)scope, (f_2)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      kj.a_2 suspended = kj.a_2.COROUTINE_SUSPENDED;
      ma.b_2.Y(result);
      Long messageId = Long.valueOf(this.messageId);
      // The callback receives the id boxed as a Long, in the second argument.
      this.callback.invoke("Message Sent Successfully", messageId);
      return Unit.INSTANCE;
   }
}
