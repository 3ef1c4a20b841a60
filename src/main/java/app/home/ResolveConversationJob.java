/*
 * A coroutine body that turns an address into an open conversation. It looks up the thread id
 * through the view model's repository and keeps it in a LongRef shared with later jobs. A non-zero
 * id is opened by launching ShowConversationJob on the main scope. Otherwise the job fetches the
 * contact, asks the system for a thread id, and launches AlertDialogWrapper on the main scope with
 * that id, the contact, the address and an ActionCallback holding the same LongRef.
 */
package app.home;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import android.provider.Telephony;

import app.core.AppUtils;
import app.data.update.ActionCallback;
import com.bumptech.glide.d_2;
import kotlin.jvm.internal.Ref.LongRef;
import app.repository.ConversationRepository;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import sms.app.messages.app.message.box.message.base_module.model.Contact;
import sms.app.messages.app.message.box.message.me.presenter.home.activity.HomeActivity;

public final class ResolveConversationJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HomeActivity activity;
    public final String address;

    public ResolveConversationJob(HomeActivity homeActivity, String str, Continuation continuation) {
        super(2, continuation);
        this.activity = homeActivity;
        this.address = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ResolveConversationJob(this.activity, this.address, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ResolveConversationJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;

        ResultKt.throwOnFailure(obj);
        // The LongRef is passed by reference to ActionCallback and ShowConversationJob, so they
        // all share one mutable thread-id cell rather than copies of it.
        LongRef clickTimestamp = new LongRef();
        HomeActivity homeActivity = this.activity;
        String string = this.address;
        ConversationRepository repository = homeActivity.getViewModel().getRepository();

        long threadId = repository.getThreadId(string);
        clickTimestamp.element = threadId;
        // A stored id of 0 takes the lookup-and-create path. Any other value is opened directly.
        if (threadId == 0) {
            Contact contact = homeActivity.getViewModel().getRepository().getContact(string);
            ActionCallback callback = new ActionCallback(clickTimestamp, homeActivity, string, 7);
            d_2.e("getConversationFromCp: " + string + " -------- " + contact);

            // Stays 0 when the system cannot provide a thread id.
            long createdThreadId = 0L;
            try {
                // Telephony.Threads.getOrCreateThreadId returns the id of the thread for this
                // recipient, creating the thread if none exists.
                createdThreadId = Telephony.Threads.getOrCreateThreadId(homeActivity, string);
            } catch (Exception e) {
            }
            d_2.e("getConversationFromCp:1------- " + createdThreadId);

            CoroutineScope mainScope = AppUtils.getMainScope();

            AlertDialogWrapper continuation = new AlertDialogWrapper(homeActivity, createdThreadId, contact, string, callback, null);
            // Both branches continue on AppUtils.getMainScope(). This job returns as soon as the
            // launch is scheduled and does not wait for the launched work.
            BuildersKt.launch(mainScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, continuation);
        } else {
            CoroutineScope mainScope2 = AppUtils.getMainScope();

            ShowConversationJob continuation2 = new ShowConversationJob(homeActivity, clickTimestamp, null);
            BuildersKt.launch(mainScope2, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, continuation2);
        }
        return Unit.INSTANCE;
    }
}
