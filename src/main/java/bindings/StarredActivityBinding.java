// Binding of layout activity_starred; stands in for the class the data-binding plugin generates.
package bindings;

import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import sms.app.messages.app.message.box.message.me.R;

/**
 * Resolves toolbar, tvNoStarred and rvStarred once, when constructed. A missing id yields a null
 * field.
 */
public class StarredActivityBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final TextView tvNoStarred;
    public final RecyclerView rvStarred;

    public StarredActivityBinding(View root) {
        super(root);
        // Needs the androidx Toolbar in the layout. A platform Toolbar under this id throws
        // ClassCastException.
        toolbar = root.findViewById(R.id.toolbar);
        tvNoStarred = root.findViewById(R.id.tvNoStarred);
        rvStarred = root.findViewById(R.id.rvStarred);
    }
}
