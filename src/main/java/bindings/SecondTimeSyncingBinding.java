// Binding of layout second_time_syncing; stands in for the class the data-binding plugin generates. No caller in the first commit reads its views yet, so it holds only the root.
package bindings;

import android.view.View;
import androidx.databinding.ViewDataBinding;

public class SecondTimeSyncingBinding extends ViewDataBinding {
    public SecondTimeSyncingBinding(View root) {
        super(root);
    }
}
