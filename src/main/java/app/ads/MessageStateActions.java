/*
 * Updates the stored state of an outgoing message after a send. Every entry point ends in
 * updateMessage(threadId, uri, type, callback), which launches a MessageTypeUpdateJob on the
 * background scope. That job reads the private context and repository through the static accessors
 * here. It rewrites the SMS row when type is "sms" and posts a thread event on the main scope.
 */
package app.ads;

import android.content.Context;
import android.net.Uri;

import kotlin.jvm.functions.Function0;

import app.core.AppUtils;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import messages.MessagesRepository;
import kotlin.jvm.internal.Intrinsics;

public final class MessageStateActions {

    private final Context context;

    private final MessagesRepository messagesRepository;

    public MessageStateActions(Context context, MessagesRepository messagesRepository) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(messagesRepository, "messagesRepository");
        this.context = context;
        this.messagesRepository = messagesRepository;
    }

    /**
     * Static accessors that let MessageTypeUpdateJob reach the private fields.
     */
    public static final Context getContext(MessageStateActions actions) {
        return actions.context;
    }

    public static final MessagesRepository getMessagesRepository(MessageStateActions actions) {
        return actions.messagesRepository;
    }

    /**
     * uri may be null only when type is not "sms"; for "sms" the job asserts it is non-null and
     * throws otherwise.
     */
    public final void updateMessage(long threadId, Uri uri, String type, Function0 callback) {
        // The job's constructor takes type before uri, the reverse of this method's parameter
        // order, so keep that order when editing either side.
        BuildersKt.launch(AppUtils.getBackgroundScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MessageTypeUpdateJob(this, threadId, type, uri, callback, null));
    }

    /**
     * The form SmsSentReceiver calls: the message id comes first and is not needed here, the
     * thread id identifies the thread.
     */
    public final void updateMessage(long messageId, long threadId, Uri uri, String type, Function0 callback) {
        updateMessage(threadId, uri, type, callback);
    }

    /** The form MmsSendReceiver calls once an MMS went out. */
    public final void execute(long threadId, Uri uri, String type, Function0 callback) {
        updateMessage(threadId, uri, type, callback);
    }
}
