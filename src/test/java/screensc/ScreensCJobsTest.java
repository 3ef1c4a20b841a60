/*
 * Round-trips the phone's SMS store through a backup file. Three inbox messages in the stubbed
 * Telephony provider are written to a JSON backup and listed by the backup view model. They are
 * then deleted and restored by starting RestoreBackupService, and the provider rows must match
 * those from before. The service gets its dependencies from a hand-written Hilt component that
 * TestApp returns, and that component reads TestApp's static fields, which the test sets just
 * before starting the service. LiveData and Room work runs on the calling thread, and the test
 * polls the main looper with short sleeps for work that still runs elsewhere.
 */
package screensc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.Telephony;

import androidx.annotation.NonNull;
import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;
import androidx.room.Room;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.backup.ContactsRepository;
import app.base.ServiceInjectorB;
import app.repository.ConversationRepository;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dq.NotificationImpl;
import org.robolectric.Robolectric;
import sms.app.messages.app.message.box.message.me.presenter.backup.service.RestoreBackupService;
import dagger.hilt.internal.GeneratedComponentManager;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import messages.MessagesRepository;
import no.NetworkChecker;
import np.PhoneNumberUtils2;
import prefs.AppPreference;
import sms.app.messages.app.message.box.message.base_module.model.Backup;
import sms.app.messages.app.message.box.message.data_module.database.SmsDatabase;
import sms.app.messages.app.message.box.message.me.presenter.backup.viewmodel.BackupMessagesViewModel;
import stubs.providers.SystemProviders;

