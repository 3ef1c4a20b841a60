/*
 * Coroutine body that hands a ScheduledMessage to the view model's ThreadRepository for
 * scheduling. The caller's callback is wrapped in an AdFinishedCallback built with the constant 3,
 * and that wrapper is what the repository receives.
 */
package app.compose.tasks;

import app.premium.AdFinishedCallback;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import lp.ThreadRepository;

import sms.app.messages.app.message.box.message.base_module.model.ScheduledMessage;
import sms.app.messages.app.message.box.message.me.presenter.msgcompose.viewmodel.ComposeMessageViewModel;

public final class ScheduleMessage extends SuspendLambda implements Function2<Object, Object, Object> {
   public final ComposeMessageViewModel viewModel;
   public final ScheduledMessage scheduledMessage;
   /**
    * Not called here; only the AdFinishedCallback wrapper holds it, so when and with what it runs
    * depends on the repository and that wrapper.
    */
   public final Function1 callback;

   public ScheduleMessage(ComposeMessageViewModel viewModel, ScheduledMessage scheduledMessage, Function1 callback, Continuation completion) {
      super(2, completion);
      this.viewModel = viewModel;
      this.scheduledMessage = scheduledMessage;
      this.callback = callback;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      // The copy keeps the same message and callback objects; only the continuation differs.
      ScheduledMessage scheduledMessage = this.scheduledMessage;
      Function1 callback = this.callback;
      return new ScheduleMessage(this.viewModel, scheduledMessage, callback, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((ScheduleMessage)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
      kotlin.ResultKt.throwOnFailure(result);
      ThreadRepository repository = ComposeMessageViewModel.getThreadRepository(this.viewModel);
      AdFinishedCallback finishedCallback = new AdFinishedCallback(3, this.callback);
      // The body returns as soon as scheduleMessage returns; any result reaches the caller only
      // through the wrapper.
      repository.scheduleMessage(this.scheduledMessage, finishedCallback);
      return Unit.INSTANCE;
   }
}
