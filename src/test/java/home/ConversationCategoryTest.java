/*
 * Builds four conversations with messageCatType 0 to 3. Only the first has a saved contact on its
 * recipient. It checks which ids each chip text, after ConversationCategory.parse, keeps through
 * ConversationCategory.filter.
 */
package home;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adapter.ConversationCategory;
import sms.app.messages.app.message.box.message.base_module.model.Contact;
import sms.app.messages.app.message.box.message.base_module.model.Conversation;
import sms.app.messages.app.message.box.message.base_module.model.Recipient;

/** The category chips: the filter text is the chip position. */
public class ConversationCategoryTest {

    /**
     * The id sets the category type's partner fields: a unique address, and with contact true an
     * empty Contact, which is enough for the contact chip to keep it.
     */
    private static Conversation conversation(long id, int catType, boolean contact) {
        Conversation conversation = new Conversation();
        conversation.setId(id);
        conversation.setMessageCatType(catType);
        Recipient recipient = new Recipient();
        recipient.setAddress("+1555000" + id);
        if (contact) recipient.setContact(new Contact());
        conversation.setRecipients(new ArrayList<>(Arrays.asList(recipient)));
        return conversation;
    }

    /**
     * Pulls ids in list order, so the array checks also fix the order filter returns.
     */
    private static long[] ids(List<Conversation> list) {
        return list.stream().mapToLong(Conversation::getId).toArray();
    }

    @Test
    public void eachChipKeepsItsConversations() {
        List<Conversation> all = Arrays.asList(conversation(1, 0, true), conversation(2, 1, false), conversation(3, 2, false), conversation(4, 3, false));
        // Chip 0 keeps all four and chip 1 keeps only the contact-backed conversation 1. Chips 2,
        // 3 and 4 keep types 1, 3 and 2 in that order: "3" keeps id 4 and "4" keeps id 3.
        org.junit.Assert.assertArrayEquals(new long[]{1, 2, 3, 4}, ids(ConversationCategory.filter(all, ConversationCategory.parse("0"))));
        org.junit.Assert.assertArrayEquals(new long[]{1}, ids(ConversationCategory.filter(all, ConversationCategory.parse("1"))));
        org.junit.Assert.assertArrayEquals(new long[]{2}, ids(ConversationCategory.filter(all, ConversationCategory.parse("2"))));
        org.junit.Assert.assertArrayEquals(new long[]{4}, ids(ConversationCategory.filter(all, ConversationCategory.parse("3"))));
        org.junit.Assert.assertArrayEquals(new long[]{3}, ids(ConversationCategory.filter(all, ConversationCategory.parse("4"))));
        // Text that is no chip position shows everything.
        assertEquals(4, ConversationCategory.filter(all, ConversationCategory.parse("x")).size());
    }
}
