package app.compose.tasks;

import app.conversation.actions.ConversationAction;

import jj.f_2;

import coroutines.y_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import lj.j_2;

import sms.app.messages.app.message.box.message.base_module.model.Message;
import sms.app.messages.app.message.box.message.me.presenter.msgcompose.viewmodel.ComposeMessageViewModel;

/**
 * Coroutine body that resends one message and then adds it back to its thread.
 */
public final class ResendMessage extends j_2 implements Function2 {
   public final ComposeMessageViewModel viewModel;
   public final long messageId;
   public final long threadId;
   public final Message message;

   public ResendMessage(ComposeMessageViewModel viewModel, long messageId, long threadId, Message message, f_2 completion) {
      super(2, completion);
      this.viewModel = viewModel;
      this.messageId = messageId;
      this.threadId = threadId;
      this.message = message;
   }

   @Override
   public final f_2 create(Object value, f_2 completion) {
      return new ResendMessage(this.viewModel, this.messageId, this.threadId, this.message, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((ResendMessage)this.create((y_2)scope, (f_2)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      kj.a_2 suspended = kj.a_2.COROUTINE_SUSPENDED;
      ma.b_2.Y(result);
      // resendMessages takes collections, so the single id and message are wrapped in one-element
      // collections. The id and the message must refer to the same item.
      this.viewModel.resendMessages(ma.b_2.c(new Long[]{Long.valueOf(this.messageId)}), this.threadId, ma.b_2.c(new Message[]{this.message}), ConversationAction.RESEND);
      // This runs only after resendMessages returns. If resendMessages throws, the message is not
      // added to the thread.
      ComposeMessageViewModel.getConversationRepository(this.viewModel).addMessageToThread(this.threadId, this.message);
      return Unit.INSTANCE;
   }
}
