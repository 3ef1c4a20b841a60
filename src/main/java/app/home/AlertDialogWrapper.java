/*
 * Runs on the main scope to hand the thread id, found or newly created for the dialled address, to
 * the caller's ActionCallback. The coroutine runtime calls invoke with a scope and a continuation.
 * invoke copies this task through create onto that continuation and runs invokeSuspend once.
 * invokeSuspend finishes without suspending.
 */
package app.home;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.data.update.ActionCallback;
import sms.app.messages.app.message.box.message.base_module.model.Contact;
import sms.app.messages.app.message.box.message.me.presenter.home.activity.HomeActivity;

/**
 * Main-scope step of opening a conversation by address when no stored thread matched (ResolveConversationJob).
 */
public final class AlertDialogWrapper extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HomeActivity activity;
    public final long threadId;
    public final Contact contact;
    public final String address;
    public final ActionCallback callback;

    public AlertDialogWrapper(HomeActivity homeActivity, long threadId, Contact contact, String address, ActionCallback callback, Continuation continuation) {
        // The arity 2 matches Function2: the coroutine scope and the continuation.
        super(2, continuation);
        this.activity = homeActivity;
        this.threadId = threadId;
        this.contact = contact;
        this.address = address;
        this.callback = callback;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies every captured value onto the new continuation, so each run starts from its own
        // instance.
        return new AlertDialogWrapper(this.activity, this.threadId, this.contact, this.address, this.callback, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The first argument is the scope, cast for the copy; the result of invokeSuspend is what
        // the launching coroutine sees.
        return ((AlertDialogWrapper) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure, so the callback never runs after
        // an error.
        ResultKt.throwOnFailure(obj);
        // A new thread for the address (ResolveConversationJob made it): the compose screen opens
        // through the callback with the thread id.
        callback.onItemSelected(threadId);
        return Unit.INSTANCE;
    }
}
