package dialog;

import android.content.DialogInterface;

/** OnShow listener of OptionDialog: tints its buttons once they exist. */
final class DialogShowListener implements DialogInterface.OnShowListener {
    private final OptionDialog optionDialog;
    private final int kind;

    DialogShowListener(OptionDialog optionDialog, int kind) {
        this.optionDialog = optionDialog;
        this.kind = kind;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        OptionDialog.styleButtons(optionDialog);
    }
}
