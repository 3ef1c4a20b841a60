/*
 * Coroutine body that publishes a blocked-conversation list to the view model's
 * updated-conversations holder through setValue. LaunchBlockedListUpdate starts it on the main
 * scope; the instance built there with a null completion is only a template that create copies
 * with the real continuation.
 */
package app.block.tasks;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import sms.app.messages.app.message.box.message.me.presenter.block.viewmodel.BlockViewModel;

public final class SetBlockedListContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
   public final BlockViewModel viewModel;
   /**
    * List passed unchanged to setValue; this class never reads or alters its elements.
    */
   public final List blockedList;

   public SetBlockedListContinuation(BlockViewModel viewModel, List blockedList, Continuation completion) {
      super(2, completion);
      this.viewModel = viewModel;
      this.blockedList = blockedList;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new SetBlockedListContinuation(this.viewModel, this.blockedList, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((SetBlockedListContinuation)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
      // A failed input result is rethrown here, so the holder is never set in that case.
      ResultKt.throwOnFailure(result);
      this.viewModel.getUpdatedConversationsData().setValue(this.blockedList);
      return Unit.INSTANCE;
   }
}
