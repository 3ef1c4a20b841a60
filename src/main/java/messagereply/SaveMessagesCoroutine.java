/*
 * Runs the delete-and-reconcile step for the reply screen. The activity's notificationHelper field
 * serves as the MessagesRepository and mainTaskLauncher as the ConversationRepository. After the
 * deletes, the message returned by getLastMessage for the thread, or null for an emptied thread,
 * is what SendMessageCoroutine receives. Each repository field is read only after a null test, and
 * a failed test sends control to u0_2.c0 followed by a throw. A missing field therefore stops the
 * work partway, after any groups already deleted.
 */
package messagereply;

import kotlinx.coroutines.CoroutineScope;

import kotlin.collections.CollectionsKt;

import messages.MessagesRepository;

import app.repository.ConversationRepository;

import app.core.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import qg.u0_2;

import sms.app.messages.app.message.box.message.base_module.model.Message;
import sms.app.messages.app.message.box.message.me.presenter.messagereply.MessagesReplyActivity;

/**
 * Removes the deleted messages (by content id) from the app's store, then reconciles the thread: it refreshes the conversation's last message or
 * removes an emptied thread. Finally it hands off to SendMessageCoroutine on the main scope.
 */
public final class SaveMessagesCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final ArrayList messages;
    public final MessagesReplyActivity activity;

    public SaveMessagesCoroutine(ArrayList arrayList, MessagesReplyActivity messagesReplyActivity, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.messages = arrayList;
        this.activity = messagesReplyActivity;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new SaveMessagesCoroutine(this.messages, this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SaveMessagesCoroutine) create((CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // Each element of the result is a list removed in one call. With no messages nothing is
        // removed, but the thread is still reconciled.
        Iterator it = CollectionsKt.chunked(this.messages, 500).iterator();
        while (it.hasNext()) {
            // Groups are consecutive sublists; for example, 1203 messages give groups of 500, 500
            // and 203, each removed with one deleteMessageGroup call.
            List group = (List) it.next();
            // The repository field is re-read and re-tested for every group, so a null field fails
            // on the first group, before anything is deleted.
            MessagesRepository messagesRepository = this.activity.notificationHelper;
            if (messagesRepository != null) {
                messagesRepository.deleteMessageGroup(group);
            } else {
                u0_2.c0("smsRepository");
                throw null;
            }
        }
        ConversationRepository conversationRepository = this.activity.mainTaskLauncher;
        if (conversationRepository != null) {
            // This query runs only after every group has been deleted, so it sees the thread as it
            // is after removal.
            Message lastMessage = conversationRepository.getLastMessage(MessagesReplyActivity.getThreadId(this.activity));
            // A non-null result means messages remain, and the conversation's stored last message
            // is replaced with it.
            if (lastMessage != null) {
                ConversationRepository conversationRepository2 = this.activity.mainTaskLauncher;
                if (conversationRepository2 != null) {
                    conversationRepository2.updateLastMessage(MessagesReplyActivity.getThreadId(this.activity), lastMessage);
                } else {
                    u0_2.c0("conversationRepository");
                    throw null;
                }
            } else {
                MessagesReplyActivity messagesReplyActivity = this.activity;
                MessagesRepository messagesRepository2 = messagesReplyActivity.notificationHelper;
                if (messagesRepository2 != null) {
                    // With nothing left, the thread's data is cleared first, and then the thread
                    // id itself is removed, passed as a one-element list.
                    messagesRepository2.clearThread(MessagesReplyActivity.getThreadId(messagesReplyActivity));
                    MessagesRepository messagesRepository3 = this.activity.notificationHelper;
                    if (messagesRepository3 != null) {
                        messagesRepository3.removeThreads(kotlin.collections.CollectionsKt.listOf(new Long(MessagesReplyActivity.getThreadId(this.activity))));
                    } else {
                        u0_2.c0("smsRepository");
                        throw null;
                    }
                } else {
                    u0_2.c0("smsRepository");
                    throw null;
                }
            }
            // lastMessage is passed even when null, so SendMessageCoroutine receives null for an
            // emptied thread; the launch happens on both branches.
            coroutines.CoroutineBuilders.launch(AppUtils.getMainScope(), null, new SendMessageCoroutine(this.activity, lastMessage, null), 3);
            return Unit.INSTANCE;
        }
        u0_2.c0("conversationRepository");
        throw null;
    }
}
