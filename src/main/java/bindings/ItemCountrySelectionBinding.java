// Binding of layout item_country_selection; stands in for the class the data-binding plugin generates. No caller in the first commit reads its views yet, so it holds only the root.
package bindings;

import android.view.View;
import androidx.databinding.ViewDataBinding;

public class ItemCountrySelectionBinding extends ViewDataBinding {
    public ItemCountrySelectionBinding(View root) {
        super(root);
    }
}
