/*
 * Coroutine body that passes one Starred value to the message store's updateStarred, taking the
 * store from the view model through a static accessor. It reads no other state and returns Unit
 * once the call returns.
 */
package app.compose.tasks;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import sms.app.messages.app.message.box.message.base_module.model.Starred;
import sms.app.messages.app.message.box.message.me.presenter.msgcompose.viewmodel.ComposeMessageViewModel;

public final class UpdateStarred extends SuspendLambda implements Function2<Object, Object, Object> {
   public final ComposeMessageViewModel viewModel;
   /**
    * Passed on as the same object; this class neither reads nor changes its contents.
    */
   public final Starred starred;

   public UpdateStarred(ComposeMessageViewModel viewModel, Starred starred, Continuation completion) {
      super(2, completion);
      this.viewModel = viewModel;
      this.starred = starred;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new UpdateStarred(this.viewModel, this.starred, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((UpdateStarred)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
      // A failed input result is rethrown here, before the store is reached.
      kotlin.ResultKt.throwOnFailure(result);
      ComposeMessageViewModel.getMessageStore(this.viewModel).updateStarred(this.starred);
      return Unit.INSTANCE;
   }
}
