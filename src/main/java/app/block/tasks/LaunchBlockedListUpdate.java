package app.block.tasks;

import app.core.AppUtils;

import b5.n_2;

import java.util.List;

import jj.f_2;

import coroutines.y_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import lj.j_2;

import sms.app.messages.app.message.box.message.me.presenter.block.viewmodel.BlockViewModel;

/**
 * Coroutine body that does no work of its own. It only starts a second coroutine on the main scope
 * to publish the list.
 */
public final class LaunchBlockedListUpdate extends j_2 implements Function2 {
   public final BlockViewModel viewModel;
   public final List blockedList;

   public LaunchBlockedListUpdate(BlockViewModel viewModel, List blockedList, f_2 completion) {
      super(2, completion);
      this.viewModel = viewModel;
      this.blockedList = blockedList;
   }

   @Override
   public final f_2 create(Object value, f_2 completion) {
      return new LaunchBlockedListUpdate(this.viewModel, this.blockedList, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((LaunchBlockedListUpdate)this.create((y_2)scope, (f_2)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      kj.a_2 suspended = kj.a_2.COROUTINE_SUSPENDED;
      ma.b_2.Y(result);
      // The holder is written from the main scope, not from the scope that started this coroutine.
      // The new coroutine gets its completion when it is launched.
      n_2.s(AppUtils.getMainScope(), null, new SetBlockedListContinuation(this.viewModel, this.blockedList, null), 3);
      return Unit.INSTANCE;
   }
}
