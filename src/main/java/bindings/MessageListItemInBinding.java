// Binding of layout message_list_item_in; stands in for the class the data-binding plugin generates. No caller in the first commit reads its views yet, so it holds only the root.
package bindings;

import android.view.View;
import androidx.databinding.ViewDataBinding;

public class MessageListItemInBinding extends ViewDataBinding {
    public MessageListItemInBinding(View root) {
        super(root);
    }
}
