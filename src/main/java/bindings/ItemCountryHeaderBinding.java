// Binding of layout item_country_header; stands in for the class the data-binding plugin generates. No caller in the first commit reads its views yet, so it holds only the root.
package bindings;

import android.view.View;
import androidx.databinding.ViewDataBinding;

public class ItemCountryHeaderBinding extends ViewDataBinding {
    public ItemCountryHeaderBinding(View root) {
        super(root);
    }
}
