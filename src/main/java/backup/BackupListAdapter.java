/*
 * RecyclerView adapter that shows one row per BackupFile, with its date, a pluralized message
 * count and a readable size. onCreateViewHolder inflates the row through data binding and wraps it
 * in a BackupViewHolder. onBindViewHolder fills that binding and attaches two BackupClickListener
 * instances, which call back into the static onDeleteClicked and onBackupClicked. Those methods
 * forward the row's BackupFile to the two handler functions given to the constructor. The list is
 * stored as passed, so getItemCount reports its current size.
 */
package backup;

import android.app.Activity;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.device.DateFormatter;

import bindings.BackupListItemBinding;

import backup.ui.BackupFileHandler;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import sms.app.messages.app.message.box.message.base_module.model.BackupFile;
import sms.app.messages.app.message.box.message.me.R;

public final class BackupListAdapter extends RecyclerView.Adapter<BackupViewHolder> {
    private final Activity activity;
    private final ArrayList<BackupFile> backupList;
    private final DateFormatter dateFormatter;
    private final Function1<BackupFile, Unit> onBackupSelected;
    private final Function1<BackupFile, Unit> onDeleteClick;

    /**
     * Only activity and backupList are null-checked here; dateFormatter is first used when a row
     * is bound, and the handlers only when a row is clicked.
     */
    public BackupListAdapter(Activity activity, ArrayList backupList, DateFormatter dateFormatter, BackupFileHandler onDeleteClick, BackupFileHandler onBackupSelected) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(backupList, "backupList");
        this.activity = activity;
        this.backupList = backupList;
        this.dateFormatter = dateFormatter;
        this.onDeleteClick = onDeleteClick;
        this.onBackupSelected = onBackupSelected;
    }

    /**
     * Static entry for BackupClickListener action 0; it passes the row's backup to the delete
     * handler.
     */
    public static void onDeleteClicked(BackupListAdapter backupListAdapter, BackupFile backupFile) {
        Intrinsics.checkNotNullParameter(backupListAdapter, "this$0");
        Intrinsics.checkNotNullParameter(backupFile, "$backup");
        backupListAdapter.onDeleteClick.invoke(backupFile);
    }

    /**
     * Static entry for any other BackupClickListener action; it passes the row's backup to the
     * selection handler.
     */
    public static void onBackupClicked(BackupListAdapter backupListAdapter, BackupFile backupFile) {
        Intrinsics.checkNotNullParameter(backupListAdapter, "this$0");
        Intrinsics.checkNotNullParameter(backupFile, "$backup");
        backupListAdapter.onBackupSelected.invoke(backupFile);
    }

    @Override
    public final int getItemCount() {
        return this.backupList.size();
    }

    @Override
    public final void onBindViewHolder(BackupViewHolder holder, int position) {
        BackupViewHolder backupViewHolder = holder;
        BackupFile backup = this.backupList.get(position);
        Intrinsics.checkNotNullExpressionValue(backup, "backupList[position]");
        BackupFile backupFile = backup;
        int messageCount = backupFile.getMessages();
        BackupListItemBinding binding = backupViewHolder.getBinding();
        binding.backupDate.setText(this.dateFormatter.formatDate(backupFile.getDate()));
        // The plural form is chosen from messageCount, and the same number fills the format
        // argument, so counts of 1 and 5 can pick different strings.
        String quantityString = this.activity.getResources().getQuantityString(R.plurals.backup_message_count, messageCount, Integer.valueOf(messageCount));
        binding.messageCount.setText(quantityString);
        String formatFileSize = Formatter.formatFileSize(this.activity, backupFile.getSize());
        binding.backupSize.setText(formatFileSize);
        // New listeners are set on every bind, so a recycled row's buttons refer to the backup now
        // at this position and not to an earlier one.
        binding.deleteButton.setOnClickListener(new BackupClickListener(this, backupFile, 0));
        binding.getRoot().setOnClickListener(new BackupClickListener(this, backupFile, 1));
    }

    @Override
    public final BackupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView adds the row view itself; passing parent
        // still lets the layout params from the XML apply.
        ViewDataBinding inflate = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.backup_list_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(\n               …      false\n            )");
        return new BackupViewHolder((BackupListItemBinding) inflate);
    }
}
