// Binding of layout contact_number_list_item; stands in for the class the data-binding plugin generates.
package bindings;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import sms.app.messages.app.message.box.message.me.R;

/**
 * One phone number of a contact: a radio button plus the number's address and type texts, each
 * found once on the row's root. Nothing here ties the radio button's checked state to data, so
 * callers must set it for each row.
 */
public class ContactNumberListItemBinding extends ViewDataBinding {
    public final RadioButton numberRadio;
    public final TextView numberAddress;
    public final TextView numberType;

    public ContactNumberListItemBinding(View root) {
        super(root);
        numberRadio = root.findViewById(R.id.numberRadio);
        numberAddress = root.findViewById(R.id.numberAddress);
        numberType = root.findViewById(R.id.numberType);
    }
}
