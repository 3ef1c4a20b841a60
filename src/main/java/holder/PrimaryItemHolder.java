/*
 * RecyclerView view holder whose item view is the root of a PrimaryItemBinding, with the binding
 * exposed so its views can be filled.
 */
package holder;

import androidx.recyclerview.widget.RecyclerView;

import databinding.PrimaryItemBinding;

public final class PrimaryItemHolder extends RecyclerView.ViewHolder {
   private final PrimaryItemBinding binding;

   public PrimaryItemHolder(PrimaryItemBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
   }

   public final PrimaryItemBinding getBinding() {
      return this.binding;
   }
}
