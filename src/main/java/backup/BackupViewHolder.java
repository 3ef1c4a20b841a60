package backup;

import androidx.recyclerview.widget.RecyclerView;

import databinding.BackupItemBinding;

/**
 * Keeps the item binding so that binding code can reach the row's views directly.
 */
public final class BackupViewHolder extends RecyclerView.ViewHolder {
    private final BackupItemBinding binding;

    public BackupViewHolder(BackupItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public final BackupItemBinding getBinding() {
        return this.binding;
    }
}
