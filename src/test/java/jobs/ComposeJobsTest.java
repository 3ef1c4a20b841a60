/*
 * Drives the messaging app's conversation screen and its scheduled-message list end to end under
 * Robolectric. Each test seeds SMS rows into the registered system providers and runs the app's
 * own sync so its store holds them. It then opens ComposeActivity through the intent that
 * openComposeScreen fires from a host activity, clicks views, and checks what reached the shadow
 * SmsManager, the providers, the app's Room store and the alarm manager. setUp must run first: it
 * registers providers, grants permissions, reads the DI component the repository helpers use, and
 * clears the last-sent records. Background work is waited on with await, and store reads go
 * through off.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.Telephony;
import android.telephony.SmsManager;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowSmsManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import app.device.IntentHelpersKt;
import app.di.SingletonComponentImpl;
import app.sync.ContactRepository;
import bindings.ComposeBinding;
import kotlin.Unit;
import prefs.AppPreference;
import sms.app.messages.app.message.box.message.base_module.model.Message;
import sms.app.messages.app.message.box.message.me.MessagesApplication;
import sms.app.messages.app.message.box.message.me.presenter.msgcompose.activity.ComposeActivity;
import stubs.providers.SystemProviders;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.view.View;
import android.os.SystemClock;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.google.android.material.timepicker.MaterialTimePicker;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import sms.app.messages.app.message.box.message.data_module.database.SmsDatabase;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import app.core.PaywallSettings;
import lp.ThreadRepository;
import messages.MessagesRepository;
import sms.app.messages.app.message.box.message.base_module.model.ScheduledMessage;
import sms.app.messages.app.message.box.message.me.R;
import sms.app.messages.app.message.box.message.me.presenter.contact.activity.ContactActivity;
import sms.app.messages.app.message.box.message.me.presenter.msgcompose.activity.ScheduleDatePickerDialogActivity;
import sms.app.messages.app.message.box.message.me.presenter.schedule.activity.ScheduleActivity;

/**
 * The conversation screen's jobs and the scheduled messages', through the
 * running app: MessagesApplication from the manifest (its own DI graph), the system providers'
 * stand-ins, ComposeActivity started with the intent openComposeScreen builds, clicks on its views.
 */
@RunWith(RobolectricTestRunner.class)
public class ComposeJobsTest {
    /**
     * Recipient addresses. Tests compare them with the ADDRESS column and with the shadow
     * SmsManager's destination, so the app must store and send them exactly as given.
     */
    private static final String ANN = "+15550001111";
    private static final String BOB = "+15550002222";

    /**
     * Set anew in setUp. It is cast to MessagesApplication, so the manifest's application class
     * must be that type.
     */
    private Application app;
    /**
     * The application's generated DI graph. Helpers pull repositories, DAOs and the database from
     * its static provider accessors, so they read the same graph the activities were built from.
     */
    private SingletonComponentImpl component;

