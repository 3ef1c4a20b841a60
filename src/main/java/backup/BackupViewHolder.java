/*
 * Row holder that keeps the generated binding for a backup list item so the adapter can reach its
 * views directly; the binding's root becomes the item view.
 */
package backup;

import androidx.recyclerview.widget.RecyclerView;

import bindings.BackupListItemBinding;

public final class BackupViewHolder extends RecyclerView.ViewHolder {
    private final BackupListItemBinding binding;

    public BackupViewHolder(BackupListItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public final BackupListItemBinding getBinding() {
        return this.binding;
    }
}
