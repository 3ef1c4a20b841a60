/*
 * Coroutine body that resends one message through the view model and then adds it to its thread in
 * the conversation repository. The single id and message are wrapped in one-element lists to match
 * resendMessages, which takes lists.
 */
package app.compose.tasks;


import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import sms.app.messages.app.message.box.message.base_module.model.Message;
import sms.app.messages.app.message.box.message.me.presenter.msgcompose.viewmodel.ComposeMessageViewModel;

public final class ResendMessage extends SuspendLambda implements Function2<Object, Object, Object> {
   public final ComposeMessageViewModel viewModel;
   public final long messageId;
   /**
    * Used for both the resend and the thread update.
    */
   public final long threadId;
   public final Message message;

   public ResendMessage(ComposeMessageViewModel viewModel, long messageId, long threadId, Message message, Continuation completion) {
      super(2, completion);
      this.viewModel = viewModel;
      this.messageId = messageId;
      this.threadId = threadId;
      this.message = message;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new ResendMessage(this.viewModel, this.messageId, this.threadId, this.message, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((ResendMessage)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
      kotlin.ResultKt.throwOnFailure(result);
      // The lambda passed last returns Unit and does nothing else.
      this.viewModel.resendMessages(kotlin.collections.CollectionsKt.listOf(new Long[]{Long.valueOf(this.messageId)}), this.threadId, kotlin.collections.CollectionsKt.listOf(new Message[]{this.message}), () -> Unit.INSTANCE);
      // Runs right after resendMessages returns, with the same thread id and message object.
      ComposeMessageViewModel.getConversationRepository(this.viewModel).addMessageToThread(this.threadId, this.message);
      return Unit.INSTANCE;
   }
}
