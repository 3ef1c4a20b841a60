package app.ads;

import android.content.Context;
import android.net.Uri;

import kotlin.jvm.functions.Function0;

import app.core.AppUtils;
import launcher.CoroutineBuilders;
import messages.MessagesRepository;
import intrinsics.IntrinsicsKt;

/**
 * Holds the context and repository that MessageTypeUpdateJob reads through the static getters.
 */
public final class MessageStateActions {

    private final Context context;

    private final MessagesRepository messagesRepository;

    public MessageStateActions(Context context, MessagesRepository messagesRepository) {
        IntrinsicsKt.checkNotNullParameter(context, "context");
        IntrinsicsKt.checkNotNullParameter(messagesRepository, "messagesRepository");
        this.context = context;
        this.messagesRepository = messagesRepository;
    }

    public static final Context getContext(MessageStateActions actions) {
        return actions.context;
    }

    public static final MessagesRepository getMessagesRepository(MessageStateActions actions) {
        return actions.messagesRepository;
    }

    /**
     * Returns at once, and all work runs on the background scope. The callback fires only when
     * type equals "sms".
     */
    public final void updateMessage(long threadId, Uri uri, String type, Function0 callback) {
        CoroutineBuilders.launch$default(AppUtils.getBackgroundScope(), null, new MessageTypeUpdateJob(this, threadId, type, uri, callback, null), 3);
    }
}
