/*
 * Coroutine body that saves the compose text as a thread's draft: it posts a MessageTextEvent on
 * the default EventBus and then stores the text through the message store. Thread id 0 is skipped
 * entirely.
 */
package app.compose.tasks;

import events.MessageTextEvent;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import sms.app.messages.app.message.box.message.me.presenter.msgcompose.viewmodel.ComposeMessageViewModel;

public final class SaveDraft extends SuspendLambda implements Function2<Object, Object, Object> {
   public final long threadId;
   public final String text;
   public final ComposeMessageViewModel viewModel;

   public SaveDraft(long threadId, String text, ComposeMessageViewModel viewModel, Continuation completion) {
      super(2, completion);
      this.threadId = threadId;
      this.text = text;
      this.viewModel = viewModel;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new SaveDraft(this.threadId, this.text, this.viewModel, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((SaveDraft)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
      kotlin.ResultKt.throwOnFailure(result);
      long threadId = this.threadId;
      // A zero id means no event and no store write; any other id, negative ones included, is
      // saved. An empty text passes the check and is stored as given.
      if(threadId != 0L) {
         String text = this.text;
         // Posted before the store write, so EventBus subscribers may run before the draft is
         // persisted.
         org.greenrobot.eventbus.EventBus.getDefault().post(new MessageTextEvent(threadId, text));
         ComposeMessageViewModel.getMessageStore(this.viewModel).saveDraft(threadId, text);
      }

      return Unit.INSTANCE;
   }
}
