/*
 * Drives MessageListAdapter through a Robolectric RecyclerView. It submits three messages, checks
 * the view type picked for each row, then lays the list out so view holders get bound and inspects
 * their text and visibility. Last it fires taps and long presses. The click lambda records message
 * ids, and the ContactsRepository lambda records each selection list the adapter reports, so the
 * assertions read the order of callbacks from those two lists.
 */
package compose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.provider.Telephony;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.core.SubscriptionInfoLoader;
import app.device.DateFormatter;
import kotlin.Unit;
import messagelist.ContactsRepository;
import messagelist.MessageListAdapter;
import no.NetworkChecker;
import np.PhoneNumberUtils2;
import sms.app.messages.app.message.box.message.base_module.model.Message;

/** Rows of the conversation list: which layout, the failed state, selection and taps. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageListAdapterTest {

    /**
     * Uses the same value for id and content id and a fixed address, so the rows differ only by
     * box, body and date.
     */
    private static Message message(long contentId, int box, String body, long date) {
        Message message = new Message();
        message.setId(contentId);
        message.setContentId(contentId);
        message.setType("sms");
        message.setBoxId(box);
        message.setAddress("5550100");
        message.setBody(body);
        message.setDate(date);
        return message;
    }

    @Test
    public void rowsFollowSenderAndStateAndSelectionStartsWithALongPress() {
        Application app = RuntimeEnvironment.getApplication();
        // Rows are inflated from this application context, so it gets an AppCompat theme before
        // the adapter builds any view.
        app.setTheme(androidx.appcompat.R.style.Theme_AppCompat);
        List<ArrayList<Message>> selections = new ArrayList<>();
        List<Long> clicked = new ArrayList<>();
        // ContactsRepository is used here as a single-method callback; each call appends the list
        // it receives, so selections.get(n) is the nth selection report.
        ContactsRepository listener = selections::add;
        // The click callback stores the id it is given; the last callback ignores its arguments.
        MessageListAdapter adapter = new MessageListAdapter(app, null, new DateFormatter(app, new prefs.AppPreference(app)),
                new SubscriptionInfoLoader(app, new NetworkChecker(app)), new PhoneNumberUtils2(app), listener, false,
                (m, id) -> { clicked.add(id); return Unit.INSTANCE; }, (id, position, m) -> Unit.INSTANCE);
        long hour = 3_600_000L;
        // Messages 1 and 2 come from the same address in the inbox one minute apart; message 3
        // comes three hours later and is in the failed box.
        adapter.submitList(Arrays.asList(
                message(1, Telephony.Sms.MESSAGE_TYPE_INBOX, "Hi", 10 * hour),
                message(2, Telephony.Sms.MESSAGE_TYPE_INBOX, "Are you there?", 10 * hour + 60_000),
                message(3, Telephony.Sms.MESSAGE_TYPE_FAILED, "Yes", 13 * hour)));

        // The first inbox row is TYPE_IN, the follow-up a minute later is TYPE_IN_TRANS, and the
        // failed message is laid out as TYPE_OUT.
        assertEquals(MessageListAdapter.TYPE_IN, adapter.getItemViewType(0));
        assertEquals(MessageListAdapter.TYPE_IN_TRANS, adapter.getItemViewType(1));
        assertEquals(MessageListAdapter.TYPE_OUT, adapter.getItemViewType(2));

        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        list.setAdapter(adapter);
        // Measuring and laying out at 1080x1920 makes the RecyclerView create and bind holders for
        // the visible rows; without it findViewHolderForAdapterPosition finds nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        MessageListAdapter.MessageViewHolder second = (MessageListAdapter.MessageViewHolder) list.findViewHolderForAdapterPosition(1);
        assertEquals("Are you there?", second.getBody().getText().toString());
        // The follow-up row sent one minute after the previous one hides its timestamp, while the
        // failed row three hours later shows it.
        assertEquals(View.GONE, second.getTimestamp().getVisibility());
        MessageListAdapter.MessageViewHolder failed = (MessageListAdapter.MessageViewHolder) list.findViewHolderForAdapterPosition(2);
        assertEquals(View.VISIBLE, failed.getTimestamp().getVisibility());
        assertEquals(app.getString(sms.app.messages.app.message.box.message.me.R.string.compose_message_failed),
                failed.getStatus().getText().toString());

        // A plain tap reports the message; a long press starts selection and later taps extend it.
        failed.itemView.performClick();
        // The tap reports content id 3, the failed message.
        assertEquals(Arrays.asList(3L), clicked);
        // After the long press on row 1, the tap on the failed row is not reported as a click, so
        // clicked keeps its single entry.
        second.itemView.performLongClick();
        failed.itemView.performClick();
        assertEquals(1, clicked.size());
        // One report follows the long press and one follows the tap; the second holds both
        // selected messages.
        assertEquals(2, selections.size());
        assertEquals(2, selections.get(1).size());
        assertTrue(adapter.isSelecting());
        adapter.clearSelection();
        // clearSelection sends a third report, with an empty list.
        assertEquals(0, selections.get(2).size());
    }
}
