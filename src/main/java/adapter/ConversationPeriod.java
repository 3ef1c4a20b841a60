package adapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import sms.app.messages.app.message.box.message.base_module.model.Conversation;

/**
 * The period filter of the home screen (Today / Month / Year / Date range from the filter sheet):
 * keeps the conversations whose date lies from the start day up to the end of the end day. The
 * sheet passes days at midnight (Today passes the same midnight twice), so the end day counts
 * whole. Without both dates nothing is filtered out.
 */
public final class ConversationPeriod {
    private ConversationPeriod() {
    }

    public static ArrayList<Conversation> filter(List<Conversation> conversations, Date start, Date end) {
        ArrayList<Conversation> result = new ArrayList<>();
        if (start == null || end == null) {
            result.addAll(conversations);
            return result;
        }
        Calendar until = Calendar.getInstance();
        until.setTime(end);
        until.add(Calendar.DAY_OF_MONTH, 1);
        long from = start.getTime();
        long limit = until.getTimeInMillis();
        for (Conversation conversation : conversations) {
            if (conversation.getDate() >= from && conversation.getDate() < limit) result.add(conversation);
        }
        return result;
    }
}
