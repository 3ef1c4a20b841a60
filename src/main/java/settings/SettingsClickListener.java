/*
 * Click listener for the settings screen: type 0 runs the activity's back-press handling, and
 * every other type runs onDefaultOrSyncClick; the clicked view is ignored.
 */
package settings;

import android.view.View;

import sms.app.messages.app.message.box.message.me.presenter.setting.SettingsActivity;

public final class SettingsClickListener implements View.OnClickListener {
     /**
      * Only 0 is distinguished, so types 1 and 5 act the same.
      */
     public final int type;
     public final SettingsActivity activity;

     public SettingsClickListener(SettingsActivity activity, int type) {
          this.type = type;
          this.activity = activity;
     }

     @Override
     public final void onClick(View v) {
          int type = this.type;
          SettingsActivity activity = this.activity;
          switch (type) {
               case 0 :
                    SettingsActivity.handleBackPress(activity);
                    return;
               default:
                    SettingsActivity.onDefaultOrSyncClick(activity);
          }
     }
}
