// Binding of layout message_list_item_in_trans; stands in for the class the data-binding plugin generates. No caller in the first commit reads its views yet, so it holds only the root.
package bindings;

import android.view.View;
import androidx.databinding.ViewDataBinding;

public class MessageListItemInTransBinding extends ViewDataBinding {
    public MessageListItemInTransBinding(View root) {
        super(root);
    }
}
