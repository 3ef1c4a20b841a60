// Binding of layout attachment_image_list_item (an attachment waiting to be sent); stands in for the class the data-binding plugin generates.
package bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

import sms.app.messages.app.message.box.message.me.R;

public class AttachmentImageListItemBinding extends ViewDataBinding {
    public final ImageView thumbnail;
    public final TextView label;
    public final ImageView remove;

    public AttachmentImageListItemBinding(View root) {
        super(root);
        thumbnail = root.findViewById(R.id.thumbnail);
        label = root.findViewById(R.id.label);
        remove = root.findViewById(R.id.remove);
    }
}
