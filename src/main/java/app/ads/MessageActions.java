package app.ads;

import android.content.Context;

import app.actions.MessageSender;
import messages.MessagesRepository;
import intrinsics.IntrinsicsKt;

/**
 * Context, repository and sender holder read by ResendMessageJob.
 */
public final class MessageActions {

    /**
     * Must be set before any resend, because ResendMessageJob throws while it is null.
     */
    public MessageSender sender;

    private final Context context;

    private final MessagesRepository messagesRepository;

    public MessageActions(Context context, MessagesRepository messagesRepository) {
        IntrinsicsKt.checkNotNullParameter(context, "context");
        IntrinsicsKt.checkNotNullParameter(messagesRepository, "messagesRepository");
        this.context = context;
        this.messagesRepository = messagesRepository;
    }

    public static final Context getContext(MessageActions actions) {
        return actions.context;
    }

    public static final MessagesRepository getMessagesRepository(MessageActions actions) {
        return actions.messagesRepository;
    }
}
