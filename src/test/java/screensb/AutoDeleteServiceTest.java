/*
 * Runs the auto-delete chain under Robolectric: a clock-change broadcast schedules a job, the job
 * starts AutoDeleteService and arms a periodic daily job, and the service deletes messages past
 * the stored age. Each test seeds thread 3 in an in-memory Room store and the same rows in the
 * system SMS provider, so both stores can be checked afterwards. The service's preference and
 * deleter fields are set by hand before onStartCommand. The second test shows a setting of 0
 * stopping the chain at both the job and the service.
 */
package screensb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.provider.Telephony;

import androidx.room.Room;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import app.repository.ConversationRepository;
import messages.MessagesRepository;
import prefs.AppPreference;
import sms.app.messages.app.message.box.message.base_module.model.Conversation;
import sms.app.messages.app.message.box.message.base_module.model.Message;
import sms.app.messages.app.message.box.message.data_module.database.SmsDatabase;
import sms.app.messages.app.message.box.message.me.presenter.setting.autodelete.AutoDeleteService;
import sms.app.messages.app.message.box.message.me.presenter.setting.autodelete.TimeChangeJobService;
import sms.app.messages.app.message.box.message.me.presenter.setting.autodelete.TimeChangeReceiver;
import stubs.providers.SystemProviders;
import xr.MessageDeleter;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AutoDeleteServiceTest {
    private Application app;
    private SmsDatabase database;
    private ConversationRepository conversations;
    private AppPreference preference;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Registering these providers lets the Telephony.Sms inserts and queries below reach a
        // provider.
        SystemProviders.attach(app).forEach(ShadowContentResolver::registerProviderInternal);
        database = Room.inMemoryDatabaseBuilder(app, SmsDatabase.class).allowMainThreadQueries().build();
        conversations = new ConversationRepository(database.smsDao());
        preference = new AppPreference(app);
        preference.init();
        // The store is process-wide; each test starts from a fresh install's settings.
        AppPreference.instance.edit().clear().commit();
    }

    /**
     * Each age gives a message dated now minus that age, written to Room under thread 3 and to the
     * SMS inbox with the same body, so a body identifies the row in either store.
     */
    private void storeMessages(long... ages) {
        long now = System.currentTimeMillis();
        Conversation conversation = new Conversation();
        conversation.setId(3L);
        conversations.saveConversation(conversation);
        for (long age : ages) {
            Message message = new Message();
            message.setThreadId(3L);
            message.setType("sms");
            message.setBody("age " + age);
            message.setDate(now - age);
            conversations.saveMessage(message);
            ContentValues values = new ContentValues();
            values.put(Telephony.Sms.ADDRESS, "5550100");
            values.put(Telephony.Sms.BODY, "age " + age);
            values.put(Telephony.Sms.DATE, now - age);
            app.getContentResolver().insert(Telephony.Sms.Inbox.CONTENT_URI, values);
        }
    }

    /** Clock change → job → reschedule → AutoDeleteService runs MessageDeleter; only older messages go. */
    @Test
    public void timeChangeRunsAutoDeleteAndArmsDailyRun() throws Exception {
        storeMessages(TimeUnit.DAYS.toMillis(10), TimeUnit.HOURS.toMillis(1));
        // With 7 stored, the 10-day-old message is past the limit and the 1-hour-old one is not.
        AppPreference.putInt(7, "autoDelete");

        new TimeChangeReceiver().onReceive(app, new Intent(Intent.ACTION_TIME_CHANGED));
        JobScheduler scheduler = app.getSystemService(JobScheduler.class);
        JobInfo clockJob = scheduler.getPendingJob(8111235);
        assertNotNull(clockJob);
        assertEquals(TimeChangeJobService.class.getName(), clockJob.getService().getClassName());

        TimeChangeJobService jobService = Robolectric.buildService(TimeChangeJobService.class).get();
        // A null JobParameters is passed; the job is expected both to start the service and to
        // schedule the periodic job under DAILY_JOB_ID.
        jobService.onStartJob(null);

        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(AutoDeleteService.class.getName(), started.getComponent().getClassName());
        JobInfo daily = scheduler.getPendingJob(AutoDeleteService.DAILY_JOB_ID);
        assertNotNull(daily);
        assertTrue(daily.isPeriodic());

        AutoDeleteService service = Robolectric.buildService(AutoDeleteService.class, started).get();
        // The fields are assigned directly since the test Application performs no injection; the
        // deleter works on this test's Room store.
        service.appPreference = preference;
        service.messageDeleter = new MessageDeleter(app, conversations, new MessagesRepository(app, database.smsDao()), preference);
        service.onStartCommand(started, 0, 1);
        // Waits up to 600 polls of 50 ms, about 30 seconds, for the service to set
        // autoDeleteServiceStop; the assertion right after fails if it never does.
        for (int i = 0; i < 600 && !AppPreference.getBoolean("autoDeleteServiceStop"); i++) Thread.sleep(50);

        assertTrue(AppPreference.getBoolean("autoDeleteServiceStop"));
        // Only the 1-hour-old message survives in Room, and the provider is left with a single row
        // too.
        assertEquals(Arrays.asList("age " + TimeUnit.HOURS.toMillis(1)),
                Arrays.asList(conversations.getMessages().stream().map(Message::getBody).toArray()));
        try (Cursor cursor = app.getContentResolver().query(Telephony.Sms.CONTENT_URI, null, null, null, null)) {
            assertEquals(1, cursor.getCount());
        }
    }

    /** Auto-delete off: a clock change starts nothing, and the service cancels the daily run. */
    @Test
    public void switchedOffDeletesNothing() {
        storeMessages(TimeUnit.DAYS.toMillis(400));
        AppPreference.putInt(0, "autoDelete");

        Robolectric.buildService(TimeChangeJobService.class).get().onStartJob(null);
        // With 0 stored the job starts no service.
        assertNull(shadowOf(app).getNextStartedService());

        AutoDeleteService service = Robolectric.buildService(AutoDeleteService.class).get();
        service.appPreference = preference;
        service.messageDeleter = new MessageDeleter(app, conversations, new MessagesRepository(app, database.smsDao()), preference);
        // Even when started directly, the service deletes nothing under setting 0 and leaves no
        // daily job pending.
        service.onStartCommand(new Intent(), 0, 1);
        assertEquals(1, conversations.getMessages().size());
        assertNull(app.getSystemService(JobScheduler.class).getPendingJob(AutoDeleteService.DAILY_JOB_ID));
    }
}
