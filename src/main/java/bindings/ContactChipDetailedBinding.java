// Binding of layout contact_chip_detailed (a recipient chip of the conversation screen); stands in for the class the data-binding plugin generates.
package bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

import sms.app.messages.app.message.box.message.me.R;

public class ContactChipDetailedBinding extends ViewDataBinding {
    public final TextView name;
    public final ImageView remove;

    public ContactChipDetailedBinding(View root) {
        super(root);
        name = root.findViewById(R.id.name);
        remove = root.findViewById(R.id.remove);
    }
}
