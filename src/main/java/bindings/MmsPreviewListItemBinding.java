// Binding of layout mms_preview_list_item; stands in for the class the data-binding plugin generates.
package bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

import sms.app.messages.app.message.box.message.me.R;

public class MmsPreviewListItemBinding extends ViewDataBinding {
    public final ImageView thumbnail;
    public final TextView label;

    public MmsPreviewListItemBinding(View root) {
        super(root);
        thumbnail = root.findViewById(R.id.thumbnail);
        label = root.findViewById(R.id.label);
    }
}
