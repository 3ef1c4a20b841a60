// Binding of layout widget; stands in for the class the data-binding plugin generates. The widget is drawn
// through RemoteViews, which read the layout by id, so this holds only the root.
package bindings;

import android.view.View;
import androidx.databinding.ViewDataBinding;

public class WidgetBinding extends ViewDataBinding {
    public WidgetBinding(View root) {
        super(root);
    }
}
