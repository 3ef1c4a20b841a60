package app.compose.tasks;

import events.MessageReceivedEvent;

import java.util.ArrayList;

import jj.f_2;

import coroutines.y_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import lj.j_2;

import sms.app.messages.app.message.box.message.base_module.model.Message;

/**
 * Runs on the main scope after a deletion. It posts the conversation's new last message and then
 * passes the deleted messages to the callback.
 */
public final class NotifyAndInvoke extends j_2 implements Function2 {
   public final long conversationId;
   public final Message lastMessage;
   public final Function1 callback;
   public final ArrayList messages;

   public NotifyAndInvoke(long conversationId, Message lastMessage, Function1 callback, ArrayList messages, f_2 completion) {
      super(2, completion);
      this.conversationId = conversationId;
      this.lastMessage = lastMessage;
      this.callback = callback;
      this.messages = messages;
   }

   @Override
   public final f_2 create(Object value, f_2 completion) {
      return new NotifyAndInvoke(this.conversationId, this.lastMessage, this.callback, this.messages, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((NotifyAndInvoke)this.create((y_2)scope, (f_2)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      kj.a_2 suspended = kj.a_2.COROUTINE_SUSPENDED;
      ma.b_2.Y(result);
      // The event is posted before the callback runs. lastMessage is null when the conversation
      // has no messages left.
      kn.f_2.b().g(new MessageReceivedEvent(this.conversationId, this.lastMessage));
      this.callback.invoke(this.messages);
      return Unit.INSTANCE;
   }
}
