/*
 * Coroutine body, in its compiled SuspendLambda form, that dials the first recipient of a
 * conversation. The launcher builds one instance holding the activity and the conversation. invoke
 * makes a fresh copy through create for each start and runs invokeSuspend once. That body has no
 * suspension points, so it finishes in one pass after posting the dial to the activity's main
 * thread.
 */
package app.home;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.device.IntentHelpersKt;
import sms.app.messages.app.message.box.message.base_module.model.Conversation;
import sms.app.messages.app.message.box.message.me.presenter.home.activity.HomeActivity;

/**
 * Background step of the swipe call action (HomeCallback 2, swipe value 3) for a one-recipient conversation.
 */
public final class SmsRepository extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HomeActivity activity;
    public final Long conversationId;
    public final Conversation conversation;

    public SmsRepository(HomeActivity homeActivity, Long conversationId, Conversation conversation, Continuation continuation) {
        super(2, continuation);
        this.activity = homeActivity;
        this.conversationId = conversationId;
        this.conversation = conversation;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each start gets its own instance with the same captured values and the new continuation.
        return new SmsRepository(this.activity, this.conversationId, this.conversation, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SmsRepository) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows the exception if the coroutine was resumed with a failed result, before any
        // work is done.
        ResultKt.throwOnFailure(obj);
        // The swipe's call action: the single recipient is dialled from the main thread.
        String address = conversation.getRecipients().get(0).getAddress();
        activity.runOnUiThread(() -> IntentHelpersKt.dialNumber(activity, address));
        return Unit.INSTANCE;
    }
}