    /**
     * Runs before every test. Providers and permissions must be in place before any activity or
     * sync touches the content resolver.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Each provider SystemProviders.attach returns is registered with the shadow resolver.
        // Inserts and queries on their authorities, such as Telephony.Sms and contacts, are then
        // answered by them.
        SystemProviders.attach(app).forEach(ShadowContentResolver::registerProviderInternal);
        // Reports the device as able to send messages, for any app code that checks
        // FEATURE_TELEPHONY_MESSAGING before offering sending.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY_MESSAGING, true);
        // Granted up front, so permission checks in the activities pass without a request dialog
        // that a test would have to answer.
        shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS, Manifest.permission.READ_SMS,
                Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_CONTACTS,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.POST_NOTIFICATIONS);
        // The cast fails unless the application is the app's own MessagesApplication with its
        // generated component.
        component = (SingletonComponentImpl) ((MessagesApplication) app).generatedComponent();
        // Created and initialised with the application before the static put calls below write
        // preferences.
        new AppPreference(app).init();
        // No signature and no send delay: texts go out as typed, at once.
        AppPreference.putString("signature", "");
        AppPreference.putInt(0, "sendDelay");
        // Unpaid, as the billing stand-in answers; a test sets paid itself.
        new PaywallSettings(app).setAdsFree(false);
        // Forgets what the shadow SmsManager recorded, so lastSms and the multimedia params read
        // null until the app sends. Several tests assert null to prove nothing went out.
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
        shadowOf(SmsManager.getDefault()).clearLastSentMultimediaMessageParams();
        testsupport.Phone.forgetFileProviderPaths();
    }

    // ---- jobs ----

    @Test
    public void openThreadShowsItsMessagesInOrderUnderItsTitle() throws Exception {
        // The contact exists before seeding and syncing, so the conversation can resolve its title
        // to the name instead of the number.
        testsupport.Phone.addContact(app.getContentResolver(), "Ann Lee", ANN);
        // Three texts typed inbox, sent, inbox, dated one minute apart in that order. The adapter
        // order checked below follows these dates.
        long thread = seedThread(ANN, "first from Ann", "my answer", "second from Ann");

        ComposeActivity activity = open(thread);
        ComposeBinding b = ComposeActivity.getBinding(activity);
        // The adapter fills asynchronously after the screen opens, so its rows are read only once
        // all three have arrived.
        await(() -> adapterTexts(activity).size() == 3);

        assertEquals(Arrays.asList("first from Ann", "my answer", "second from Ann"), adapterTexts(activity));
        assertEquals("the contact's name, as Home shows it", "Ann Lee", String.valueOf(b.toolbar.getTitle()));
        // The screen keeps the thread id it was opened with from the intent.
        assertEquals(thread, ComposeActivity.getThreadId(activity));
    }

    @Test
    public void typedTextToOneRecipientIsSentStoredAndShown() throws Exception {
        // A single incoming text, so the new outgoing row becomes row 1 in smsRows' date order.
        long thread = seedThread(ANN, "hi there");
        ComposeActivity activity = open(thread);
        ComposeBinding b = ComposeActivity.getBinding(activity);
        await(() -> adapterTexts(activity).size() == 1);

        b.message.setText("see you at six");
        // Send is enabled by the composer having text; with an empty composer and no attachment it
        // stays disabled (see attachmentIsRemovedWithItsButton).
        assertTrue("typing enables send", b.sendButton.isEnabled());
        b.sendButton.performClick();
        // Sending runs off the main thread, so the shadow is polled until it has recorded a text.
        await(() -> lastSms() != null);

        ShadowSmsManager.TextSmsParams sent = lastSms();
        assertEquals(ANN, sent.getDestinationAddress());
        assertEquals("see you at six", sent.getText());
        List<ContentValues> rows = smsRows(thread);
        assertEquals(2, rows.size());
        // Before any radio report the new row is stored with OUTBOX type. Row 0 is the seeded
        // incoming text.
        assertEquals(Telephony.Sms.MESSAGE_TYPE_OUTBOX, (int) rows.get(1).getAsInteger(Telephony.Sms.TYPE));

        // The radio reports it sent: SmsSentReceiver moves the row to the sent box.
        sent.getSentIntent().send(Activity.RESULT_OK);
        // Only after the sent PendingIntent fires with RESULT_OK does the row's type change to
        // SENT, so this is polled rather than read once.
        await(() -> Telephony.Sms.MESSAGE_TYPE_SENT == smsRows(thread).get(1).getAsInteger(Telephony.Sms.TYPE));
        await(() -> adapterTexts(activity).contains("see you at six"));
        // The composer is cleared once the text has been sent.
        assertEquals("", b.message.getText().toString());
    }

    @Test
    public void typedTextToTwoRecipientsOfANewConversationGoesToBoth() throws Exception {
        ComposeActivity activity = openNewToAnnAndBob();
        ComposeBinding b = ComposeActivity.getBinding(activity);

        // "Send as group" off: each recipient gets their own text, in their own conversation.
        b.sendAsGroupSwitch.performClick();
        assertFalse(b.sendAsGroupSwitch.isChecked());
        b.message.setText("party at mine");
        b.sendButton.performClick();
        // Each address's thread id is looked up through the registered provider, to find the rows
        // the app wrote for it.
        long annThread = Telephony.Threads.getOrCreateThreadId(app, ANN);
        long bobThread = Telephony.Threads.getOrCreateThreadId(app, BOB);
        // One outgoing row per recipient, each in its own thread, is the sign that the texts were
        // split rather than grouped.
        await(() -> smsRows(annThread).size() == 1 && smsRows(bobThread).size() == 1);
        // The rows are stored before the texts are handed to SmsManager.
        await(() -> lastSms() != null);

        for (long thread : new long[]{annThread, bobThread}) {
            ContentValues row = smsRows(thread).get(0);
            assertEquals(thread == annThread ? ANN : BOB, row.getAsString(Telephony.Sms.ADDRESS));
            assertEquals("party at mine", row.getAsString(Telephony.Sms.BODY));
            assertEquals(Telephony.Sms.MESSAGE_TYPE_OUTBOX, (int) row.getAsInteger(Telephony.Sms.TYPE));
        }
        // lastSms keeps only the most recent send, so only the text is checked, not which of the
        // two recipients went last.
        assertEquals("party at mine", lastSms().getText());
        // With grouping off, no multimedia message is recorded at all.
        assertNull("no group MMS", shadowOf(SmsManager.getDefault()).getLastSentMultimediaMessageParams());
    }

    @Test
    public void picturePickedFromTheGalleryGoesAsMms() throws Exception {
        long thread = seedThread(ANN, "send me the photo");
        ComposeActivity activity = open(thread);
        ComposeBinding b = ComposeActivity.getBinding(activity);
        await(() -> adapterTexts(activity).size() == 1);

        // The attach button shows the media panel, which holds the gallery, camera and contact
        // buttons.
        b.attach.performClick();
        assertEquals(View.VISIBLE, b.mediaPanel.getVisibility());
        b.gallery.performClick();
        // Takes the picker intent the gallery button launched, so a result can be delivered
        // against it.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // A few bytes written to a cache file give the picker result a real file Uri to point at.
        File photo = new File(app.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        }
        // Delivers the result to the activity's result handling; idling the looper lets the
        // attachment it adds reach the list.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ComposeActivity.getAttachmentsList(activity).size());
        assertEquals(View.VISIBLE, b.attachments.getVisibility());
        // Send is enabled by an attachment even with no typed text.
        assertTrue("an attachment alone may be sent", b.sendButton.isEnabled());

        b.sendButton.performClick();
        // Attachments make the message go as MMS, so the test waits for the shadow's multimedia
        // record instead of a text.
        await(() -> shadowOf(SmsManager.getDefault()).getLastSentMultimediaMessageParams() != null);
        try (Cursor c = app.getContentResolver().query(Telephony.Mms.CONTENT_URI, null,
                Telephony.Mms.THREAD_ID + " = ?", new String[]{String.valueOf(thread)}, null)) {
            assertTrue(c.moveToFirst());
            // The MMS row for this thread is stored in the outbox box before any send report.
            assertEquals(Telephony.Mms.MESSAGE_BOX_OUTBOX, c.getInt(c.getColumnIndexOrThrow(Telephony.Mms.MESSAGE_BOX)));
        }
        // After sending, the attachment list is emptied and the adapter shows two items: the
        // seeded text and the new MMS.
        await(() -> ComposeActivity.getAttachmentsList(activity).isEmpty() && adapterTexts(activity).size() == 2);
    }

    @Test
    public void cameraPhotoAndContactCardAreAttachedAndSentAsMmsParts() throws Exception {
        // addContact returns the contact's id, which forms the content Uri the contact picker's
        // result carries.
        long contact = testsupport.Phone.addContact(app.getContentResolver(), "Bob Stone", BOB);
        long thread = seedThread(ANN, "who was that?");
        ComposeActivity activity = open(thread);
        ComposeBinding b = ComposeActivity.getBinding(activity);
        await(() -> adapterTexts(activity).size() == 1);

        b.attach.performClick();
        b.camera.performClick();
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap shot = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // The camera result carries a small bitmap in the "data" extra rather than a file Uri.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", shot));
        b.attach.performClick();
        b.contact.performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        // The picked contact Uri is its Contacts row id appended to Contacts.CONTENT_URI.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(
                android.content.ContentUris.withAppendedId(android.provider.ContactsContract.Contacts.CONTENT_URI, contact)));
        shadowOf(Looper.getMainLooper()).idle();
        // One attachment from the camera and one from the contact: two in total.
        assertEquals(2, ComposeActivity.getAttachmentsList(activity).size());

        b.sendButton.performClick();
        await(() -> shadowOf(SmsManager.getDefault()).getLastSentMultimediaMessageParams() != null);
        List<String> types = new ArrayList<>();
        String card = null;
        // Scans every MMS part in the provider, not only this message's, collecting content types.
        // Any vCard part is read back through its part Uri.
        try (Cursor c = app.getContentResolver().query(Uri.parse("content://mms/part"), null, null, null, null)) {
            while (c.moveToNext()) {
                types.add(c.getString(c.getColumnIndexOrThrow(Telephony.Mms.Part.CONTENT_TYPE)));
                // Checks the type just appended, that is, the current row's.
                if (types.get(types.size() - 1).equals("text/x-vCard")) {
                    Uri part = Uri.parse("content://mms/part/" + c.getLong(c.getColumnIndexOrThrow(Telephony.Mms.Part._ID)));
                    try (java.io.InputStream in = app.getContentResolver().openInputStream(part)) {
                        card = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
                    }
                }
            }
        }
        assertTrue(types.toString(), types.contains("image/jpeg"));
        // The card built from the contact must carry its display name and number in vCard FN and
        // TEL lines.
        assertTrue(card, card.contains("FN:Bob Stone") && card.contains("TEL:" + BOB));
    }

    @Test
    public void draftIsSavedOnLeavingAndRestoredOnReturn() throws Exception {
        long thread = seedThread(ANN, "are you coming?");
        // The controller is kept so the first screen can be driven through pause, stop and
        // destroy.
        ActivityController<ComposeActivity> first = controller(thread);
        ComposeActivity activity = first.get();
        await(() -> adapterTexts(activity).size() == 1);
        ComposeActivity.getBinding(activity).message.setText("half-written answer");
        // Leaving the screen is what stores the draft. The repository is then polled off the main
        // thread until it returns the typed text.
        first.pause().stop().destroy();
        await(() -> "half-written answer".equals(off(() -> messages().getDraft(thread))));

        // A fresh screen for the same thread loads the stored draft back into the composer,
        // asynchronously, hence the wait.
        ComposeActivity again = open(thread);
        await(() -> "half-written answer".equals(ComposeActivity.getBinding(again).message.getText().toString()));
    }

    @Test
    public void selectedMessageIsDeletedAfterConfirming() throws Exception {
        long thread = seedThread(ANN, "keep this", "delete this");
        ComposeActivity activity = open(thread);
        ComposeBinding b = ComposeActivity.getBinding(activity);
        await(() -> adapterTexts(activity).size() == 2);

        // A long-press on row 1 enters selection mode, which is what makes the delete item
        // visible.
        select(activity, 1);
        assertTrue(b.toolbar.getMenu().findItem(R.id.delete).isVisible());
        // Triggers the menu item as a tap would. Delete asks for confirmation in an AlertDialog
        // before removing anything.
        b.toolbar.getMenu().performIdentifierAction(R.id.delete, 0);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The row must leave all three places: the adapter, the system SMS provider and the app's
        // own store.
        await(() -> adapterTexts(activity).equals(Arrays.asList("keep this")));
        await(() -> smsRows(thread).size() == 1);
        assertEquals("keep this", smsRows(thread).get(0).getAsString(Telephony.Sms.BODY));
        assertEquals(1, (int) off(() -> messages().getThreadMessages(thread).size()));
    }

    @Test
    public void selectedMessagesAreCopiedStarredAndForwarded() throws Exception {
        long thread = seedThread(ANN, "one", "two");
        ComposeActivity activity = open(thread);
        ComposeBinding b = ComposeActivity.getBinding(activity);
        await(() -> adapterTexts(activity).size() == 2);

        // Both rows are selected, so copying takes both bodies in list order.
        select(activity, 0);
        select(activity, 1);
        b.toolbar.getMenu().performIdentifierAction(R.id.copy, 0);
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        // The bodies are joined with a space: "one" and "two" become "one two".
        assertEquals("one two", String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()));
        assertFalse("copying leaves selection mode", ComposeActivity.isSelectionToolbar(activity));

        // Copying left selection mode, so row 1 is selected again before starring.
        select(activity, 1);
        b.toolbar.getMenu().performIdentifierAction(R.id.star, 0);
        // The store's id for row 1 is read now. Starring is applied asynchronously, so getStarred
        // is polled.
        long starredId = off(() -> messages().getThreadMessages(thread).get(1).getId());
        await(() -> off(() -> messages().getThreadMessages(thread).get(1).getStarred()));
        // The DAO finds exactly that one row when asked by the id read above.
        assertEquals(1, (int) off(() -> SingletonComponentImpl.getSmsDaoProvider(component).get().getSmsByIds(Arrays.asList(starredId)).size()));

        select(activity, 0);
        b.toolbar.getMenu().performIdentifierAction(R.id.forward, 0);
        // Forwarding opens ContactActivity with the selected body and an isForward flag, so a
        // recipient can be chosen there.
        Intent forward = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContactActivity.class.getName(), forward.getComponent().getClassName());
        assertEquals("one", forward.getStringExtra("messageBody"));
        assertTrue(forward.getBooleanExtra("isForward", false));
    }

    @Test
    public void schedulingAsAnUnpaidUserShowsThePremiumDialog() throws Exception {
        long thread = seedThread(ANN, "hello");
        // Exact alarms are allowed, as in the paid test, so the two tests differ only in the paid
        // flag.
        shadowOf(app.getSystemService(AlarmManager.class)).setCanScheduleExactAlarms(true);
        ComposeActivity activity = open(thread);

        ComposeActivity.getBinding(activity).schedule.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // No date picker activity was started; the premium dialog is the only result of the click.
        assertNull("no date picker", shadowOf(activity).getNextStartedActivity());
        assertTrue("the premium dialog", ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void paidUserSchedulesAMessageForAPickedTime() throws Exception {
        long thread = seedThread(ANN, "hello");
        // Overrides the unpaid state setUp wrote.
        new PaywallSettings(app).setAdsFree(true);
        shadowOf(app.getSystemService(AlarmManager.class)).setCanScheduleExactAlarms(true);
        ComposeActivity activity = open(thread);
        ComposeBinding b = ComposeActivity.getBinding(activity);
        await(() -> adapterTexts(activity).size() == 1);

        b.schedule.performClick();
        // For a paid user, schedule starts ScheduleDatePickerDialogActivity for a result.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ScheduleDatePickerDialogActivity.class.getName(), pick.getComponent().getClassName());
        // The picker is run as its own activity, and its result intent is fed back to the
        // conversation screen as the answer.
        Intent picked = pickDateAndTime(pick);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, picked);
        shadowOf(Looper.getMainLooper()).idle();
        // The chosen time travels in the "dateandtime" extra, and the stored message and the alarm
        // must both use it.
        long time = picked.getLongExtra("dateandtime", 0L);
        assertEquals(View.VISIBLE, b.scheduledGroup.getVisibility());

        b.message.setText("happy birthday");
        b.sendButton.performClick();
        // Sending a scheduled message finishes the conversation screen instead of sending.
        await(activity::isFinishing);

        // The screen hands over to ScheduleActivity as it finishes.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScheduleActivity.class.getName(), next.getComponent().getClassName());
        assertNull("nothing sent yet", lastSms());
        List<ScheduledMessage> stored = scheduled();
        assertEquals(1, stored.size());
        assertEquals("happy birthday", stored.get(0).getText());
        assertEquals(time, stored.get(0).getTimestamp());
        assertEquals(Arrays.asList(ANN), stored.get(0).getAddressesList());
        // The alarm is registered for exactly the chosen time, so the send happens when it fires.
        assertEquals(time, shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm().triggerAtTime);
    }

    // ---- the scheduled messages ----

    @Test
    public void scheduleListShowsTwoDeletesOneAndTheAlarmSendsTheOther() throws Exception {
        long annThread = seedThread(ANN, "hi Ann");
        long bobThread = seedThread(BOB, "hi Bob");
        // Ann's message is due in one hour and Bob's one minute later, so the list ordered by time
        // shows Ann's first.
        long later = System.currentTimeMillis() + 3_600_000L;
        // The use case is taken straight from the graph, so messages are scheduled without the UI.
        // The id callback is ignored.
        ThreadRepository threads = SingletonComponentImpl.createScheduleMessagesUseCase(component);
        off(() -> { threads.scheduleMessage(scheduledMessage(annThread, ANN, "for Ann", later), id -> Unit.INSTANCE); return null; });
        off(() -> { threads.scheduleMessage(scheduledMessage(bobThread, BOB, "for Bob", later + 60_000L), id -> Unit.INSTANCE); return null; });

        ScheduleActivity list = Robolectric.buildActivity(ScheduleActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        await(() -> rows.getAdapter().getItemCount() == 2);
        // Rows get view holders only once the list is measured and laid out.
        layout(rows);
        assertEquals(Arrays.asList("for Ann", "for Bob"), rowTexts(rows));

        // Delete Ann's.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete).performClick();
        await(() -> rows.getAdapter().getItemCount() == 1);
        layout(rows);
        assertEquals(Arrays.asList("for Bob"), rowTexts(rows));

        // Bob's alarm goes off.
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // Once Ann's message is deleted, the next alarm is Bob's, at later + 60 000 ms.
        assertEquals(later + 60_000L, alarm.triggerAtTime);
        // Fires the alarm's PendingIntent as the alarm manager would at that time.
        alarm.operation.send();
        await(() -> lastSms() != null);
        assertEquals(BOB, lastSms().getDestinationAddress());
        assertEquals("for Bob", lastSms().getText());
        // The sent message is also stored in Bob's thread after the seeded row, while Ann's thread
        // keeps only its seeded text.
        await(() -> smsRows(bobThread).size() == 2);
        assertEquals("for Bob", smsRows(bobThread).get(1).getAsString(Telephony.Sms.BODY));
        assertEquals(1, smsRows(annThread).size());
        // A message that has been sent leaves the schedule, and the open list updates to empty.
        await(() -> scheduled().isEmpty());
        await(() -> rows.getAdapter().getItemCount() == 0);
    }

    @Test
    public void groupTextWithSendAsGroupOnGoesAsOneMms() throws Exception {
        ComposeActivity activity = openNewToAnnAndBob();
        ComposeBinding b = ComposeActivity.getBinding(activity);
        // A new conversation with two recipients starts with grouping on.
        assertTrue("send as group is on by default", b.sendAsGroupSwitch.isChecked());

        b.message.setText("party at mine");
        b.sendButton.performClick();
        await(() -> shadowOf(SmsManager.getDefault()).getLastSentMultimediaMessageParams() != null);

        // A new conversation starts at thread id 0 and gets a real id once the group message is
        // stored.
        await(() -> ComposeActivity.getThreadId(activity) != 0L);
        long thread = ComposeActivity.getThreadId(activity);
        assertNull("no separate texts", lastSms());
        // With grouping on there are no SMS rows and exactly one MMS row in the thread.
        assertEquals(0, smsRows(thread).size());
        try (Cursor c = app.getContentResolver().query(Telephony.Mms.CONTENT_URI, null,
                Telephony.Mms.THREAD_ID + " = ?", new String[]{String.valueOf(thread)}, null)) {
            assertEquals(1, c.getCount());
        }
    }

    @Test
    public void unpaidUserWhoseRewardAdIsNotEarnedGetsNoDatePicker() throws Exception {
        long thread = seedThread(ANN, "hello");
        // With a validated network the premium dialog's ad path is taken.
        online();
        shadowOf(app.getSystemService(AlarmManager.class)).setCanScheduleExactAlarms(true);
        ComposeActivity activity = open(thread);

        ComposeActivity.getBinding(activity).schedule.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("the premium dialog", dialog.isShowing());
        // Asks for the reward ad from the premium dialog.
        dialog.findViewById(R.id.btn_watch_ad).performClick();
        // Twenty rounds give about 400 ms of real time (20 × 20 ms) and 2 s of looper time (20 ×
        // 100 ms) for the ad request to finish. A condition to await is not available here.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }

        // Without an earned reward, no date picker is started and the scheduled group stays
        // hidden.
        assertNull("no date picker", shadowOf(activity).getNextStartedActivity());
        assertEquals(View.GONE, ComposeActivity.getBinding(activity).scheduledGroup.getVisibility());
    }

    @Test
    public void tappingAFailedMessageSendsItAgain() throws Exception {
        long thread = seedThread(ANN, "did you get it?");
        // The failed row is dated now, and the seeded text one minute earlier, so in date order
        // the failed one is position 1.
        insertSms(thread, ANN, "lost text", Telephony.Sms.MESSAGE_TYPE_FAILED);
        // The row was written straight to the provider, so the app's store is synced again before
        // the screen opens.
        sync();
        ComposeActivity activity = open(thread);
        await(() -> adapterTexts(activity).size() == 2);

        RecyclerView list = ComposeActivity.getBinding(activity).messages;
        layout(list);
        // A tap on a failed message resends it.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        await(() -> lastSms() != null);

        assertEquals(ANN, lastSms().getDestinationAddress());
        assertEquals("lost text", lastSms().getText());
        // The same row is updated in place: its type stops being FAILED and the thread still holds
        // two rows.
        await(() -> smsRows(thread).get(1).getAsInteger(Telephony.Sms.TYPE) != Telephony.Sms.MESSAGE_TYPE_FAILED);
        assertEquals(2, smsRows(thread).size());
    }

    @Test
    public void callDialsTheContactOfTheConversation() throws Exception {
        // The app is given the default-SMS role before the screen opens.
        org.robolectric.shadows.ShadowRoleManager roles = org.robolectric.shadow.api.Shadow.extract(
                app.getSystemService(android.app.role.RoleManager.class));
        roles.addHeldRole(android.app.role.RoleManager.ROLE_SMS);
        long thread = seedThread(ANN, "call me");
        ComposeActivity activity = open(thread);
        await(() -> adapterTexts(activity).size() == 1);

        ComposeActivity.getBinding(activity).toolbar.getMenu().performIdentifierAction(R.id.call, 0);
        // The dial intent is started after the menu action, so the test waits for it.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        // Unwraps the intent if the call was started through a chooser, so either way of launching
        // passes.
        if (Intent.ACTION_CHOOSER.equals(dial.getAction())) dial = dial.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + ANN, dial.getDataString());
    }

    @Test
    public void searchHitsAreCountedSteppedAndCleared() throws Exception {
        // Two of the three texts contain "pizza".
        long thread = seedThread(ANN, "pizza tonight?", "no thanks", "pizza is fine");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The third argument carries the search query the screen opens with.
        IntentHelpersKt.openComposeScreen(host, thread, "pizza", 0L, false, null, false, false, "",
                new ArrayList<>(), new HashMap<>(), false);
        ComposeActivity activity = start(host).get();
        ComposeBinding b = ComposeActivity.getBinding(activity);
        await(() -> ComposeActivity.getSearchResults(activity).size() == 2 && b.toolbar.getSubtitle() != null);

        // The subtitle reads current/total. It starts at hit 2 of 2; next moves to 1/2, and
        // previous returns to 2/2.
        assertEquals("2/2", String.valueOf(b.toolbar.getSubtitle()));
        assertTrue(b.toolbar.getMenu().findItem(R.id.next).isVisible());
        b.toolbar.getMenu().performIdentifierAction(R.id.next, 0);
        assertEquals("1/2", String.valueOf(b.toolbar.getSubtitle()));
        b.toolbar.getMenu().performIdentifierAction(R.id.previous, 0);
        assertEquals("2/2", String.valueOf(b.toolbar.getSubtitle()));

        // Clearing the search removes the subtitle, hides the step buttons and empties the query.
        b.toolbar.getMenu().performIdentifierAction(R.id.clear, 0);
        assertNull(b.toolbar.getSubtitle());
        assertFalse(b.toolbar.getMenu().findItem(R.id.next).isVisible());
        assertEquals("", ComposeActivity.getSearchQuery(activity));
    }

    @Test
    public void blockedConversationShowsTheCardAndItsButtonUnblocks() throws Exception {
        long thread = seedThread(ANN, "spam");
        // The conversation repository is taken from the graph. updateReadState with true is called
        // for this thread off the main thread, before the screen opens.
        app.repository.ConversationRepository conversations = SingletonComponentImpl.getSmsRepositoryProvider(component).get();
        off(() -> { conversations.updateReadState(Arrays.asList(thread), true); return null; });
        ComposeActivity activity = open(thread);
        ComposeBinding b = ComposeActivity.getBinding(activity);
        // The card appears once the screen has loaded the conversation's state.
        await(() -> b.cvUnblockAlert.getVisibility() == View.VISIBLE);
        // The card's text names the conversation with the same string as the toolbar title.
        assertTrue(String.valueOf(b.unblockAlertText.getText()).contains(String.valueOf(b.toolbar.getTitle())));

        b.unblock.performClick();
        await(() -> b.cvUnblockAlert.getVisibility() != View.VISIBLE);
        // Unblocking hides the card and clears getBlocked in the store, which is polled since it
        // is written asynchronously.
        await(() -> !off(() -> conversations.getConversation(thread).getBlocked()));
    }

    @Test
    public void selectedMessageIsSharedAndItsDetailsShown() throws Exception {
        long thread = seedThread(ANN, "share me", "and me");
        ComposeActivity activity = open(thread);
        ComposeBinding b = ComposeActivity.getBinding(activity);
        await(() -> adapterTexts(activity).size() == 2);

        select(activity, 0);
        // Sharing wraps an ACTION_SEND carrying the body as EXTRA_TEXT in a chooser, and leaves
        // selection mode.
        b.toolbar.getMenu().performIdentifierAction(R.id.share, 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("share me", share.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(ComposeActivity.isSelectionToolbar(activity));

        select(activity, 0);
        assertTrue(b.toolbar.getMenu().findItem(R.id.details).isVisible());
        b.toolbar.getMenu().performIdentifierAction(R.id.details, 0);
        AlertDialog details = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(details.isShowing());
        String text = String.valueOf(((TextView) details.findViewById(android.R.id.message)).getText());
        // The details dialog's message names the address and the message kind.
        assertTrue(text, text.contains(ANN) && text.contains("SMS"));
    }

    @Test
    public void attachmentIsRemovedWithItsButton() throws Exception {
        long thread = seedThread(ANN, "photo?");
        File photo = new File(app.getCacheDir(), "remove.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1});
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The tenth argument lists attachment Uris, so the screen opens with the file already
        // attached.
        IntentHelpersKt.openComposeScreen(host, thread, null, 0L, false, null, false, false, "",
                new ArrayList<>(Arrays.asList(Uri.fromFile(photo))), new HashMap<>(), false);
        ComposeActivity activity = start(host).get();
        ComposeBinding b = ComposeActivity.getBinding(activity);
        assertEquals(1, ComposeActivity.getAttachmentsList(activity).size());
        assertEquals(View.VISIBLE, b.attachments.getVisibility());

        // The attachment row needs a view holder before its remove button can be clicked.
        layout(b.attachments);
        b.attachments.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.remove).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ComposeActivity.getAttachmentsList(activity).isEmpty());
        assertEquals(View.GONE, b.attachments.getVisibility());
        // With no text and no attachment left, send is disabled.
        assertFalse("nothing left to send", b.sendButton.isEnabled());
    }

    @Test
    public void secondSimIsChosenWithTheSimSwitchAndUsedToSend() throws Exception {
        // Two active subscriptions, with ids 1 and 2 in slots 0 and 1.
        android.telephony.SubscriptionInfo sim1 = org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder.newBuilder()
                .setId(1).setSimSlotIndex(0).setDisplayName("Work").buildSubscriptionInfo();
        android.telephony.SubscriptionInfo sim2 = org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder.newBuilder()
                .setId(2).setSimSlotIndex(1).setDisplayName("Home").buildSubscriptionInfo();
        shadowOf(app.getSystemService(android.telephony.SubscriptionManager.class)).setActiveSubscriptionInfos(sim1, sim2);
        long thread = seedThread(ANN, "which sim?");
        ComposeActivity activity = open(thread);
        ComposeBinding b = ComposeActivity.getBinding(activity);
        await(() -> adapterTexts(activity).size() == 1);
        // With two SIMs the SIM switch shows and starts on the first, labelled "1".
        assertEquals(View.VISIBLE, b.flSim.getVisibility());
        assertEquals("1", String.valueOf(b.simIndex.getText()));

        // One click moves to the second SIM, labelled "2".
        b.flSim.performClick();
        assertEquals("2", String.valueOf(b.simIndex.getText()));
        b.message.setText("from the second sim");
        b.sendButton.performClick();
        await(() -> smsRows(thread).size() == 2);

        // The stored row carries subscription id 2, the second SIM's id and not its slot index of
        // 1.
        assertEquals(2, (int) smsRows(thread).get(1).getAsInteger(Telephony.Sms.SUBSCRIPTION_ID));
        assertEquals("from the second sim", smsRows(thread).get(1).getAsString(Telephony.Sms.BODY));
    }

    @Test
    public void secondRecipientComesFromThePickerAndTheTextGoesToBoth() throws Exception {
        testsupport.Phone.addContact(app.getContentResolver(), "Ann Lee", ANN);
        testsupport.Phone.addContact(app.getContentResolver(), "Bob Stone", BOB);
        sync();
        // The contact picker is started the way Home's "+" starts it, with no intent extras.
        ContactActivity first = Robolectric.buildActivity(ContactActivity.class).setup().get(); // Home's "+"
        // Picking the contact finishes the picker and starts the conversation screen; start reads
        // that intent from the picker.
        pick(first, "ann");
        ComposeActivity activity = start(first).get();
        ComposeBinding b = ComposeActivity.getBinding(activity);
        // The picked contact arrives as one recipient chip.
        await(() -> ComposeActivity.getGroupAddress(activity).size() == 1);
        assertEquals(View.VISIBLE, b.chips.getVisibility());

        // Clicking the chips starts the picker again for a result. A second picker is built from
        // that intent, and its result code and intent are fed back.
        b.chips.performClick();
        Intent more = shadowOf(activity).getNextStartedActivityForResult().intent;
        ContactActivity picker = Robolectric.buildActivity(ContactActivity.class, more).setup().get();
        pick(picker, "bob");
        shadowOf(activity).receiveResult(more, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        await(() -> ComposeActivity.getGroupAddress(activity).size() == 2);

        b.message.setText("party at mine");
        b.sendButton.performClick();
        // After the group is sent, the title becomes both contact names joined with ", ".
        await(() -> "Ann Lee, Bob Stone".equals(String.valueOf(b.toolbar.getTitle())));
        assertNotNull("one group MMS to both", shadowOf(SmsManager.getDefault()).getLastSentMultimediaMessageParams());
    }

    // ---- helpers ----

    /** A validated network, so the premium dialog's reward ad is requested (the stand-in has no fill). */
    private void online() {
        // The capabilities are set for whatever getActiveNetwork returns, which is the network the
        // app itself would look up.
        android.net.ConnectivityManager manager = app.getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities capabilities = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    /**
     * Adds one row of the given type, dated now and marked read and seen. Unlike seedThread it
     * does not sync, so callers sync afterwards.
     */
    private void insertSms(long thread, String address, String text, int type) {
        ContentValues values = new ContentValues();
        values.put(Telephony.Sms.ADDRESS, address);
        values.put(Telephony.Sms.BODY, text);
        values.put(Telephony.Sms.DATE, System.currentTimeMillis());
        values.put(Telephony.Sms.READ, 1);
        values.put(Telephony.Sms.SEEN, 1);
        values.put(Telephony.Sms.THREAD_ID, thread);
        values.put(Telephony.Sms.TYPE, type);
        assertNotNull(app.getContentResolver().insert(Telephony.Sms.CONTENT_URI, values));
    }

    /** A new conversation with Ann and Bob as chips, once the screen offers "send as group". */
    private ComposeActivity openNewToAnnAndBob() throws Exception {
        // Keys are addresses and values are chip names; a HashMap does not fix the order of the
        // two chips.
        HashMap<String, String> chips = new HashMap<>();
        chips.put(ANN, "Ann");
        chips.put(BOB, "Bob");
        ComposeActivity activity = openNew(chips);
        ComposeBinding b = ComposeActivity.getBinding(activity);
        // Both chips must be in place and the "send as group" row shown before tests click it.
        await(() -> ComposeActivity.getGroupAddress(activity).size() == 2 && b.sendAsGroup.getVisibility() == View.VISIBLE);
        return activity;
    }

    /**
     * The controller is dropped, so the screen's lifecycle can't be driven further.
     */
    private ComposeActivity open(long threadId) {
        return controller(threadId).get();
    }

    private ActivityController<ComposeActivity> controller(long threadId) {
        // A plain activity acts as the caller. Robolectric only records what it starts, and start
        // builds the real screen from that.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentHelpersKt.openComposeScreen(host, threadId, null, 0L, false, null, false, false, "",
                new ArrayList<>(), new HashMap<>(), false);
        return start(host);
    }

