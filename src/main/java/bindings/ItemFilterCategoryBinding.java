// Binding of layout item_filter_category; stands in for the class the data-binding plugin generates. No caller in the first commit reads its views yet, so it holds only the root.
package bindings;

import android.view.View;
import androidx.databinding.ViewDataBinding;

public class ItemFilterCategoryBinding extends ViewDataBinding {
    public ItemFilterCategoryBinding(View root) {
        super(root);
    }
}
