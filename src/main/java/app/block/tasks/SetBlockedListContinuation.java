package app.block.tasks;

import java.util.List;

import jj.f_2;

import coroutines.y_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import lj.j_2;

import sms.app.messages.app.message.box.message.me.presenter.block.viewmodel.BlockViewModel;

/**
 * Coroutine body that publishes the given blocked list to the view model's updated-conversations
 * holder. LaunchBlockedListUpdate starts it on the main scope.
 */
public final class SetBlockedListContinuation extends j_2 implements Function2 {
   public final BlockViewModel viewModel;
   public final List blockedList;

   public SetBlockedListContinuation(BlockViewModel viewModel, List blockedList, f_2 completion) {
      super(2, completion);
      this.viewModel = viewModel;
      this.blockedList = blockedList;
   }

   @Override
   public final f_2 create(Object value, f_2 completion) {
      return new SetBlockedListContinuation(this.viewModel, this.blockedList, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((SetBlockedListContinuation)this.create((y_2)scope, (f_2)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      kj.a_2 suspended = kj.a_2.COROUTINE_SUSPENDED;
      ma.b_2.Y(result);
      // The holder gets this exact list reference, and an empty list is published like any other.
      BlockViewModel.getUpdatedConversations(this.viewModel).setValue(this.blockedList);
      return Unit.INSTANCE;
   }
}
