// Binding of layout mms_file_list_item; stands in for the class the data-binding plugin generates. No caller in the first commit reads its views yet, so it holds only the root.
package bindings;

import android.view.View;
import androidx.databinding.ViewDataBinding;

public class MmsFileListItemBinding extends ViewDataBinding {
    public MmsFileListItemBinding(View root) {
        super(root);
    }
}
