package app.home;

import android.provider.Telephony;

import app.core.AppUtils;
import app.data.update.ActionCallback;
import builders.CoroutineBuilders;
import com.bumptech.glide.d_2;
import continuation.Continuation2;
import coroutines.ContextProvider;
import internal.ClickTimestamp;
import intrinsics.CoroutineSingletons;
import lambdas.SuspendLambda;
import app.repository.ConversationRepository;
import utils.ListUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import sms.app.messages.app.message.box.message.base_module.model.Contact;
import sms.app.messages.app.message.box.message.me.presenter.home.activity.HomeActivity;

/**
 * Looks up the conversation thread for an address, then hands the UI work to a job launched on the
 * main scope.
 */
public final class ResolveConversationJob extends SuspendLambda implements Function2 {
    public final HomeActivity activity;
    public final String address;

    public ResolveConversationJob(HomeActivity homeActivity, String str, Continuation2 continuation) {
        super(2, continuation);
        this.activity = homeActivity;
        this.address = str;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        return new ResolveConversationJob(this.activity, this.address, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ResolveConversationJob) create((ContextProvider) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;

        ListUtils.throwOnFailure(obj);
        ClickTimestamp clickTimestamp = new ClickTimestamp();
        HomeActivity homeActivity = this.activity;
        String string = this.address;
        ConversationRepository repository = homeActivity.getViewModel().getRepository();

        long threadId = repository.getThreadId(string);
        clickTimestamp.threadId = threadId;
        // A thread id of 0 means no thread was found. The contact is looked up, and the system is
        // asked to get or create a thread.
        if (threadId == 0) {
            Contact contact = homeActivity.getViewModel().getRepository().getContact(string);
            ActionCallback callback = new ActionCallback(clickTimestamp, homeActivity, string, 7);
            d_2.e("getConversationFromCp: " + string + " -------- " + contact);

            // Stays 0 when the system cannot provide a thread id.
            long createdThreadId = 0L;
            try {
                createdThreadId = Telephony.Threads.getOrCreateThreadId(homeActivity, string);
            } catch (Exception e) {
            }
            // The dialog job is launched even when this is still 0.
            d_2.e("getConversationFromCp:1------- " + createdThreadId);

            ContextProvider mainScope = AppUtils.getMainScope();

            // The dialog is built in a separate job on the main scope, not in this body.
            AlertDialogWrapper continuation = new AlertDialogWrapper(homeActivity, createdThreadId, contact, string, callback, null);
            CoroutineBuilders.launch(mainScope, null, continuation, 3);
        } else {
            ContextProvider mainScope2 = AppUtils.getMainScope();

            // The same ClickTimestamp carries the found thread id to the compose job.
            ShowConversationJob continuation2 = new ShowConversationJob(homeActivity, clickTimestamp, null);
            CoroutineBuilders.launch(mainScope2, null, continuation2, 3);
        }
        return Unit.INSTANCE;
    }
}
