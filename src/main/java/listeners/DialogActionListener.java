/*
 * Passes a dialog button press on to OptionDialog's static onPositiveClick when built with kind 2.
 * Any other kind ignores the press.
 */
package listeners;

import android.content.DialogInterface;

import dialog.OptionDialog;

/** Button listener of OptionDialog; kind 2 is its positive (OK) button. */
public final class DialogActionListener implements DialogInterface.OnClickListener {
    private final OptionDialog optionDialog;
    private final int kind;

    public DialogActionListener(OptionDialog optionDialog, int kind) {
        this.optionDialog = optionDialog;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The pressed button index in which is never read, so kind alone decides.
        if (kind == 2) {
            OptionDialog.onPositiveClick(optionDialog);
        }
    }
}
