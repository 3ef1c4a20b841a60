// Binding of layout schedule_menu_list_item; stands in for the class the data-binding plugin generates. No caller in the first commit reads its views yet, so it holds only the root.
package bindings;

import android.view.View;
import androidx.databinding.ViewDataBinding;

public class ScheduleMenuListItemBinding extends ViewDataBinding {
    public ScheduleMenuListItemBinding(View root) {
        super(root);
    }
}