    /** A new conversation with the contact picker's chips (address -> name). */
    private ComposeActivity openNew(HashMap<String, String> chips) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Thread id 0 together with the chips map opens a new conversation rather than an existing
        // one.
        IntentHelpersKt.openComposeScreen(host, 0L, null, 0L, false, null, false, false, "",
                new ArrayList<>(), chips, false);
        return start(host).get();
    }

    private ActivityController<ComposeActivity> start(Activity host) {
        // Takes the intent openComposeScreen started from the host; if none was started, the test
        // fails here.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull("openComposeScreen starts the conversation screen", intent);
        assertEquals(ComposeActivity.class.getName(), intent.getComponent().getClassName());
        // setup takes the screen through create, start and resume. Idling afterwards lets work it
        // posted to the main looper run.
        ActivityController<ComposeActivity> controller = Robolectric.buildActivity(ComposeActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** Searches the contact picker for [name] and taps the one contact found. */
    private static void pick(ContactActivity picker, String name) throws Exception {
        RecyclerView list = picker.findViewById(R.id.contacts);
        // The search text is typed only after the list has loaded, so the filter applies to the
        // loaded contacts.
        await(() -> list.getAdapter().getItemCount() > 0);
        ((TextView) picker.findViewById(R.id.search)).setText(name);
        // Exactly one match must be left before row 0 is tapped.
        await(() -> list.getAdapter().getItemCount() == 1);
        layout(list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The tap ends with the picker finishing, which is when its result or its started intent
        // is ready.
        await(picker::isFinishing);
    }

    /** Long-press on row [position] of the messages list (selection mode). */
    private static void select(ComposeActivity activity, int position) {
        RecyclerView list = ComposeActivity.getBinding(activity).messages;
        layout(list);
        // A long-press is what enters selection mode; idling lets the toolbar switch to the
        // selection menu.
        list.findViewHolderForAdapterPosition(position).itemView.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void layout(RecyclerView list) {
        // Pending adapter updates are applied first, so layout binds the current rows.
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // A fixed 1080 × 1920 layout makes the list bind holders for the rows that fit.
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        list.layout(0, 0, 1080, 1920);
    }

    private static List<String> rowTexts(RecyclerView rows) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            // Needs every row laid out; this holds for the short lists the tests build.
            TextView body = rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.body);
            texts.add(String.valueOf(body.getText()));
        }
        return texts;
    }

    /** Runs the date and time pickers of ScheduleDatePickerDialogActivity: tomorrow, at the preset time. */
    private static Intent pickDateAndTime(Intent pick) {
        // The picker activity shows a DatePickerDialog first, taken here as the latest dialog.
        ScheduleDatePickerDialogActivity picker = Robolectric.buildActivity(ScheduleDatePickerDialogActivity.class, pick).setup().get();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar tomorrow = Calendar.getInstance();
        // add rolls over month and year: 31 January plus one day gives 1 February. The zero-based
        // month goes straight into onDateSet, which expects it that way.
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        shadowOf(date).getOnDateSetListenerCallback().onDateSet(date.getDatePicker(),
                tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        shadowOf(Looper.getMainLooper()).idle();
        // The date callback shows a MaterialTimePicker under the tag "frag". Confirming its preset
        // time finishes the picker with a result.
        MaterialTimePicker time = (MaterialTimePicker) picker.getSupportFragmentManager().findFragmentByTag("frag");
        time.requireView().findViewById(com.google.android.material.R.id.material_timepicker_ok_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        return shadowOf(picker).getResultIntent();
    }

    private static ScheduledMessage scheduledMessage(long thread, String address, String text, long time) {
        ScheduledMessage message = new ScheduledMessage();
        message.setThreadId(thread);
        // A mutable list holding the single address.
        message.setAddressesList(new ArrayList<>(Arrays.asList(address)));
        message.setText(text);
        message.setTimestamp(time);
        return message;
    }

    private MessagesRepository messages() {
        return SingletonComponentImpl.getMessagesRepositoryProvider(component).get();
    }

    /** The schedule as stored, oldest first (read off the main thread, as Room requires). */
    private List<ScheduledMessage> scheduled() {
        return off(() -> {
            List<ScheduledMessage> out = new ArrayList<>();
            SmsDatabase db = SingletonComponentImpl.getSmsDatabaseProvider(component).get();
            // Ids are read straight from the scheduled_messages table in timestamp order, then
            // each message is loaded through the repository.
            try (Cursor c = db.getOpenHelper().getReadableDatabase().query("SELECT id FROM scheduled_messages ORDER BY timestamp")) {
                while (c.moveToNext()) {
                    out.add(SingletonComponentImpl.getScheduleMessagesRepositoryProvider(component).get().getScheduledMessage(c.getLong(0)));
                }
            }
            return out;
        });
    }

    /** Runs [read] on another thread (Room refuses the main thread) and returns its result. */
    private static <T> T off(Callable<T> read) {
        try {
            // A fresh single-thread executor per call. get blocks the caller until the read is
            // done.
            return Executors.newSingleThreadExecutor().submit(read).get();
        } catch (Exception e) {
            // Any failure of the read, including one wrapped by the executor, fails the test.
            throw new AssertionError(e);
        }
    }

    /** Stores incoming (odd positions outgoing) texts from [address] in the provider and syncs the app's store. */
    private long seedThread(String address, String... texts) throws Exception {
        // The thread id is looked up through the registered provider, so the app's sync and the
        // test agree on it.
        long thread = Telephony.Threads.getOrCreateThreadId(app, address);
        // Dates end before now. For three texts: now − 180 000, now − 120 000 and now − 60 000 ms,
        // so rows inserted later with the current time sort after them.
        long date = System.currentTimeMillis() - 60_000L * texts.length;
        for (int i = 0; i < texts.length; i++) {
            ContentValues values = new ContentValues();
            values.put(Telephony.Sms.ADDRESS, address);
            values.put(Telephony.Sms.BODY, texts[i]);
            values.put(Telephony.Sms.DATE, date + 60_000L * i);
            values.put(Telephony.Sms.READ, 1);
            values.put(Telephony.Sms.SEEN, 1);
            values.put(Telephony.Sms.THREAD_ID, thread);
            // Even indexes are incoming and odd ones sent, so with three texts the order is inbox,
            // sent, inbox.
            values.put(Telephony.Sms.TYPE, i % 2 == 0 ? Telephony.Sms.MESSAGE_TYPE_INBOX : Telephony.Sms.MESSAGE_TYPE_SENT);
            assertNotNull(app.getContentResolver().insert(Telephony.Sms.CONTENT_URI, values));
        }
        // Without the sync, the screen would not see rows that were written only to the provider.
        sync();
        return thread;
    }

    /** The app's own sync (as Home runs it): messages, then threads, from the providers into the store. */
    private void sync() throws Exception {
        ContactRepository repo = (ContactRepository) SingletonComponentImpl.getSyncRepositoryProvider(component).get();
        AtomicBoolean conversations = new AtomicBoolean();
        AtomicBoolean messages = new AtomicBoolean();
        // Each sync step signals completion through its callback, so the flags are awaited in
        // turn: messages first, then conversations.
        repo.syncMessages(() -> { messages.set(true); return Unit.INSTANCE; });
        await(messages::get);
        // The progress callback is ignored.
        repo.syncConversations(() -> { conversations.set(true); return Unit.INSTANCE; }, progress -> Unit.INSTANCE);
        await(conversations::get);
    }

    private static List<String> adapterTexts(ComposeActivity activity) {
        List<String> texts = new ArrayList<>();
        // Reads the adapter's current list, that is, what it holds after its last update rather
        // than what the screen has drawn.
        for (Message m : ComposeActivity.getMessagesAdapter(activity).getCurrentList()) {
            texts.add(m.getText());
        }
        return texts;
    }

    private static ShadowSmsManager.TextSmsParams lastSms() {
        // Only the most recent send is kept; earlier texts in the same test are overwritten.
        return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
    }

    private List<ContentValues> smsRows(long thread) {
        List<ContentValues> rows = new ArrayList<>();
        // Rows come in ascending DATE order, so index 0 is the oldest; an empty list is returned
        // if no rows match.
        try (Cursor c = app.getContentResolver().query(Telephony.Sms.CONTENT_URI, null,
                Telephony.Sms.THREAD_ID + " = ?", new String[]{String.valueOf(thread)}, Telephony.Sms.DATE + " ASC")) {
            // A null cursor yields no rows instead of throwing.
            while (c != null && c.moveToNext()) {
                ContentValues v = new ContentValues();
                android.database.DatabaseUtils.cursorRowToContentValues(c, v);
                rows.add(v);
            }
        }
        return rows;
    }

    /** Runs the main looper (and gives background coroutines real time) until [done] holds. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // A 30-second real-time deadline. The condition is checked before each pass, so one that
        // already holds returns at once.
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Running the main looper lets posted callbacks and LiveData or Flow deliveries reach
            // the views.
            shadowOf(Looper.getMainLooper()).idle();
            // Sleeping gives background threads real time to finish before the next check.
            Thread.sleep(10);
        }
    }
}
