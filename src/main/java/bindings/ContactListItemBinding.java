// Binding of layout contact_list_item; stands in for the class the data-binding plugin generates.
package bindings;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import sms.app.messages.app.message.box.message.me.R;

public class ContactListItemBinding extends ViewDataBinding {
    public final TextView contactName;
    public final TextView contactNumbers;

    public ContactListItemBinding(View root) {
        super(root);
        contactName = root.findViewById(R.id.contactName);
        contactNumbers = root.findViewById(R.id.contactNumbers);
    }
}
