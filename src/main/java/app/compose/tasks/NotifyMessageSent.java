/*
 * Coroutine body that reports a sent message by calling a two-argument callback with a fixed
 * success text and the message id. It holds no other state and does nothing else.
 */
package app.compose.tasks;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class NotifyMessageSent extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * Receives the success text first and the id second.
    */
   public final Function2 callback;
   public final long messageId;

   public NotifyMessageSent(Function2 callback, long messageId, Continuation completion) {
      super(2, completion);
      this.callback = callback;
      this.messageId = messageId;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new NotifyMessageSent(this.callback, this.messageId, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((NotifyMessageSent)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
      kotlin.ResultKt.throwOnFailure(result);
      // The id is boxed to Long because Function2.invoke takes objects; the text is a fixed
      // literal, not a localized resource.
      Long messageId = Long.valueOf(this.messageId);
      this.callback.invoke("Message Sent Successfully", messageId);
      return Unit.INSTANCE;
   }
}
