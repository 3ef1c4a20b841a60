// Binding of layout search_list_item; stands in for the class the data-binding plugin generates.
package bindings;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import sms.app.messages.app.message.box.message.me.R;

public class SearchListItemBinding extends ViewDataBinding {
    public final TextView searchTitle;
    public final TextView searchDate;
    public final TextView searchSnippet;

    public SearchListItemBinding(View root) {
        super(root);
        searchTitle = root.findViewById(R.id.searchTitle);
        searchDate = root.findViewById(R.id.searchDate);
        searchSnippet = root.findViewById(R.id.searchSnippet);
    }
}
