package app.compose.tasks;

import events.MessageTextEvent;

import jj.f_2;

import coroutines.y_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import lj.j_2;

import sms.app.messages.app.message.box.message.me.presenter.msgcompose.viewmodel.ComposeMessageViewModel;

/**
 * Coroutine body that announces a thread's draft text and then stores it.
 */
public final class SaveDraft extends j_2 implements Function2 {
   public final long threadId;
   public final String text;
   public final ComposeMessageViewModel viewModel;

   public SaveDraft(long threadId, String text, ComposeMessageViewModel viewModel, f_2 completion) {
      super(2, completion);
      this.threadId = threadId;
      this.text = text;
      this.viewModel = viewModel;
   }

   @Override
   public final f_2 create(Object value, f_2 completion) {
      return new SaveDraft(this.threadId, this.text, this.viewModel, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((SaveDraft)this.create((y_2)scope, (f_2)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      kj.a_2 suspended = kj.a_2.COROUTINE_SUSPENDED;
      ma.b_2.Y(result);
      long threadId = this.threadId;
      // A thread id of 0 is skipped completely: no event is posted and no draft is saved.
      if(threadId != 0L) {
         String text = this.text;
         // The event is posted before the draft is saved, so listeners can run before the draft is
         // stored.
         kn.f_2.b().g(new MessageTextEvent(threadId, text));
         ComposeMessageViewModel.getMessageStore(this.viewModel).saveDraft(threadId, text);
      }

      return Unit.INSTANCE;
   }
}
