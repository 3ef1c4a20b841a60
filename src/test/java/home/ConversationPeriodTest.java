/*
 * Places four conversations around one midnight: at the midnight itself, at 23:00, one minute
 * before, and exactly one day after. It filters with that day as both start and end. Only the
 * first two must survive, so the end covers the whole day while the next midnight falls outside
 * it.
 */
package home;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import adapter.ConversationPeriod;
import sms.app.messages.app.message.box.message.base_module.model.Conversation;

/** The period filter: Today passes the same midnight as start and end, and must keep the whole day. */
public class ConversationPeriodTest {

    private static Conversation at(long id, Calendar when) {
        Conversation conversation = new Conversation();
        conversation.setId(id);
        conversation.setDate(when.getTimeInMillis());
        return conversation;
    }

    @Test
    public void todayKeepsTheWholeDayOnly() {
        Calendar midnight = Calendar.getInstance();
        midnight.set(2024, Calendar.MARCH, 5, 0, 0, 0);
        // Calendar.set keeps the current milliseconds, so they are zeroed to make the midnight
        // exact.
        midnight.set(Calendar.MILLISECOND, 0);
        Calendar evening = (Calendar) midnight.clone();
        evening.set(Calendar.HOUR_OF_DAY, 23);
        Calendar dayBefore = (Calendar) midnight.clone();
        dayBefore.add(Calendar.MINUTE, -1);
        Calendar dayAfter = (Calendar) midnight.clone();
        // The next midnight is the first instant that must be excluded.
        dayAfter.add(Calendar.DAY_OF_MONTH, 1);
        List<Conversation> all = Arrays.asList(at(1, midnight), at(2, evening), at(3, dayBefore), at(4, dayAfter));

        Date day = midnight.getTime();
        List<Conversation> kept = ConversationPeriod.filter(all, day, day);
        // The kept list keeps the input order, so ids 1 and 2 sit at positions 0 and 1.
        assertEquals(2, kept.size());
        assertEquals(1, kept.get(0).getId());
        assertEquals(2, kept.get(1).getId());
        // Without both dates nothing is filtered out.
        assertEquals(4, ConversationPeriod.filter(all, day, null).size());
    }
}
