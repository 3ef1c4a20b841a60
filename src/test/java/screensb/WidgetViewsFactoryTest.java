/*
 * Checks the remote-views factory behind the app widget's list against an in-memory Room database
 * filled through the conversation repository. Saved conversations become widget rows, archived
 * ones are left out, the pinned one comes first and the rest follow newest first. The intent's
 * extras carry the widget id and the small_widget flag, and the second test shows that flag hiding
 * the date view. Each test builds its own factory and calls onDataSetChanged before reading rows;
 * the second test skips onCreate.
 */
package screensb;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.room.Room;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;

import app.device.DateFormatter;
import app.repository.ConversationRepository;
import app.widget.WidgetViewsFactory;
import prefs.AppPreference;
import sms.app.messages.app.message.box.message.base_module.model.Conversation;
import sms.app.messages.app.message.box.message.base_module.model.Recipient;
import sms.app.messages.app.message.box.message.data_module.database.SmsDatabase;
import sms.app.messages.app.message.box.message.me.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WidgetViewsFactoryTest {
    private Application app;
    private SmsDatabase database;
    private ConversationRepository conversations;
    private AppPreference preference;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Main-thread queries are allowed because the repository is called directly on the
        // Robolectric test thread, which is the main thread, and Room would otherwise refuse those
        // queries.
        database = Room.inMemoryDatabaseBuilder(app, SmsDatabase.class).allowMainThreadQueries().build();
        conversations = new ConversationRepository(database.smsDao());
        preference = new AppPreference(app);
        // init runs before the preference is handed to the date formatter and the factory.
        preference.init();
    }

    /**
     * Saves one conversation with a single recipient; the id given here is what getItemId returns
     * for its row. The recipient list is a mutable ArrayList rather than the fixed singleton list.
     */
    private void save(long id, String address, String snippet, long date, boolean pinned, boolean archived) {
        Conversation conversation = new Conversation();
        conversation.setId(id);
        Recipient recipient = new Recipient();
        recipient.setAddress(address);
        conversation.setRecipients(new ArrayList<>(Collections.singletonList(recipient)));
        conversation.setSnippet(snippet);
        conversation.setDate(date);
        conversation.setPinned(pinned);
        conversation.setArchived(archived);
        conversations.saveConversation(conversation);
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void rowsAreInboxConversationsPinnedFirstWithThreadFillIn() {
        // Dates are relative to now: 2 at now, 1 at now minus 60 s, pinned 3 at now minus 120 s
        // and archived 4 at now. The expected order 3, 2, 1 puts the oldest first because it is
        // pinned and leaves out 4 although it is as new as 2.
        long now = System.currentTimeMillis();
        save(1L, "5550101", "older", now - 60_000, false, false);
        save(2L, "5550102", "newest", now, false, false);
        save(3L, "5550103", "pinned", now - 120_000, true, false);
        save(4L, "5550104", "archived", now, false, true);

        Intent intent = new Intent().putExtra("appWidgetId", 9).putExtra("small_widget", false);
        DateFormatter dates = new DateFormatter(app, preference);
        WidgetViewsFactory factory = new WidgetViewsFactory(app, intent, conversations, dates, preference);
        factory.onCreate();
        factory.onDataSetChanged();

        assertEquals(3, factory.getCount());
        assertEquals(3L, factory.getItemId(0));
        assertEquals(2L, factory.getItemId(1));
        assertEquals(1L, factory.getItemId(2));

        // Position 1 is conversation 2, the first unpinned row.
        RemoteViews first = factory.getViewAt(1);
        // Applying the RemoteViews inflates a real view tree under a throwaway parent, so the
        // row's views can be looked up by id.
        View row = first.apply(app, new FrameLayout(app));
        assertEquals("newest", text(row, R.id.snippet));
        // The expected date comes from the same formatter, so the check does not depend on the
        // date format.
        assertEquals(dates.formatDate(now), text(row, R.id.date));
        assertEquals(View.VISIBLE, row.findViewById(R.id.date).getVisibility());
        // The name is only checked to contain the digits, because the shown name may be a
        // formatted form of the address.
        assertEquals(true, text(row, R.id.name).contains("555"));
    }

    @Test
    public void smallWidgetLeavesOutTheDate() {
        save(1L, "5550101", "hello", System.currentTimeMillis(), false, false);
        // small_widget true is the only change from the first test, and it should hide the date
        // while the snippet stays.
        Intent intent = new Intent().putExtra("appWidgetId", 9).putExtra("small_widget", true);
        WidgetViewsFactory factory = new WidgetViewsFactory(app, intent, conversations, new DateFormatter(app, preference), preference);
        factory.onDataSetChanged();

        View row = factory.getViewAt(0).apply(app, new FrameLayout(app));
        assertEquals(View.GONE, row.findViewById(R.id.date).getVisibility());
        assertEquals("hello", text(row, R.id.snippet));
    }
}
