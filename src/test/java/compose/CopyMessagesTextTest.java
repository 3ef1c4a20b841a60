/*
 * Runs the CopyMessagesText task body directly and reads the clipboard. The view model is built as
 * on the compose screen, over an in-memory store. invokeSuspend is called on the test thread with
 * Unit as its result, so the clipboard is written before the assertion and no coroutine dispatcher
 * is involved.
 */
package compose;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.provider.Telephony;

import androidx.room.Room;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import app.actions.MessageSender;
import app.actions.ScheduleMessagesHelper;
import app.compose.tasks.CopyMessagesText;
import app.repository.ConversationRepository;
import kotlin.Unit;
import lp.ThreadRepository;
import messages.MessagesRepository;
import mp.NotificationRepository;
import no.NetworkChecker;
import np.PhoneNumberUtils2;
import repository.DraftDao;
import sms.app.messages.app.message.box.message.base_module.model.Message;
import sms.app.messages.app.message.box.message.data_module.database.SmsDatabase;
import sms.app.messages.app.message.box.message.me.presenter.msgcompose.viewmodel.ComposeMessageViewModel;

/**
 * "Copy text" of the selected messages (tasks/CopyMessagesText): the texts go to the clipboard
 * joined by a space in date order, whatever order they were selected in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CopyMessagesTextTest {
    private Application app;
    private ComposeMessageViewModel viewModel;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // No rows are written to the store here; the messages exist only as objects handed to the
        // task.
        SmsDatabase database = Room.inMemoryDatabaseBuilder(app, SmsDatabase.class).allowMainThreadQueries().build();
        ConversationRepository conversations = new ConversationRepository(database.smsDao());
        MessagesRepository messages = new MessagesRepository(app, database.smsDao());
        DraftDao schedule = new DraftDao(database.smsDao());
        MessageSender sender = new MessageSender(app, conversations, new Object(), new Object(), new PhoneNumberUtils2(app), new NetworkChecker(app));
        ThreadRepository threads = new ThreadRepository(schedule, new NotificationRepository(app),
                new ScheduleMessagesHelper(app, schedule, sender));
        viewModel = new ComposeMessageViewModel(app, conversations, messages, sender, threads);
    }

    /**
     * Builds an unsaved SMS with a fixed address; the tests vary only the body, date and box.
     */
    private static Message sms(String body, long date, int box) {
        Message message = new Message();
        message.setType("sms");
        message.setBoxId(box);
        message.setAddress("+15550001");
        message.setBody(body);
        message.setDate(date);
        return message;
    }

    @Test
    public void selectedTextsAreCopiedInDateOrder() {
        // Given out of date order, 3000 then 1000 then 2000, and with a sent message among inbox
        // ones, so date sorting alone yields the expected string whatever the box.
        Message reply = sms("see you at six", 3000L, Telephony.Sms.MESSAGE_TYPE_SENT);
        Message first = sms("dinner tonight?", 1000L, Telephony.Sms.MESSAGE_TYPE_INBOX);
        Message second = sms("at the usual place", 2000L, Telephony.Sms.MESSAGE_TYPE_INBOX);

        // Passes null as the final argument and Unit as the resume value, running the body in one
        // synchronous step.
        new CopyMessagesText(Arrays.asList(reply, first, second), viewModel, null).invokeSuspend(Unit.INSTANCE);

        // Reads the primary clip's first item, which holds the whole joined text.
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Sorted by date, 1000, 2000, 3000, and joined with single spaces and no trailing space.
        assertEquals("dinner tonight? at the usual place see you at six",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void oneSelectedMessageIsCopiedAsItIs() {
        // A single message is copied with no separator added.
        new CopyMessagesText(Arrays.asList(sms("call me", 1000L, Telephony.Sms.MESSAGE_TYPE_INBOX)), viewModel, null)
                .invokeSuspend(Unit.INSTANCE);

        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("call me", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
