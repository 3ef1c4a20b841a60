// Binding of layout message_list_item_in; stands in for the class the data-binding plugin generates.
package bindings;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import sms.app.messages.app.message.box.message.me.R;

/**
 * Looks up the row's four views once, at construction. The final fields never follow later changes
 * to the view tree.
 */
public class MessageListItemInBinding extends ViewDataBinding {
    public final TextView timestamp;
    public final RecyclerView attachments;
    public final TextView body;
    public final TextView status;

    public MessageListItemInBinding(View root) {
        super(root);
        // If the layout lacks an id, its field stays null and fails only when used. A view under
        // the id that is not a TextView throws ClassCastException here.
        timestamp = root.findViewById(R.id.timestamp);
        attachments = root.findViewById(R.id.attachments);
        body = root.findViewById(R.id.body);
        status = root.findViewById(R.id.status);
    }
}
