package app.compose.tasks;

import jj.f_2;

import coroutines.y_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import lj.j_2;

import sms.app.messages.app.message.box.message.base_module.model.Starred;
import sms.app.messages.app.message.box.message.me.presenter.msgcompose.viewmodel.ComposeMessageViewModel;

/**
 * Coroutine body that writes one starred record through the message store. The record is passed on
 * with no checks here.
 */
public final class UpdateStarred extends j_2 implements Function2 {
   public final ComposeMessageViewModel viewModel;
   public final Starred starred;

   public UpdateStarred(ComposeMessageViewModel viewModel, Starred starred, f_2 completion) {
      super(2, completion);
      this.viewModel = viewModel;
      this.starred = starred;
   }

   @Override
   public final f_2 create(Object value, f_2 completion) {
      return new UpdateStarred(this.viewModel, this.starred, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((UpdateStarred)this.create((y_2)scope, (f_2)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      kj.a_2 suspended = kj.a_2.COROUTINE_SUSPENDED;
      ma.b_2.Y(result);
      ComposeMessageViewModel.getMessageStore(this.viewModel).updateStarred(this.starred);
      return Unit.INSTANCE;
   }
}
