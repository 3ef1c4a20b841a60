/*
 * Shows a single-choice list dialog: a vertical RecyclerView driven by the supplied adapter, with
 * OK and Cancel buttons and, for a non-empty message, a custom title sized from the stored
 * "textSize" preference. show() builds the AlertDialog and stores it in the dialog field, which
 * styleButtons and cancel read, so both must run after show(); before that they throw an
 * uninitialized-property exception. onPositiveClick reports the adapter's selected position to the
 * positiveButton callback. markDelaySending sets a flag that reaches the adapter only at the next
 * show().
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import colors.ColorResolver;
import colors.ColorResources;

import androidx.appcompat.app.AlertDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import runtime.IntrinsicsKt;

import util.ParcelUtils;

import app.core.PaywallSettings;

import listeners.DialogActionListener;

import prefs.AppPreference;

import sms.app.messages.app.message.box.message.me.R;
import sms.app.messages.app.message.box.message.me.common.customviews.MessagesTextView;

public final class OptionDialog {
    private final Context context;
    private final AlertDialogBuilder adapter;
    private final AppPreference appPreference;
    private final Function1<Integer ,Unit> positiveButton;
    /**
     * Null until show() assigns the created dialog; each reader checks it and throws rather than
     * use null.
     */
    private AlertDialog dialog;
    private String title;
    /**
     * Never reset here, so once marked, every later show() passes true to the adapter.
     */
    private boolean fromDelaySending;

    /**
     * Only context is null-checked; it supplies colours, strings, dimensions and the title view,
     * while the activity given to show() hosts the list and the dialog.
     */
    public OptionDialog(Context context, AlertDialogBuilder adapter, AppPreference appPreference, Function1 positiveButton) {
        IntrinsicsKt.checkNotNullParameter(context, "context");
        this.context = context;
        this.adapter = adapter;
        this.appPreference = appPreference;
        this.positiveButton = positiveButton;
    }

    // Tints the positive, negative and neutral buttons with the app theme colour.
    public static void styleButtons(OptionDialog optionDialog) {
        // Requires show() to have run; ids -1, -2 and -3 are the AlertDialog positive, negative
        // and neutral button constants, and the dialog field is re-read and re-checked before
        // each.
        AlertDialog dialog = optionDialog.dialog;
        if (dialog == null) {
            IntrinsicsKt.throwUninitializedPropertyAccessException("dialog");
            throw null;
        }
        TextView button = dialog.getButton(-1);
        Context context = optionDialog.context;
        int initMarker = ColorResources.initMarker;
        button.setTextColor(ColorResolver.getColor(context, R.color.color_app_theme));
        AlertDialog negativeDialog = optionDialog.dialog;
        if (negativeDialog == null) {
            IntrinsicsKt.throwUninitializedPropertyAccessException("dialog");
            throw null;
        }
        negativeDialog.getButton(-2).setTextColor(ColorResolver.getColor(optionDialog.context, R.color.color_app_theme));
        AlertDialog neutralDialog = optionDialog.dialog;
        if (neutralDialog == null) {
            IntrinsicsKt.throwUninitializedPropertyAccessException("dialog");
            throw null;
        }
        neutralDialog.getButton(-3).setTextColor(ColorResolver.getColor(optionDialog.context, R.color.color_app_theme));
    }

    /**
     * Reads the adapter's selected position at call time, not the position that was passed to
     * show().
     */
    public static void onPositiveClick(OptionDialog optionDialog) {
        optionDialog.positiveButton.invoke(optionDialog.adapter.getSelectedPosition());
    }

    public final AlertDialogBuilder getAdapter() {
        return adapter;
    }

    public final void markDelaySending() {
        this.fromDelaySending = true;
    }

    /**
     * message must be non-null, and an empty string skips the custom title. Each call creates a
     * new RecyclerView and AlertDialog and replaces the stored dialog reference.
     */
    public final void show(Activity activity,String message, int position,boolean fromSIM) {
        IntrinsicsKt.checkNotNullParameter(activity, "activity");
        RecyclerView recyclerView = new RecyclerView(activity, null);
        final int i = 1;
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, i, false));
        // Adapter state is set before setAdapter so the first binding already sees the delay flag,
        // the preselected position and the SIM mode.
        adapter.setFromDelaySending(fromDelaySending);
        adapter.setSelectedPosition(position);
        adapter.setFromSim(fromSIM);
        recyclerView.setAdapter(adapter);
        // Top padding becomes 8dp and bottom 2dp, converted to pixels; if dpToPx yields null, the
        // current padding on that side is kept.
        Integer x = ParcelUtils.dpToPx(8, context);
        Integer y = ParcelUtils.dpToPx(2, context);
        recyclerView.setPadding(recyclerView.getPaddingLeft(), x != null ? x : recyclerView.getPaddingTop(), recyclerView.getPaddingRight(),
                    (y != null) ? y : recyclerView.getPaddingBottom());

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.FontMyOptionDialogTheme).setView(recyclerView);
        builder.setPositiveButton(context.getResources().getString(R.string.ok), new DialogActionListener(this, 2));
        builder.setNegativeButton(context.getResources().getString(R.string.button_cancel), new NegativeClickListener(0));
        // The dialog is created but not yet shown; it is stored before the title and show listener
        // are attached, since both go through this.dialog.
        AlertDialog alert = builder.create();
        IntrinsicsKt.checkNotNullExpressionValue(alert, "Builder(activity, R.styl\u2026                .create()");
        this.dialog = alert;
        if(message.length() > 0) {
            MessagesTextView title = new MessagesTextView(context, null);
            float textSize;
            appPreference.getClass();
            // Maps the stored text size index (default 1) to title sizes 0→14, 1→16, 2→18, 3→20,
            // and any other value to 16; e.g. a stored 2 gives 18.
            switch (AppPreference.getInt(1,"textSize")) {
                case 0 :
                    textSize = 14.0f;
                    break;
                case 1 :
                    textSize = 16.0f;
                    break;
                case 2 :
                   textSize = 18.0f;
                    break;
                case 3 :
                    textSize = 20.0f;
                    break;
                default:
                    textSize = 16.0f;
            }
            title.setTextSize(textSize);
            int initMarker = ColorResources.initMarker;
            title.setTextColor(ColorResolver.getColor(context, R.color.black_color));
            title.setPadding(60, 30, 0, 0);
            title.setTypeface(new PaywallSettings(context).getTypeface(), title.getTypeface().getStyle());
            title.setText((CharSequence) message);
            AlertDialog alertDialog = this.dialog;
            if (alertDialog == null) {
                IntrinsicsKt.throwUninitializedPropertyAccessException("dialog");
                throw null;
            } else {
                alertDialog.setCustomTitle(title);
            }
        }
        Dialog shownDialog = this.dialog;
        if (shownDialog == null) {
            IntrinsicsKt.throwUninitializedPropertyAccessException("dialog");
            throw null;
        } else {
            shownDialog.setOnShowListener(new DialogShowListener(this, 0));
            Dialog dialogToShow = this.dialog;
            if (dialogToShow == null) {
                IntrinsicsKt.throwUninitializedPropertyAccessException("dialog");
                throw null;
            } else {
                dialogToShow.show();
            }
        }
    }

    /**
     * Throws if show() has never run; otherwise cancels the current dialog.
     */
    public final void cancel() {
        Dialog current = this.dialog;
        if (current == null) {
            IntrinsicsKt.throwUninitializedPropertyAccessException("dialog");
            throw null;
        } else {
            current.cancel();
        }
    }

}
