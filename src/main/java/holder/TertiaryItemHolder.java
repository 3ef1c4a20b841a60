/*
 * RecyclerView view holder whose item view is the root of a TertiaryItemBinding, with the binding
 * exposed so its views can be filled.
 */
package holder;

import androidx.recyclerview.widget.RecyclerView;

import databinding.TertiaryItemBinding;

public final class TertiaryItemHolder extends RecyclerView.ViewHolder {
   private final TertiaryItemBinding binding;

   public TertiaryItemHolder(TertiaryItemBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
   }

   public final TertiaryItemBinding getBinding() {
      return this.binding;
   }
}
