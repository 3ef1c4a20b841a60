/*
 * Matches a conversation when at least one of its recipients passes RecipientFilter for the query,
 * stopping at the first hit. A conversation with no recipients never matches.
 */
package app.search2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import filter.BaseFilter;

import sms.app.messages.app.message.box.message.base_module.model.Conversation;
import sms.app.messages.app.message.box.message.base_module.model.Recipient;

public final class ConversationFilter extends BaseFilter {

    private final RecipientFilter recipientFilter;

    public ConversationFilter(RecipientFilter recipientFilter) {
        this.recipientFilter = recipientFilter;
    }

    @Override
    public final boolean matches(Conversation item, String query) {
        ArrayList<Recipient> recipients = item.getRecipients();
        // An empty recipient list returns false before any iterator is made.
        if (recipients instanceof Collection && recipients.isEmpty()) {
            return false;
        } else {
            Iterator<Recipient> iterator = recipients.iterator();
            Recipient recipient;
            do {
                if (!iterator.hasNext()) {
                    return false;
                }
                recipient = iterator.next();
            } while (!recipientFilter.matches(recipient, query));
            return true;
        }
    }

}
