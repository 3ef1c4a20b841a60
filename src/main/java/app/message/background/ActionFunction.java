package app.message.background;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.core.AppUtilsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import sms.app.messages.app.message.box.message.base_module.model.Contact;
import sms.app.messages.app.message.box.message.base_module.model.Conversation;
import sms.app.messages.app.message.box.message.base_module.model.Message;
import sms.app.messages.app.message.box.message.base_module.model.Recipient;

/**
 * The received-message steps IncomingSmsHandler runs guarded (AppUtils.invokeOrNull). Branch 4
 * (body, message) tags a one-time-password text: category 2 with its code. Branch 28
 * (message, conversation) logs the "received_&lt;category&gt;" event and gives the thread the
 * message's category.
 */
public final class ActionFunction implements Function0<Unit> {
    /** Words that say a text carries a one-time code. */
    private static final Pattern OTP_KEYWORD = Pattern.compile(
            "(?i)\\b(otp|one[ -]?time|verification|verify|passcode|password|pin|code)\\b");
    /** The code itself: 4 to 8 digits standing alone. */
    private static final Pattern OTP_CODE = Pattern.compile("(?<!\\d)(\\d{4,8})(?!\\d)");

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
        Matcher code = OTP_CODE.matcher(text);
        if (OTP_KEYWORD.matcher(text).find() && code.find()) {
            message.setMessageCatType(2);
            message.setOtpCode(code.group(1));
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
        conversation.setMessageCatType(message.getMessageCatType());
        if (message.getMessageCatType() == 2) {
            conversation.setOtpCode(message.getOtpCode());
        }
    }
}
