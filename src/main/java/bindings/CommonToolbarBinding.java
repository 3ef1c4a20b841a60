// Binding of layout common_toolbar; stands in for the class the data-binding plugin generates.
package bindings;

import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import sms.app.messages.app.message.box.message.me.R;

public class CommonToolbarBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final TextView toolbarTitle;

    public CommonToolbarBinding(View root) {
        super(root);
        toolbar = root.findViewById(R.id.toolbar);
        toolbarTitle = root.findViewById(R.id.toolbarTitle);
    }
}
