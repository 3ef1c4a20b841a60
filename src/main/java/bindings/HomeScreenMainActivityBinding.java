// Binding of layout home_screen_main_activity; stands in for the class the data-binding plugin generates. No caller in the first commit reads its views yet, so it holds only the root.
package bindings;

import android.view.View;
import androidx.databinding.ViewDataBinding;

public class HomeScreenMainActivityBinding extends ViewDataBinding {
    public HomeScreenMainActivityBinding(View root) {
        super(root);
    }
}
