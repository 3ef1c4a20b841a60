/*
 * Entry point for resending a stored message. execute hands the id, subscription and callback to a
 * ResendMessageJob on the background scope, which does the lookup, the sending and the provider
 * update. The job reads the context, the repository and the sender from this object, the first two
 * through the static accessors.
 */
package app.ads;

import android.content.Context;

import app.actions.MessageSender;
import messages.MessagesRepository;
import app.core.AppUtils;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.jvm.internal.Intrinsics;

public final class MessageActions {

    /**
     * The constructor does not set this field, so it must be assigned before execute runs.
     * Otherwise ResendMessageJob throws an uninitialized-property exception whenever the message
     * is found.
     */
    public MessageSender sender;

    private final Context context;

    private final MessagesRepository messagesRepository;

    public MessageActions(Context context, MessagesRepository messagesRepository) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(messagesRepository, "messagesRepository");
        this.context = context;
        this.messagesRepository = messagesRepository;
    }

    /**
     * Static accessors that let ResendMessageJob reach the private fields.
     */
    public static final Context getContext(MessageActions actions) {
        return actions.context;
    }

    public static final MessagesRepository getMessagesRepository(MessageActions actions) {
        return actions.messagesRepository;
    }

    /**
     * Resends the stored message on the background scope (SendSmsReceiver); the callback runs on
     * the main scope when it is done.
     */
    public final void execute(long messageId, int subscriptionId, Function0 callback) {
        BuildersKt.launch(AppUtils.getBackgroundScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ResendMessageJob(this, messageId, subscriptionId, callback, null));
    }
}
