package app.compose.tasks;

import jj.f_2;

import coroutines.y_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import lj.j_2;

import sms.app.messages.app.message.box.message.me.presenter.msgcompose.viewmodel.ComposeMessageViewModel;

/**
 * Coroutine body that DeleteMessagesAndRefresh launches once per deleted message on the background
 * scope.
 */
public final class RemoveConversation extends j_2 implements Function2 {
   public final ComposeMessageViewModel viewModel;
   public final long contentId;

   public RemoveConversation(ComposeMessageViewModel viewModel, long contentId, f_2 completion) {
      super(2, completion);
      this.viewModel = viewModel;
      this.contentId = contentId;
   }

   @Override
   public final f_2 create(Object value, f_2 completion) {
      return new RemoveConversation(this.viewModel, this.contentId, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((RemoveConversation)this.create((y_2)scope, (f_2)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      kj.a_2 suspended = kj.a_2.COROUTINE_SUSPENDED;
      ma.b_2.Y(result);
      // The id passed here is the deleted message's content id, as supplied by
      // DeleteMessagesAndRefresh.
      ComposeMessageViewModel.getMessageStore(this.viewModel).deleteConversation(this.contentId);
      return Unit.INSTANCE;
   }
}
