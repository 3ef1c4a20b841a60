// Binding of layout activity_search; stands in for the class the data-binding plugin generates.
package bindings;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import sms.app.messages.app.message.box.message.me.R;

/**
 * Resolves seven views once. Any id the layout lacks leaves its field null, and the failure shows
 * only when a caller touches that field.
 */
public class SearchActivityBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final EditText toolbarSearch;
    public final ImageView ivCancel;
    public final TextView empty;
    public final RecyclerView recyclerView;
    /**
     * recyclerView and recyclerView1 are two independent lookups. Swapping their ids in the layout
     * would silently swap which list each field reaches.
     */
    public final RecyclerView recyclerView1;
    public final FrameLayout adsLay;

    public SearchActivityBinding(View root) {
        super(root);
        toolbar = root.findViewById(R.id.toolbar);
        toolbarSearch = root.findViewById(R.id.toolbarSearch);
        ivCancel = root.findViewById(R.id.ivCancel);
        empty = root.findViewById(R.id.empty);
        recyclerView = root.findViewById(R.id.recyclerView);
        recyclerView1 = root.findViewById(R.id.recyclerView1);
        // R.id.adsLay is one app-wide constant. SettingsActivityBinding reads it too, and each
        // binding resolves it within its own root.
        adsLay = root.findViewById(R.id.adsLay);
    }
}
