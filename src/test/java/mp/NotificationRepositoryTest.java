/*
 * Checks how NotificationRepository schedules the alarm that sends a scheduled message. With exact
 * alarms allowed, setting a second alarm for the same message id replaces the first. The remaining
 * alarm is an exact RTC_WAKEUP alarm that may fire while idle, aimed at
 * SendScheduledMessageReceiver with the message id in the id extra. With exact alarms refused, the
 * alarm is still set for the requested time, but with the heuristic, inexact window.
 */
package mp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotificationRepositoryTest {

    /**
     * These fields are set for each test, since JUnit creates a new instance of the class for
     * every test method.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

    @Test
    public void scheduledMessageAlarmIsExactWakeupForItsReceiverAndReplacedOnReschedule() {
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        NotificationRepository repository = new NotificationRepository(context);
        long at = System.currentTimeMillis() + 60_000L;

        // Two calls for message 42, 30 s apart. A single alarm afterwards shows the second
        // replaced the first, and the later trigger time shows which one was kept.
        repository.setAlarm(at - 30_000L, repository.getScheduledMessageIntent(42L));
        repository.setAlarm(at, repository.getScheduledMessageIntent(42L));

        assertEquals(1, shadowOf(alarmManager).getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(at, alarm.getTriggerAtMs());
        assertEquals(ShadowAlarmManager.WINDOW_EXACT, alarm.getWindowLengthMs());
        assertTrue(alarm.allowWhileIdle);
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals("sms.app.messages.app.message.box.message.data_module.receiver.SendScheduledMessageReceiver",
                intent.getComponent().getClassName());
        // -1 is the read default, so 42 proves the id was put into the intent.
        assertEquals(42L, intent.getLongExtra("id", -1L));
    }

    @Test
    public void withoutExactAlarmPermissionTheAlarmIsStillSet() {
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        NotificationRepository repository = new NotificationRepository(context);
        long at = System.currentTimeMillis() + 60_000L;

        // The request to set the alarm is made the same way whether or not exact alarms are
        // allowed.
        repository.setAlarm(at, repository.getScheduledMessageIntent(7L));

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).getNextScheduledAlarm();
        assertEquals(at, alarm.getTriggerAtMs());
        assertEquals(ShadowAlarmManager.WINDOW_HEURISTIC, alarm.getWindowLengthMs());
        assertEquals(7L, shadowOf(alarm.operation).getSavedIntent().getLongExtra("id", -1L));
    }
}