/**
 * The application is TestApp so the service's component lookup reaches the hand-written Component.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ScreensCJobsTest.TestApp.class)
public class ScreensCJobsTest {

    /** The application's component as far as the restore service needs it. */
    public static class TestApp extends Application implements GeneratedComponentManager<Object> {
        /**
         * These are static because Robolectric, not the test, creates the TestApp instance. They
         * are read when the service is injected, so they must be set before the service is
         * created; until then they are null.
         */
        static ContactsRepository backups;
        static ConversationRepository conversations;

        @Override
        public Object generatedComponent() {
            // A new Component is returned on each call; it holds no state and reads everything
            // from TestApp's statics at injection time.
            return new Component();
        }
    }

    /** Injects the restore service the way the DI graph does. */
    static class Component implements ServiceComponentManager.ServiceComponentBuilderEntryPoint, ServiceComponent, ServiceInjectorB,
            dagger.hilt.internal.GeneratedComponent {
        @Override
        public ServiceComponentBuilder serviceComponentBuilder() {
            Component component = this;
            return new ServiceComponentBuilder() {
                @Override public ServiceComponentBuilder service(android.app.Service service) { return this; }
                @Override public ServiceComponent build() { return component; }
            };
        }

        @Override
        public void injectRestoreBackupService(RestoreBackupService service) {
            Application app = RuntimeEnvironment.getApplication();
            service.context = app;
            service.backupManager = TestApp.backups;
            service.appPreference = new AppPreference(app);
            service.backupStorage = new NotificationImpl(app, TestApp.conversations, service.appPreference,
                    new PhoneNumberUtils2(app), new NetworkChecker(app));
        }
    }

    private Application app;
    private SmsDatabase database;
    private ConversationRepository conversations;
    private MessagesRepository messages;
    private AppPreference preference;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Registers each stub system provider with the shadow resolver, so Telephony and other
        // system URIs reach them during the test.
        SystemProviders.attach(app).forEach(ShadowContentResolver::registerProviderInternal);
        shadowOf(app.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_TELEPHONY_MESSAGING, true);
        // Grants reading and sending SMS at the shadow level, so the code under test sees both
        // permissions as held.
        shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS, Manifest.permission.READ_SMS);
        // LiveData and Room's observers deliver on the calling thread.
        ArchTaskExecutor.getInstance().setDelegate(new TaskExecutor() {
            @Override public void executeOnDiskIO(@NonNull Runnable runnable) { runnable.run(); }
            @Override public void postToMainThread(@NonNull Runnable runnable) { runnable.run(); }
            @Override public boolean isMainThread() { return true; }
        });
        // Room's query executor also runs inline, so its asynchronous queries finish on the
        // calling thread before the call returns.
        database = Room.inMemoryDatabaseBuilder(app, SmsDatabase.class).allowMainThreadQueries()
                .setQueryExecutor(Runnable::run).build();
        conversations = new ConversationRepository(database.smsDao());
        messages = new MessagesRepository(app, database.smsDao());
        preference = new AppPreference(app);
        preference.init();
    }

    @After
    public void tearDown() {
        // ArchTaskExecutor is a process-wide singleton; resetting the delegate keeps the inline
        // executor from carrying into later tests.
        ArchTaskExecutor.getInstance().setDelegate(null);
    }

    /**
     * Inserts through the Inbox URI with READ set to 1; the type column is left to the provider,
     * and providerRows reads it back.
     */
    private void inbox(String address, String body, long date) {
        ContentValues values = new ContentValues();
        values.put(Telephony.Sms.ADDRESS, address);
        values.put(Telephony.Sms.BODY, body);
        values.put(Telephony.Sms.DATE, date);
        values.put(Telephony.Sms.READ, 1);
        app.getContentResolver().insert(Telephony.Sms.Inbox.CONTENT_URI, values);
    }

    /**
     * Renders each row as address|body|date|type|read in date order, so comparing two lists checks
     * contents, order, box and read flag together.
     */
    private List<String> providerRows() {
        List<String> rows = new ArrayList<>();
        try (Cursor c = app.getContentResolver().query(Telephony.Sms.CONTENT_URI, null, null, null, "date ASC")) {
            while (c.moveToNext()) {
                rows.add(c.getString(c.getColumnIndexOrThrow(Telephony.Sms.ADDRESS)) + "|"
                        + c.getString(c.getColumnIndexOrThrow(Telephony.Sms.BODY)) + "|"
                        + c.getLong(c.getColumnIndexOrThrow(Telephony.Sms.DATE)) + "|"
                        + c.getInt(c.getColumnIndexOrThrow(Telephony.Sms.TYPE)) + "|"
                        + c.getInt(c.getColumnIndexOrThrow(Telephony.Sms.READ)));
            }
        }
        return rows;
    }

    @Test
    public void backupFileRestoresTheSameMessagesIntoAnEmptyProvider() throws Exception {
        // The dates of 1,000,000, 2,000,000 and 3,000,000 ms give "date ASC" a fixed order: First,
        // Second, Other thread.
        inbox("5550100", "First", 1_000_000L);
        inbox("5550100", "Second", 2_000_000L);
        inbox("5550199", "Other thread", 3_000_000L);
        List<String> before = providerRows();
        // The repository gets a no-op lambda and an empty CursorToSingleMessage. Its preference
        // field is assigned right after construction, before performBackup runs.
        ContactsRepository backups = new ContactsRepository(app, app.getContentResolver(), conversations,
                (contact, number) -> { }, messages, new wo.CursorToSingleMessage() { });
        backups.appPreference = preference;
        BackupMessagesViewModel viewModel = new BackupMessagesViewModel(app, backups);
        assertEquals(3, viewModel.getFiles().size());

        // The suspend performBackup is called from Java by handing it the coroutine's
        // continuation; runBlocking waits for it and returns its result, cast to the written File.
        File file = (File) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> backups.performBackup(continuation));
        assertNotNull(file);
        // The name must be "backup-", exactly fourteen digits, then ".json".
        assertTrue(file.getName().matches("backup-\\d{14}\\.json"));
        // The file is read as UTF-8 and parsed back with Gson, and both the stored count and the
        // list length must be 3.
        Backup written = new Gson().fromJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), Backup.class);
        assertEquals(3, written.getMessageCount());
        assertEquals(3, written.getMessages().size());
        // The backup list arrives asynchronously: the loop polls up to 600 times, sleeping 20 ms
        // and draining the main looper each time (about 12 s), until the LiveData has a value.
        viewModel.loadBackups();
        for (int i = 0; i < 600 && viewModel.getBackups().getValue() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, viewModel.getBackups().getValue().size());
        assertEquals(3, viewModel.getBackups().getValue().get(0).getMessages());

        // Every SMS row is deleted so the restore starts from an empty provider, which the next
        // line confirms.
        app.getContentResolver().delete(Telephony.Sms.CONTENT_URI, null, null);
        assertTrue(providerRows().isEmpty());

        // The statics are set before the service is created, because its injection reads them.
        TestApp.backups = backups;
        TestApp.conversations = conversations;
        Intent start = new Intent(RestoreBackupService.ACTION_START)
                .putExtra(RestoreBackupService.EXTRA_FILE_PATH, file.getPath());
        // create triggers injection, and startCommand with flags 0 and start id 1 delivers the
        // ACTION_START intent that carries the file path.
        Robolectric.buildService(RestoreBackupService.class, start).create().startCommand(0, 1);
        // Polls the same way as above until the provider is back to three rows.
        for (int i = 0; i < 600 && providerRows().size() < 3; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Equality of the rendered lists requires each restored row to match the original in
        // address, body, date, type and read flag, in the same order.
        assertEquals(before, providerRows());
        // A second restore adds nothing that is already there.
        assertEquals(0, backups.performRestore(file.getPath()));
        // Deleting through the view model should remove the file from disk.
        viewModel.deleteBackup(file.getPath());
        assertFalse(file.exists());
    }
}
