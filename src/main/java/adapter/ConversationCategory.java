package adapter;

import java.util.ArrayList;
import java.util.List;

import sms.app.messages.app.message.box.message.base_module.model.Conversation;
import sms.app.messages.app.message.box.message.base_module.model.Recipient;

/**
 * The home screen's category chips, in chip order: All, Personal, Transactions, Offers, OTPs
 * (R.string.cat_*). The conversation list's filter text is the chip position. Personal is a
 * conversation whose recipients include a saved contact; the other three follow the category the
 * sync gave the conversation's last message (1 transaction, 2 OTP, 3 offer).
 */
public final class ConversationCategory {
    public static final int ALL = 0;
    public static final int PERSONAL = 1;
    public static final int TRANSACTION = 2;
    public static final int OFFERS = 3;
    public static final int OTPS = 4;

    private ConversationCategory() {
    }

    public static boolean matches(Conversation conversation, int position) {
        switch (position) {
            case PERSONAL: {
                ArrayList<Recipient> recipients = conversation.getRecipients();
                if (recipients == null) return false;
                for (Recipient recipient : recipients) {
                    if (recipient.getContact() != null) return true;
                }
                return false;
            }
            case TRANSACTION:
                return conversation.getMessageCatType() == 1;
            case OFFERS:
                return conversation.getMessageCatType() == 3;
            case OTPS:
                return conversation.getMessageCatType() == 2;
            default:
                return true;
        }
    }

    /** The filter text is the chip position; anything else shows every conversation. */
    public static int parse(CharSequence constraint) {
        if (constraint == null) return ALL;
        try {
            return Integer.parseInt(constraint.toString().trim());
        } catch (NumberFormatException e) {
            return ALL;
        }
    }

    public static ArrayList<Conversation> filter(List<Conversation> conversations, int position) {
        ArrayList<Conversation> result = new ArrayList<>();
        for (Conversation conversation : conversations) {
            if (matches(conversation, position)) result.add(conversation);
        }
        return result;
    }
}
