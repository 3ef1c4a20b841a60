// Binding of layout scheduled_message_list_item; stands in for the class the data-binding plugin generates.
package bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import sms.app.messages.app.message.box.message.me.R;

/**
 * Resolves the row's four views once at construction. The final fields keep those instances for
 * the binding's whole life.
 */
public class ScheduledMessageListItemBinding extends ViewDataBinding {
    public final TextView recipients;
    public final TextView body;
    public final TextView date;
    public final ImageView delete;

    public ScheduledMessageListItemBinding(View root) {
        super(root);
        this.recipients = root.findViewById(R.id.recipients);
        this.body = root.findViewById(R.id.body);
        this.date = root.findViewById(R.id.date);
        // delete must be an ImageView or a subclass such as ImageButton. A plain View under this
        // id throws ClassCastException.
        this.delete = root.findViewById(R.id.delete);
    }
}
