/*
 * RecyclerView view holder whose item view is the root of a SecondaryItemBinding; the binding is
 * kept privately, with no getter.
 */
package holder;

import androidx.recyclerview.widget.RecyclerView;

import databinding.SecondaryItemBinding;

public final class SecondaryItemHolder extends RecyclerView.ViewHolder {
   private final SecondaryItemBinding binding;

   public SecondaryItemHolder(SecondaryItemBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
   }
}
