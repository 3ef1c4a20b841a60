/*
 * Deletes a batch of messages from the system SMS/MMS provider and the app's own stores, then
 * refreshes or removes their conversation and reports back. Steps run in order: provider deletes
 * per message, a background RemoveConversation launch per message, chunked message-group deletes,
 * then a rebuild of the conversation from what getLastMessage returns. Finally NotifyAndInvoke is
 * launched on the main scope to post the event and hand the messages to the callback.
 */
package app.compose.tasks;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Telephony;
import android.util.Log;

import app.core.AppUtils;

import kotlinx.coroutines.BuildersKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.internal.Intrinsics;

import app.repository.ConversationRepository;

import sms.app.messages.app.message.box.message.base_module.model.Conversation;
import sms.app.messages.app.message.box.message.base_module.model.Message;
import sms.app.messages.app.message.box.message.me.presenter.msgcompose.viewmodel.ComposeMessageViewModel;

public final class DeleteMessagesAndRefresh extends SuspendLambda implements Function2<Object, Object, Object> {
   public final ComposeMessageViewModel viewModel;
   /**
    * Conversation to refresh after the deletes; it also travels to NotifyAndInvoke.
    */
   public final long conversationId;
   public final ArrayList messages;
   /**
    * Passed to the message store's deleteMessageGroup in slices of at most 500.
    */
   public final ArrayList messageGroups;
   /**
    * Receives the copied message list on the main scope once everything else is done.
    */
   public final Function1 callback;

   public DeleteMessagesAndRefresh(ComposeMessageViewModel viewModel, long conversationId, ArrayList messages, ArrayList messageGroups, Function1 callback, Continuation completion) {
      super(2, completion);
      this.viewModel = viewModel;
      this.conversationId = conversationId;
      this.messages = messages;
      this.messageGroups = messageGroups;
      this.callback = callback;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new DeleteMessagesAndRefresh(this.viewModel, this.conversationId, this.messages, this.messageGroups, this.callback, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((DeleteMessagesAndRefresh)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
      kotlin.ResultKt.throwOnFailure(result);
      // Working copies, so the loops below and the list handed to the callback do not depend on
      // later changes to the caller's lists.
      ArrayList messageList = new ArrayList();
      messageList.addAll(this.messages);
      ArrayList groups = new ArrayList();
      groups.addAll(this.messageGroups);
      Iterator iterator = messageList.iterator();

      while(iterator.hasNext()) {
         Message message = (Message)iterator.next();
         // MMS rows are deleted by content id under the MMS URI, with the deleted row count logged
         // and a change notification sent; SMS rows are deleted under the SMS URI with neither.
         if(message.isMms()) {
            Uri mmsUri = ContentUris.withAppendedId(Telephony.Mms.CONTENT_URI, message.getContentId());
            Intrinsics.checkNotNullExpressionValue(mmsUri, "withAppendedId(Telephony…T_URI, message.contentId)");
            Log.i("MessageAppLog", "mmsUri: " + mmsUri);
            Log.i("MessageAppLog", "Deleted " + ComposeMessageViewModel.getContext(this.viewModel).getContentResolver().delete(mmsUri, null, null) + " rows");
            ComposeMessageViewModel.getContext(this.viewModel).getContentResolver().notifyChange(Telephony.Mms.CONTENT_URI, null);
         } else {
            Uri smsUri = ContentUris.withAppendedId(Telephony.Sms.CONTENT_URI, message.getContentId());
            Intrinsics.checkNotNullExpressionValue(smsUri, "withAppendedId(Telephony…T_URI, message.contentId)");
            ComposeMessageViewModel.getContext(this.viewModel).getContentResolver().delete(smsUri, null, null);
         }
      }

      for(Object item : messageList) {
         long contentId = ((Message)item).getContentId();
         // Each launch runs on the background scope and is not awaited, so these store deletes may
         // finish after the steps below.
         BuildersKt.launch(AppUtils.getBackgroundScope(), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new RemoveConversation(this.viewModel, contentId, null));
      }

      // chunked splits into slices of 500 with a shorter last slice: 1203 groups give calls of
      // 500, 500 and 203, and no groups give no calls.
      for(List group : (ArrayList<List>)kotlin.collections.CollectionsKt.chunked(groups, 500)) {
         ComposeMessageViewModel.getMessageStore(this.viewModel).deleteMessageGroup(group);
      }

      ConversationRepository repository = ComposeMessageViewModel.getConversationRepository(this.viewModel);
      long conversationId = this.conversationId;
      // Both lookups run after the deletes above; if either returns null the conversation is
      // removed from the store and the repository instead of updated.
      Message lastMessage = repository.getLastMessage(conversationId);
      Conversation conversation = ComposeMessageViewModel.getConversationRepository(this.viewModel).getConversation(conversationId);
      if(conversation != null && lastMessage != null) {
         if(lastMessage.isMms()) {
            try {
               // Parts are selected by a mid equal to the last message's content id; only the last
               // row of the cursor decides the snippet.
               Cursor query = ComposeMessageViewModel.getContext(this.viewModel).getContentResolver().query(Uri.parse("content://mms/part"), null, "mid = " + lastMessage.getContentId(), null, null);
               if(query != null) {
                  if(query.moveToLast()) {
                     // The snippet follows the content type of the last MMS part
                     String type = query.getString(query.getColumnIndexOrThrow("ct"));
                     String snippet;
                     // Examples: "text/plain" keeps the message body, "image/jpeg" gives "Photo",
                     // "video/mp4" gives "Video"; the prefix match is case-sensitive, so
                     // "Image/png" and any other type give an empty snippet.
                     if(Intrinsics.areEqual(type, "text/plain")) {
                        snippet = lastMessage.getBody();
                     } else if(Intrinsics.areEqual(type, "text/x-vCard")) {
                        snippet = "Contact card";
                     } else {
                        // A null ct value fails this check with an exception, which the catch
                        // below prints, leaving the old snippet.
                        Intrinsics.checkNotNullExpressionValue(type, "type");
                        if(kotlin.text.StringsKt.startsWith(type, "image", false)) {
                           snippet = "Photo";
                        } else if(kotlin.text.StringsKt.startsWith(type, "video", false)) {
                           snippet = "Video";
                        } else {
                           snippet = "";
                        }
                     }

                     conversation.setSnippet(snippet);
                  }

                  query.close();
               }
            } catch (Exception e) {
               // Any failure in the part lookup is only printed to standard output; the date, last
               // message and unread updates below still run.
               String errorMessage = e.getMessage();
               System.out.print((Object)errorMessage);
            }
         } else {
            conversation.setSnippet(lastMessage.getBody());
         }

         conversation.setDate(lastMessage.getDate());
         conversation.setLastMessage(lastMessage);
         // The refreshed conversation is always stored as read.
         conversation.setUnread(false);
         ComposeMessageViewModel.getConversationRepository(this.viewModel).updateConversation(conversation);
      } else {
         ComposeMessageViewModel.getMessageStore(this.viewModel).removeConversation(conversationId);
         ComposeMessageViewModel.getConversationRepository(this.viewModel).deleteConversations(kotlin.collections.CollectionsKt.listOf(Long.valueOf(conversationId)));
      }

      // lastMessage may be null here when the conversation was removed above.
      BuildersKt.launch(AppUtils.getMainScope(), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new NotifyAndInvoke(this.conversationId, lastMessage, this.callback, messageList, null));
      return Unit.INSTANCE;
   }
}
