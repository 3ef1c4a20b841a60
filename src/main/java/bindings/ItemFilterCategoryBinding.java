// Binding of layout item_filter_category; stands in for the class the data-binding plugin generates.
package bindings;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import sms.app.messages.app.message.box.message.me.R;

public class ItemFilterCategoryBinding extends ViewDataBinding {
    public final TextView tvFilterName;

    public ItemFilterCategoryBinding(View root) {
        super(root);
        tvFilterName = root.findViewById(R.id.tvFilterName);
    }
}
