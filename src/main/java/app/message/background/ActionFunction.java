package app.message.background;

import java.util.Locale;
import java.util.regex.Pattern;

import adapter.ConversationAdapter;
import app.core.AppUtilsKt;
import app.core.OtpPatterns;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import sms.app.messages.app.message.box.message.base_module.model.Contact;
import sms.app.messages.app.message.box.message.base_module.model.Conversation;
import sms.app.messages.app.message.box.message.base_module.model.Message;
import sms.app.messages.app.message.box.message.base_module.model.Recipient;

/**
 * The received-message steps IncomingSmsHandler runs guarded (AppUtils.invokeOrNull). Branch 4
 * (body, message) tags a one-time-password text: category 2 with its code. Branch 28
 * (message, conversation) logs the "received_&lt;category&gt;" event and gives the thread its
 * category (categorize).
 */
public final class ActionFunction implements Function0<Unit> {
    private final int branch;
    private final Object primary;
    private final Object secondary;

    public ActionFunction(int branch, Object primary, Object secondary) {
        this.branch = branch;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public Unit invoke() {
        if (branch == 4) {
            tagOtp((String) primary, (Message) secondary);
        } else {
            logReceived((Message) primary, (Conversation) secondary);
        }
        return Unit.INSTANCE;
    }

    private static void tagOtp(String body, Message message) {
        // Long texts are not codes; the checks see the body on one line.
        if (body.length() > 800) {
            return;
        }
        String text = body.replace("\n", " ").trim();
        if (Pattern.compile(OtpPatterns.getOtpRegex()).matcher(text).find()) {
            message.setMessageCatType(2);
            message.setOtpCode(OtpPatterns.extractOtpCode(text));
        }
    }

    private static void logReceived(Message message, Conversation conversation) {
        String category;
        // Types 1, 2 and 3 are fixed categories; otherwise a sender in the address book makes the
        // message personal.
        if (message.getMessageCatType() == 1) {
            category = "transaction";
        } else if (message.getMessageCatType() == 2) {
            category = "otps";
        } else if (message.getMessageCatType() == 3) {
            category = "offers";
        } else {
            boolean hasNamedContact = false;
            for (Recipient recipient : conversation.getRecipients()) {
                Contact contact = recipient.getContact();
                if (contact != null && contact.getName() != null && contact.getName().length() > 0) {
                    hasNamedContact = true;
                    break;
                }
            }
            category = hasNamedContact ? "personal" : "all";
        }
        AppUtilsKt.logEvent("received_" + category.toLowerCase(Locale.ROOT), "received", "message", true);
        categorize(message, conversation);
    }

    /**
     * The thread's category (a received text's thread and a synced one): the message's own type,
     * unless the snippet is an OTP (2, with its code), a transaction with its detail (1), or the
     * title is an offer sender's (3). An empty snippet keeps the message's type.
     */
    public static void categorize(Message message, Conversation conversation) {
        conversation.setMessageCatType(message.getMessageCatType());
        if (message.getMessageCatType() == 2) {
            conversation.setOtpCode(message.getOtpCode());
        }
        if (conversation.getSnippet().length() > 0) {
            String text = conversation.getSnippet().replace("\n", " ").trim();
            if (Pattern.compile(OtpPatterns.getOtpRegex()).matcher(text).find()) {
                conversation.setMessageCatType(2);
                conversation.setOtpCode(OtpPatterns.extractOtpCode(conversation.getSnippet()));
            } else if (Pattern.compile(OtpPatterns.getPromoRegex()).matcher(text).find()
                    && Pattern.compile(OtpPatterns.getSpamRegex()).matcher(text).find()) {
                conversation.setMessageCatType(1);
            } else if (Pattern.compile(OtpPatterns.getTitleRegex()).matcher(ConversationAdapter.titleOf(conversation)).find()) {
                conversation.setMessageCatType(3);
            }
        }
    }
}
