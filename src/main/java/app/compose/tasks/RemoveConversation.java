/*
 * Coroutine body that calls deleteConversation on the view model's message store with a stored id.
 * DeleteMessagesAndRefresh launches one per deleted message on the background scope, passing that
 * message's content id, and does not wait for it.
 */
package app.compose.tasks;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import sms.app.messages.app.message.box.message.me.presenter.msgcompose.viewmodel.ComposeMessageViewModel;

public final class RemoveConversation extends SuspendLambda implements Function2<Object, Object, Object> {
   public final ComposeMessageViewModel viewModel;
   /**
    * Set from Message.getContentId by DeleteMessagesAndRefresh and handed to deleteConversation as
    * is.
    */
   public final long contentId;

   public RemoveConversation(ComposeMessageViewModel viewModel, long contentId, Continuation completion) {
      super(2, completion);
      this.viewModel = viewModel;
      this.contentId = contentId;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new RemoveConversation(this.viewModel, this.contentId, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((RemoveConversation)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
      // A failed input result is rethrown here, so the store is left untouched.
      kotlin.ResultKt.throwOnFailure(result);
      ComposeMessageViewModel.getMessageStore(this.viewModel).deleteConversation(this.contentId);
      return Unit.INSTANCE;
   }
}
