/*
 * Shows the settings dialogs in a Robolectric activity with an AppCompat theme and checks what
 * their callbacks receive. OptionDialog must pass the tapped row on OK and nothing on Cancel,
 * AutoDeleteDialog must call its store callback before its run callback, and InputDialog must pass
 * trimmed text and close. Views inside dialogs are located by a depth-first search for the first
 * view of a given type. The main looper is idled after each show and click so posted work runs
 * first.
 */
package screensb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import dialog.AlertDialogBuilder;
import dialog.OptionDialog;
import input.InputDialog;
import kotlin.Unit;
import options.AutoDeleteDialog;
import prefs.AppPreference;
import sms.app.messages.app.message.box.message.me.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsDialogsTest {
    private Activity activity;
    private AppPreference preference;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // AppCompat dialogs need an AppCompat theme on their context; without it creating them
        // throws.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        preference = new AppPreference(activity);
        preference.init();
    }

    /**
     * Returns root itself when it matches, otherwise the first match in depth-first child order,
     * or null.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The row the user taps, not the preselected one, reaches the callback on OK; Cancel reaches nothing. */
    @Test
    public void optionDialogHandsTheTappedRowToItsCallback() {
        List<Integer> chosen = new ArrayList<>();
        AlertDialogBuilder adapter = new AlertDialogBuilder(activity);
        // The first array gives the labels, the second the ids; the list shows 6 items and item 4
        // carries id 600.
        adapter.setItems(R.array.mms_sizes, R.array.mms_sizes_ids);
        OptionDialog optionDialog = new OptionDialog(activity, adapter, preference, which -> {
            chosen.add((Integer) which);
            return Unit.INSTANCE;
        });
        // Row 3 is preselected; tapping row 4 and pressing OK sends 4, the position, not the
        // item's id of 600.
        optionDialog.show(activity, activity.getString(R.string.settings_mms_size_title), 3, false);
        idle();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        RecyclerView list = find(dialog.getWindow().getDecorView(), RecyclerView.class);
        assertNotNull(list);
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals(600, adapter.getItems().get(4).getId());
        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(List.of(4), chosen);

        // Cancel on this second showing leaves the list unchanged, so the callback was not called.
        optionDialog.show(activity, "", 1, false);
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(List.of(4), chosen);
    }

    /** Auto-delete: OK stores the chosen age first, then starts the deletion with it. */
    @Test
    public void autoDeleteDialogStoresThenRuns() {
        List<String> calls = new ArrayList<>();
        AutoDeleteDialog autoDelete = new AutoDeleteDialog(activity, preference,
                days -> { calls.add("store " + days); AppPreference.putInt(days, "autoDelete"); return Unit.INSTANCE; },
                days -> { calls.add("run " + days + " stored " + AppPreference.getInt(0, "autoDelete")); return Unit.INSTANCE; });
        // Starting from 0 days, position 2 in the list stands for 7 days in the assertions below.
        autoDelete.setSelectedDays(0);
        AlertDialog dialog = autoDelete.show();
        idle();
        dialog.getListView().performItemClick(dialog.getListView().getChildAt(2), 2, 2);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // The run callback sees 7 already stored, showing that store ran first, and the dialog
        // keeps 7 as its selection.
        assertEquals(List.of("store 7", "run 7 stored 7"), calls);
        assertEquals(7, autoDelete.getSelectedDays());
    }

    /** Signature prompt: OK hands over the typed text, trimmed. */
    @Test
    public void inputDialogHandsOverTheText() {
        List<String> saved = new ArrayList<>();
        InputDialog input = new InputDialog(activity, "", activity.getString(R.string.settings_signature_hint), text -> {
            saved.add(text);
            return Unit.INSTANCE;
        });
        // setSignature fills the field before show, as the check of the field text confirms.
        input.setSignature("old");
        input.show();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText field = find(dialog.getWindow().getDecorView(), EditText.class);
        assertEquals("old", field.getText().toString());
        field.setText("  -- Ann ");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // Leading and trailing spaces are dropped before the callback, inner spaces kept, and the
        // dialog is no longer showing.
        assertEquals(List.of("-- Ann"), saved);
        assertFalse(input.isShowing());
    }
}
