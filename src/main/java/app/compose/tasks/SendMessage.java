/*
 * Coroutine body that sends a message through the view model's message repository, forwarding
 * every stored argument unchanged. The caller's two-argument callback is wrapped in a
 * MessageSentCallback, which is what send receives. The body returns once send returns.
 */
package app.compose.tasks;



import java.util.List;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import sms.app.messages.app.message.box.message.me.presenter.msgcompose.viewmodel.ComposeMessageViewModel;

public final class SendMessage extends SuspendLambda implements Function2<Object, Object, Object> {
   public final ComposeMessageViewModel viewModel;
   /**
    * Passed straight to send; this class does no checking or conversion on it.
    */
   public final int subscriptionId;
   public final long threadId;
   public final List recipients;
   public final String text;
   public final List attachments;
   /**
    * Stored and forwarded as given; its values are not interpreted here.
    */
   public final int mode;
   public final String subject;
   /**
    * Never invoked here; only the MessageSentCallback wrapper holds it.
    */
   public final Function2 callback;

   public SendMessage(ComposeMessageViewModel viewModel, int subscriptionId, long threadId, List recipients, String text, List attachments, int mode, String subject, Function2 callback, Continuation completion) {
      super(2, completion);
      this.viewModel = viewModel;
      this.subscriptionId = subscriptionId;
      this.threadId = threadId;
      this.recipients = recipients;
      this.text = text;
      this.attachments = attachments;
      this.mode = mode;
      this.subject = subject;
      this.callback = callback;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      // A fresh copy shares the same lists and callback objects, so changes made to those lists
      // before the body runs are what send sees.
      return new SendMessage(this.viewModel, this.subscriptionId, this.threadId, this.recipients, this.text, this.attachments, this.mode, this.subject, this.callback, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((SendMessage)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
      kotlin.ResultKt.throwOnFailure(result);
      ComposeMessageViewModel.getMessageRepository(this.viewModel).send(this.subscriptionId, this.threadId, this.recipients, this.text, this.attachments, this.mode, this.subject, new MessageSentCallback(this.callback));
      return Unit.INSTANCE;
   }
}
