// Binding of layout item_message_category; stands in for the class the data-binding plugin generates.
package bindings;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import sms.app.messages.app.message.box.message.me.R;

public class ItemMessageCategoryBinding extends ViewDataBinding {
    public final TextView tvCategory;

    public ItemMessageCategoryBinding(View root) {
        super(root);
        tvCategory = root.findViewById(R.id.tvCategory);
    }
}
