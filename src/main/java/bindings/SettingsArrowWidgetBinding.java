// Binding of layout settings_arrow_widget; stands in for the class the data-binding plugin generates. No caller in the first commit reads its views yet, so it holds only the root.
package bindings;

import android.view.View;
import androidx.databinding.ViewDataBinding;

public class SettingsArrowWidgetBinding extends ViewDataBinding {
    public SettingsArrowWidgetBinding(View root) {
        super(root);
    }
}
