/*
 * Runs on the main scope after a conversation was added, reloading the home list and moving it to
 * its first row. It follows the same create, invoke and invokeSuspend sequence as the other home
 * tasks: invoke copies the task onto the given continuation and runs its body once, without
 * suspending.
 */
package app.home;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import sms.app.messages.app.message.box.message.base_module.model.Conversation;
import sms.app.messages.app.message.box.message.me.presenter.home.activity.HomeActivity;

/**
 * Main-scope step after a conversation was added to the list (HomeCallback 5): shows it at the top.
 */
public final class ConversationAddedTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HomeActivity activity;
    public final Conversation conversation;

    public ConversationAddedTask(HomeActivity homeActivity, Conversation conversation, Continuation continuation) {
        super(2, continuation);
        this.activity = homeActivity;
        // The conversation is captured with the task and copied by create, but the body does not
        // read it.
        this.conversation = conversation;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ConversationAddedTask(this.activity, this.conversation, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ConversationAddedTask) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // The reload comes first, so the scroll that follows applies to the list this call leaves.
        activity.refreshConversations();
        // Position 0 is the list's first row; scrolling there is how the top of the list comes
        // into view.
        activity.getBinding().main.conversationList.scrollToPosition(0);
        return Unit.INSTANCE;
    }
}
