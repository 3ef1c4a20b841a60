/*
 * Builds the drawer adapter in a real Activity, sets a badge of 3 and selects item 1. It then
 * binds position 0 and the DIVIDER position into holders made for view type 0. It checks that row
 * 0 shows the badge text and that the divider row gets no click listener.
 */
package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


import adapter.NavMenuAdapter;
import kotlin.Unit;

/** The drawer: the Messages row shows the unread badge; the divider row takes no clicks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NavMenuAdapterTest {

    @Test
    public void messagesRowShowsTheBadgeAndTheDividerIsInert() {
        // The adapter inflates through this activity, so it gets an AppCompat theme before any
        // holder is created.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        NavMenuAdapter adapter = new NavMenuAdapter(activity, (open, index) -> Unit.INSTANCE);
        // Fourteen rows, the divider included.
        assertEquals(14, adapter.getItemCount());
        adapter.setMenuBadge(3);
        adapter.selectItem(1, true);

        FrameLayout parent = new FrameLayout(activity);
        // Both holders use view type 0; the bound position alone decides what a row shows.
        NavMenuAdapter.ViewHolder messages = adapter.createViewHolder(parent, 0);
        adapter.bindViewHolder(messages, 0);
        assertEquals(View.VISIBLE, messages.binding.tvMenuCount.getVisibility());
        assertEquals("3", messages.binding.tvMenuCount.getText().toString());

        NavMenuAdapter.ViewHolder divider = adapter.createViewHolder(parent, 0);
        // DIVIDER is used as an adapter position.
        adapter.bindViewHolder(divider, NavMenuAdapter.DIVIDER);
        assertFalse(divider.binding.getRoot().hasOnClickListeners());
        // Runs any work the binds posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
