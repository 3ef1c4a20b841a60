/*
 * Coroutine body that launches SetBlockedListContinuation on the main scope with the same view
 * model and list, then returns at once without waiting for it. create and invoke follow the usual
 * suspend-lambda pattern: invoke builds a fresh instance bound to the given completion and runs
 * its body with Unit as the input result.
 */
package app.block.tasks;

import app.core.AppUtils;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import sms.app.messages.app.message.box.message.me.presenter.block.viewmodel.BlockViewModel;

public final class LaunchBlockedListUpdate extends SuspendLambda implements Function2<Object, Object, Object> {
   public final BlockViewModel viewModel;
   public final List blockedList;

   public LaunchBlockedListUpdate(BlockViewModel viewModel, List blockedList, Continuation completion) {
      super(2, completion);
      this.viewModel = viewModel;
      this.blockedList = blockedList;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new LaunchBlockedListUpdate(this.viewModel, this.blockedList, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((LaunchBlockedListUpdate)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
      // Rethrows the exception if the incoming result carries a failure, so the launch below is
      // skipped.
      ResultKt.throwOnFailure(result);
      // The null completion only makes a template instance; launch calls create to get a copy
      // bound to the real continuation.
      BuildersKt.launch(AppUtils.getMainScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SetBlockedListContinuation(this.viewModel, this.blockedList, null));
      return Unit.INSTANCE;
   }
}
