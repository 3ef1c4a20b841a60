/*
 * One click listener class serves many home-screen views, with each view's behaviour chosen by the
 * integer action code given at construction. onClick switches on that code. Most cases delegate to
 * a static handler on HomeActivity, while a few act directly on the activity's drawer, paywall,
 * header and conversation list. Codes 0 and 1 behave the same, as do codes 4 and 5. Any code
 * outside 0 to 18 falls to the default branch, which only closes the drawer and sets the slide
 * transition.
 */
package app.home;

import android.view.View;

import checks.IntrinsicsKt;
import app.core.AppUtilsKt;
import app.device.IntentHelpersKt;

import sms.app.messages.app.message.box.message.me.R;
import sms.app.messages.app.message.box.message.me.presenter.home.activity.HomeActivity;

public final class HomeClickListener implements View.OnClickListener {
    /**
     * Selects the branch taken in onClick and stays fixed for the listener's lifetime, so a single
     * instance always does the same thing.
     */
    public final int action;
    public final HomeActivity activity;

    public HomeClickListener(HomeActivity homeActivity, int i) {
        this.action = i;
        this.activity = homeActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;

        HomeActivity homeActivity = this.activity;
        switch (i) {
            // Opens the navigation drawer. Case 1 does exactly the same.
            case 0: {
                int i2 = HomeActivity.ZERO_VALUE;
                IntrinsicsKt.checkNotNullParameter(homeActivity, "this$0");
                homeActivity.openDrawer();
                break;
            }
            case 1: {
                int i2 = HomeActivity.ZERO_VALUE;
                IntrinsicsKt.checkNotNullParameter(homeActivity, "this$0");
                homeActivity.openDrawer();
                break;
            }
            case 2:
                HomeActivity.onStartChatClick(homeActivity);
                break;
            case 3:
                HomeActivity.onSetDefaultClick(homeActivity);
                break;
            // Logs the drawer upgrade tap, opens the paywall with source "home_drawer_top", then
            // closes the drawer. overridePendingTransition only affects a transition that is
            // already pending, so it stays after the paywall call. Case 5 is identical.
            case 4: {
                int i2 = HomeActivity.ZERO_VALUE;
                IntrinsicsKt.checkNotNullParameter(homeActivity, "this$0");
                AppUtilsKt.logEventWithDefaults("drawer_go_pro", "click", "home");
                IntentHelpersKt.showPaywall(homeActivity, "home_drawer_top", false);
                homeActivity.closeDrawer();
                homeActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            }
            case 5: {
                int i2 = HomeActivity.ZERO_VALUE;
                IntrinsicsKt.checkNotNullParameter(homeActivity, "this$0");
                AppUtilsKt.logEventWithDefaults("drawer_go_pro", "click", "home");
                IntentHelpersKt.showPaywall(homeActivity, "home_drawer_top", false);
                homeActivity.closeDrawer();
                homeActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            }
            // Returns the home screen to the top: logs the event, expands the collapsing header
            // with animation, hides the scroll-up button, then moves the conversation list to its
            // first item.
            case 6: {
                int i2 = HomeActivity.ZERO_VALUE;
                IntrinsicsKt.checkNotNullParameter(homeActivity, "this$0");
                AppUtilsKt.logEventWithPrefix("scroll_to_top", "click", "home", true);
                homeActivity.getBinding().main.headerLayout.setExpanded(true, true);
                View ivScrollUp = homeActivity.getBinding().main.ivScrollUp;
                IntrinsicsKt.checkNotNullExpressionValue(ivScrollUp, "binding.main.ivScrollUp");
                // The button is hidden before the list jumps to position 0, and
                // only changed when it is not already gone.
                if (ivScrollUp.getVisibility() != View.GONE) {
                    ivScrollUp.setVisibility(View.GONE);
                }
                // scrollToPosition jumps straight to the item without a smooth scroll, so even a
                // long list reaches the top at once.
                homeActivity.getBinding().main.conversationList.scrollToPosition(0);
                break;
            }
            case 7:
                HomeActivity.onArchivedClick(homeActivity);
                break;
            case 8:
                HomeActivity.onBlockClick(homeActivity);
                break;
            case 9:
                HomeActivity.onAddToContactsLongClick(homeActivity);
                break;
            case 10:
                HomeActivity.onBackupRestoreClick(homeActivity);
                break;
            case 11:
                HomeActivity.onScheduledClick(homeActivity);
                break;
            case 12:
                HomeActivity.onSettingsMenuClick(homeActivity);
                break;
            case 13:
                HomeActivity.onTopMenuItemClick(homeActivity);
                break;
            case 14:
                HomeActivity.onTopMenuMessagesClick(homeActivity);
                break;
            case 15:
                HomeActivity.onMarkAllReadClick(homeActivity);
                break;
            case 16:
                HomeActivity.onAppLanguageClick(homeActivity);
                break;
            case 17:
                HomeActivity.onMarkAsUnreadLongClick(homeActivity);
                break;
            case 18:
                HomeActivity.onMarkAsReadLongClick(homeActivity);
                break;
            // Any code above 18 or below 0 lands here. BindClickListenerJob passes 19 for the
            // toolbar menu button, so that button only closes the drawer.
            default: {
                int i2 = HomeActivity.ZERO_VALUE;
                homeActivity.closeDrawer();
                homeActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            }
        }
    }
}
