package drawer;

import sms.app.messages.app.message.box.message.me.presenter.schedule.activity.ScheduleActivity;

/** Injects ScheduleActivity's fields from the activity component. */
public interface DrawerInjector {
    void injectScheduleActivity(ScheduleActivity activity);
}
