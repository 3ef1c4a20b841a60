/*
 * Updates a conversation's read and seen state in the app repository and in the system MMS-SMS
 * conversations provider, then refreshes the given activity. The repository updates run first
 * outside any try block; the provider updates go through the activity's content resolver inside
 * one, so a provider failure is logged and the refresh still happens.
 */
package app.compose.tasks;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.Telephony;
import android.util.Log;

import app.device.ActivityHelper;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.internal.Intrinsics;

import app.repository.ConversationRepository;

import sms.app.messages.app.message.box.message.me.presenter.msgcompose.viewmodel.ComposeMessageViewModel;

public final class MarkConversationRead extends SuspendLambda implements Function2<Object, Object, Object> {
   public final ComposeMessageViewModel viewModel;
   public final long id;
   /**
    * One flag supplies both the seen and read columns written to the provider.
    */
   public final boolean read;
   public final boolean seen;
   /**
    * Its content resolver does the provider writes, and it is the activity refreshed at the end.
    */
   public final Activity activity;

   public MarkConversationRead(ComposeMessageViewModel viewModel, long id, boolean read, boolean seen, Activity activity, Continuation completion) {
      super(2, completion);
      this.viewModel = viewModel;
      this.id = id;
      this.read = read;
      this.seen = seen;
      this.activity = activity;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new MarkConversationRead(this.viewModel, this.id, this.read, this.seen, this.activity, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((MarkConversationRead)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Activity activity = this.activity;
      kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
      kotlin.ResultKt.throwOnFailure(result);
      ConversationRepository repository = ComposeMessageViewModel.getConversationRepository(this.viewModel);
      boolean read = this.read;
      long id = this.id;
      repository.updateReadStatus(id, !read);
      ComposeMessageViewModel.getConversationRepository(this.viewModel).updateSeenStatus(id, this.seen, read);
      ContentValues values = new ContentValues();
      // The same boxed value goes into both columns, so seen and read are written equal.
      Boolean state = Boolean.valueOf(read);
      values.put("seen", state);
      values.put("read", state);
      Uri uri = ContentUris.withAppendedId(Telephony.MmsSms.CONTENT_CONVERSATIONS_URI, id);
      Intrinsics.checkNotNullExpressionValue(uri, "withAppendedId(Telephony…NT_CONVERSATIONS_URI, id)");

      try {
         // With read true this first matches rows where read = 0 and the next call rows where read
         // = 1; with read false the order is reversed. Either way both selections are applied,
         // each with the same values.
         activity.getContentResolver().update(uri, values, "read = " + (read ? 0 : 1), null);
         ContentResolver contentResolver = activity.getContentResolver();
         if(read) {
            contentResolver.update(uri, values, "read = 1", null);
         } else {
            contentResolver.update(uri, values, "read = 0", null);
         }
      } catch (Exception e) {
         String localizedMessage = e.getLocalizedMessage();
         // checkNotNull throws when the exception has no localized message.
         Intrinsics.checkNotNull(localizedMessage);
         Log.e("MessageAppLog", localizedMessage);
      }

      // Runs whether or not the provider writes threw.
      ActivityHelper.refreshActivity(activity);
      return Unit.INSTANCE;
   }
}
