package app.ads;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.core.AppUtils;
import launcher.CoroutineBuilders;
import coroutines.ContextProvider;
import messages.MessagesRepository;
import continuation.Continuation2;
import coroutinestate.CoroutineSingletons;
import coroutinebase.SuspendLambda;
import utils.ListUtils;
import intrinsics.IntrinsicsKt;

/**
 * Background job behind MessageStateActions.updateMessage. It invalidates the thread in
 * MessagesRepository, may rewrite the provider row, then schedules a main-scope follow-up.
 */
public final class MessageTypeUpdateJob extends SuspendLambda implements Function2 {

    public final MessageStateActions actions;

    public final long threadId;

    public final String type;

    public final Uri uri;

    public final Function0 callback;

    public MessageTypeUpdateJob(MessageStateActions messageStateActions, long threadId, String type, Uri uri, Function0 callback, Continuation2 continuation) {
        super(2, continuation);
        this.actions = messageStateActions;
        this.threadId = threadId;
        this.type = type;
        this.uri = uri;
        this.callback = callback;
    }

    @Override
    public final Continuation2 create(Object value, Continuation2 continuation) {
        return new MessageTypeUpdateJob(this.actions, this.threadId, this.type, this.uri, this.callback, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((MessageTypeUpdateJob) create((ContextProvider) scope, (Continuation2) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ContextProvider mainScope;
        Function2 threadUpdatedJob;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ListUtils.throwOnFailure(result);
        MessageStateActions messageStateActions = this.actions;
        MessagesRepository messagesRepository = MessageStateActions.getMessagesRepository(messageStateActions);
        long threadId = this.threadId;
        // Invalidation happens for every type, before the branch.
        messagesRepository.invalidateThread(threadId);
        // The match is exact and case-sensitive. Any other value takes the non-SMS branch.
        if (IntrinsicsKt.areEqual(this.type, "sms")) {
            // Mark the SMS as sent.
            ContentValues contentValues = new ContentValues();
            // The value 2 matches the provider's sent message type.
            contentValues.put("type", new Integer(2));
            ContentResolver contentResolver = MessageStateActions.getContext(messageStateActions).getContentResolver();
            Uri uri = this.uri;
            // For "sms" a null uri throws here, before the provider update and before any
            // follow-up, so the callback never runs.
            IntrinsicsKt.checkNotNull(uri);
            contentResolver.update(uri, contentValues, null, null);
            mainScope = AppUtils.getMainScope();
            threadUpdatedJob = new ThreadUpdatedJob(threadId, this.callback, null);
        } else {
            mainScope = AppUtils.getMainScope();
            // Non-SMS updates post the event only, and the callback is dropped.
            threadUpdatedJob = new ThreadNotifyJob(threadId, null);
        }
        CoroutineBuilders.launch$default(mainScope, null, threadUpdatedJob, 3);
        return Unit.INSTANCE;
    }
}
