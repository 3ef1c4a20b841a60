/*
 * A one-shot coroutine body. The constructor captures the handler, thread id, message and
 * callback, and create copies them into a fresh instance for each start. invoke then runs that
 * instance's invokeSuspend with Unit. invokeSuspend has no suspending call, so it runs in one pass
 * on whatever dispatcher launched it: it reads through the handler's mappers, writes to its
 * repository and only then calls back.
 */
package app.paywall2;

import android.database.Cursor;

import java.util.ArrayList;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import app.repository.ConversationRepository;
import sms.app.messages.app.message.box.message.base_module.model.Conversation;
import sms.app.messages.app.message.box.message.base_module.model.Message;
import sms.app.messages.app.message.box.message.base_module.model.Recipient;
import wo.CursorToConversation;
import wo.CursorToRecipient;

/**
 * Background part of IncomingSmsHandler for a thread the app's store does not know yet: the thread
 * and its recipients are read from the system provider, stored with the received message as its
 * last one, and handed to the callback (which notifies). A thread the provider cannot give is
 * left alone.
 */
public final class SmsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final IncomingSmsHandler handler;

    public final long threadId;

    public final Message message;

    public final Function1<Conversation, Unit> callback;

    public SmsCoroutine(IncomingSmsHandler handler, long threadId, Message message, Function1<Conversation, Unit> callback, Continuation continuation) {
        // Arity 2 matches the Function2 shape of scope plus completion.
        super(2, continuation);
        this.handler = handler;
        this.threadId = threadId;
        this.message = message;
        this.callback = callback;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new SmsCoroutine(this.handler, this.threadId, this.message, this.callback, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // A scope that is not a CoroutineScope, or a completion that is not a Continuation, fails
        // this cast before any query runs.
        return ((SmsCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows when resumed with a failure; since the body never suspends, only the Unit
        // passed by invoke arrives here.
        ResultKt.throwOnFailure(result);
        CursorToConversation cursorToConversation = IncomingSmsHandler.getCursorToConversation(this.handler);
        CursorToRecipient cursorToRecipient = IncomingSmsHandler.getCursorToRecipient(this.handler);
        ConversationRepository convRepo = IncomingSmsHandler.getConvRepo(this.handler);

        Conversation conversation = null;
        // A null cursor is handled like an empty one, so the thread stays unmapped.
        Cursor cursor = cursorToConversation.query(this.threadId);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    conversation = cursorToConversation.map(cursor);
                }
            } finally {
                // Closed in finally so the cursor is released even when map throws.
                cursor.close();
            }
        }
        if (conversation == null) {
            return Unit.INSTANCE;
        }

        // The mapped recipients hold only their canonical-address ids; the rows give the numbers.
        ArrayList<Recipient> recipients = new ArrayList<>();
        // A stub whose query gives no cursor or no row is dropped, so the saved list can be
        // shorter than the thread's own, even empty.
        for (Recipient stub : conversation.getRecipients()) {
            Cursor recipientCursor = cursorToRecipient.query(stub.getId());
            if (recipientCursor == null) {
                continue;
            }
            try {
                if (recipientCursor.moveToFirst()) {
                    // The sender's stored contact names the thread, as the sync's recipients are.
                    Recipient recipient = cursorToRecipient.map(recipientCursor);
                    // getContact compares stored contact numbers with PhoneNumberUtils.compare and
                    // gives null when none matches, leaving the recipient without a contact.
                    recipient.setContact(convRepo.getContact(recipient.getAddress()));
                    recipients.add(recipient);
                }
            } finally {
                recipientCursor.close();
            }
        }
        conversation.setRecipients(recipients);
        convRepo.saveRecipients(recipients);

        conversation.setSnippet(this.message.getBody());
        conversation.setDate(this.message.getDate());
        conversation.setLastMessage(this.message);
        // Unread is the negation of the message's read flag: a message with read false makes the
        // thread unread.
        conversation.setUnread(!this.message.getRead());
        convRepo.saveConversation(conversation);

        // Reached only after saveConversation returns; an exception from the store skips the
        // callback.
        this.callback.invoke(conversation);
        return Unit.INSTANCE;
    }
}
