// Binding of layout starred_list_item; stands in for the class the data-binding plugin generates.
package bindings;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import sms.app.messages.app.message.box.message.me.R;

public class StarredListItemBinding extends ViewDataBinding {
    public final TextView title;
    public final TextView snippet;
    public final TextView date;

    public StarredListItemBinding(View root) {
        super(root);
        title = root.findViewById(R.id.title);
        snippet = root.findViewById(R.id.snippet);
        date = root.findViewById(R.id.date);
    }
}
