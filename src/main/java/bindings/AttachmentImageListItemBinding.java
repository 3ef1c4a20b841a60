// Binding of layout attachment_image_list_item; stands in for the class the data-binding plugin generates. No caller in the first commit reads its views yet, so it holds only the root.
package bindings;

import android.view.View;
import androidx.databinding.ViewDataBinding;

public class AttachmentImageListItemBinding extends ViewDataBinding {
    public AttachmentImageListItemBinding(View root) {
        super(root);
    }
}
