// Binding of layout recent_item; stands in for the class the data-binding plugin generates.
package bindings;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import sms.app.messages.app.message.box.message.me.R;

public class RecentItemBinding extends ViewDataBinding {
    public final TextView recentTitle;
    public final TextView recentSnippet;

    public RecentItemBinding(View root) {
        super(root);
        recentTitle = root.findViewById(R.id.recentTitle);
        recentSnippet = root.findViewById(R.id.recentSnippet);
    }
}
