/*
 * Builds one clipboard string from a set of messages and copies it through
 * ActivityHelper.copyToClipboard using the view model's context. The messages are sorted with a
 * ViewComparator first; a single message contributes its text alone, while several are joined in
 * sorted order.
 */
package app.compose.tasks;

import app.device.ActivityHelper;

import kotlin.collections.CollectionsKt;

import java.util.Iterator;
import java.util.List;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import layout.ViewComparator;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import sms.app.messages.app.message.box.message.base_module.model.Message;
import sms.app.messages.app.message.box.message.me.presenter.msgcompose.viewmodel.ComposeMessageViewModel;

public final class CopyMessagesText extends SuspendLambda implements Function2<Object, Object, Object> {
   public final List messages;
   public final ComposeMessageViewModel viewModel;

   public CopyMessagesText(List messages, ComposeMessageViewModel viewModel, Continuation completion) {
      super(2, completion);
      this.messages = messages;
      this.viewModel = viewModel;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new CopyMessagesText(this.messages, this.viewModel, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((CopyMessagesText)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
      kotlin.ResultKt.throwOnFailure(result);
      // sortedWith returns a new list, so the messages field keeps its original order.
      List sorted = CollectionsKt.sortedWith(this.messages, new ViewComparator(29));
      String text;
      // An empty list takes the else branch, the loop never runs and an empty string is copied;
      // exactly one message copies its text with nothing added.
      if(sorted.size() == 1) {
         text = ((Message)CollectionsKt.first(sorted)).getText();
      } else {
         // Join the texts of the sorted messages one after another
         text = "";
         int index = 0;
         Iterator iterator = sorted.iterator();

         while(iterator.hasNext()) {
            Object item = iterator.next();
            // Post-increment keeps current as the zero-based position; it only turns negative if
            // the counter overflows past Integer.MAX_VALUE, which throwIndexOverflow reports.
            int current = index++;
            if(current < 0) {
               kotlin.collections.CollectionsKt.throwIndexOverflow();
               throw null;
            }

            Message message = (Message)item;
            if(current == 0) {
               text = message.getText();
            } else {
               Message previous = (Message)sorted.get(current - 1);
               String messageText;
               StringBuilder builder;
               if(previous.compareSender(message)) {
                  messageText = message.getText();
                  builder = new StringBuilder();
               } else {
                  messageText = message.getText();
                  builder = new StringBuilder();
               }
               // Each later message adds one space and its text, so texts A, B, C in sorted order
               // give "A B C".
               text = builder.append(text).append(" ").append(messageText).toString();
            }
         }
      }

      // The context comes from a static accessor on ComposeMessageViewModel that takes the view
      // model instance.
      ActivityHelper.copyToClipboard(ComposeMessageViewModel.getContext(this.viewModel), text);
      return Unit.INSTANCE;
   }
}
