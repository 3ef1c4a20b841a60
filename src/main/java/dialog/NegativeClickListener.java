package dialog;

import android.content.DialogInterface;

/** Cancel button of OptionDialog: closes the dialog without a choice. */
final class NegativeClickListener implements DialogInterface.OnClickListener {
    private final int kind;

    NegativeClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
