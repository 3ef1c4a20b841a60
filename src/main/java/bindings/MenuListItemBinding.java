// Binding of layout menu_list_item; stands in for the class the data-binding plugin generates.
package bindings;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import sms.app.messages.app.message.box.message.me.R;

public class MenuListItemBinding extends ViewDataBinding {
    public final TextView tvMenuTitle;
    public final TextView tvMenuCount;

    public MenuListItemBinding(View root) {
        super(root);
        tvMenuTitle = root.findViewById(R.id.tvMenuTitle);
        tvMenuCount = root.findViewById(R.id.tvMenuCount);
    }
}
