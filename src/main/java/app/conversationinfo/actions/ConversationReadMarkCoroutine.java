/*
 * Final step of the archive toggle, launched on the main scope by
 * ConversationArchiveToggleCoroutine. When a conversation is present, it posts an ArchiveEvent
 * carrying the negation of $read. That value is the same as the archived value just written by
 * setArchived. It then asks the main looper to run ConversationInfoDelayedTask mode 0 after 500
 * ms, which starts HomeActivity. The event and the navigation therefore always come after the
 * database update from the background coroutine.
 */
package app.conversationinfo.actions;

import android.os.Handler;
import android.os.Looper;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;


import org.greenrobot.eventbus.EventBus;

import events.ArchiveEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import sms.app.messages.app.message.box.message.base_module.model.Conversation;
import sms.app.messages.app.message.box.message.me.presenter.conversationinfo.activity.ConversationInfoActivity;

public final class ConversationReadMarkCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Conversation $conv;
    /**
     * Receives the toggle's original $isArchived value, not a read state.
     */
    public final boolean $read;
    public final ConversationInfoActivity $activity;

    public ConversationReadMarkCoroutine(Conversation conversation, boolean z, ConversationInfoActivity conversationInfoActivity, Continuation continuation) {
        super(2, continuation);
        this.$conv = conversation;
        this.$read = z;
        this.$activity = conversationInfoActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies the conversation, flag and activity into a new instance for the given
        // continuation.
        return new ConversationReadMarkCoroutine(this.$conv, this.$read, this.$activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ConversationReadMarkCoroutine) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows only on a failure result; invoke supplies Unit.INSTANCE.
        ResultKt.throwOnFailure(obj);
        Conversation conversation = this.$conv;
        if (conversation != null) {
            // Example: if the thread was archived, $read is true and the event is posted with
            // false, matching the unarchive call.
            EventBus.getDefault().post(new ArchiveEvent(CollectionsKt.arrayListOf(new Conversation[]{conversation}), !this.$read));
        }
        final int i = ConversationInfoActivity.INITIAL_STATE;
        ConversationInfoActivity conversationInfoActivity = this.$activity;
        conversationInfoActivity.getClass();
        // Posting to the main looper, and not the current one, makes the navigation run on the UI
        // thread after a 500 ms delay; the event above is posted whether or not the navigation
        // happens.
        new Handler(Looper.getMainLooper()).postDelayed(new ConversationInfoDelayedTask(conversationInfoActivity, 0), 500L);
        return Unit.INSTANCE;
    }
}
