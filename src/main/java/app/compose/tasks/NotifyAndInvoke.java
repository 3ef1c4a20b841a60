/*
 * Coroutine body that reports a finished change to a conversation: it posts a MessageReceivedEvent
 * on the default EventBus, then passes the message list to the callback. DeleteMessagesAndRefresh
 * launches it on the main scope as its last step, with the copied list of deleted messages.
 */
package app.compose.tasks;

import events.MessageReceivedEvent;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import sms.app.messages.app.message.box.message.base_module.model.Message;

public final class NotifyAndInvoke extends SuspendLambda implements Function2<Object, Object, Object> {
   public final long conversationId;
   /**
    * May be null: DeleteMessagesAndRefresh passes the repository result unchecked, and the event
    * carries it as given.
    */
   public final Message lastMessage;
   public final Function1 callback;
   public final ArrayList messages;

   public NotifyAndInvoke(long conversationId, Message lastMessage, Function1 callback, ArrayList messages, Continuation completion) {
      super(2, completion);
      this.conversationId = conversationId;
      this.lastMessage = lastMessage;
      this.callback = callback;
      this.messages = messages;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new NotifyAndInvoke(this.conversationId, this.lastMessage, this.callback, this.messages, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((NotifyAndInvoke)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
      kotlin.ResultKt.throwOnFailure(result);
      // The event is posted before the callback runs, so subscribers delivered on the posting
      // thread see it first.
      org.greenrobot.eventbus.EventBus.getDefault().post(new MessageReceivedEvent(this.conversationId, this.lastMessage));
      this.callback.invoke(this.messages);
      return Unit.INSTANCE;
   }
}
