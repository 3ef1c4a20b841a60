/*
 * Background-scope coroutine body launched by MessageStateActions.updateMessage. It first
 * invalidates the thread in the messages repository, then branches on the message type. For "sms"
 * it writes the sent type into the SMS row at the given URI and hands off to ThreadUpdatedJob,
 * which posts a MessageBoxEvent and runs the callback. For any other type it hands off to
 * ThreadNotifyJob, which posts the same event but never runs the callback. The follow-up job
 * always runs on the main scope.
 */
package app.ads;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.core.AppUtils;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import messages.MessagesRepository;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

public final class MessageTypeUpdateJob extends SuspendLambda implements Function2<Object, Object, Object> {

    public final MessageStateActions actions;

    public final long threadId;

    public final String type;

    public final Uri uri;

    public final Function0 callback;

    public MessageTypeUpdateJob(MessageStateActions messageStateActions, long threadId, String type, Uri uri, Function0 callback, Continuation continuation) {
        super(2, continuation);
        this.actions = messageStateActions;
        this.threadId = threadId;
        this.type = type;
        this.uri = uri;
        this.callback = callback;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new MessageTypeUpdateJob(this.actions, this.threadId, this.type, this.uri, this.callback, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((MessageTypeUpdateJob) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineScope mainScope;
        Function2 threadUpdatedJob;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        MessageStateActions messageStateActions = this.actions;
        MessagesRepository messagesRepository = MessageStateActions.getMessagesRepository(messageStateActions);
        long threadId = this.threadId;
        // This runs for every type and before the provider write, so the repository is invalidated
        // even if that write later throws.
        messagesRepository.invalidateThread(threadId);
        // The match is exact and case-sensitive, so "SMS" or a null type falls into the else
        // branch.
        if (Intrinsics.areEqual(this.type, "sms")) {
            // Mark the SMS as sent.
            ContentValues contentValues = new ContentValues();
            // Value 2 is the provider's sent-message type for SMS rows.
            contentValues.put("type", new Integer(2));
            ContentResolver contentResolver = MessageStateActions.getContext(messageStateActions).getContentResolver();
            Uri uri = this.uri;
            // A null uri throws here, so the callback never runs on that path.
            Intrinsics.checkNotNull(uri);
            contentResolver.update(uri, contentValues, null, null);
            mainScope = AppUtils.getMainScope();
            threadUpdatedJob = new ThreadUpdatedJob(threadId, this.callback, null);
        } else {
            mainScope = AppUtils.getMainScope();
            // This branch has no callback, so callers passing any type other than "sms" are never
            // called back.
            threadUpdatedJob = new ThreadNotifyJob(threadId, null);
        }
        BuildersKt.launch(mainScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, threadUpdatedJob);
        return Unit.INSTANCE;
    }
}
