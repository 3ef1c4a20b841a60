// Binding of layout fragment_bottom_main; stands in for the class the data-binding plugin generates.
package bindings;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import sms.app.messages.app.message.box.message.me.R;

/**
 * Views of layout fragment_bottom_main: tvFilterSelectedDetails and tvFilterReset texts, a
 * RecyclerView, and cancel and apply buttons.
 */
public class FragmentBottomMainBinding extends ViewDataBinding {
    public final TextView tvFilterSelectedDetails;
    public final TextView tvFilterReset;
    public final RecyclerView recyclerView;
    public final Button btnCancel;
    public final Button btnApply;

    /**
     * Each of the five fields is resolved once from root and never refreshed. If a view in this
     * layout is replaced at run time, the field still points at the old view.
     */
    public FragmentBottomMainBinding(View root) {
        super(root);
        tvFilterSelectedDetails = root.findViewById(R.id.tvFilterSelectedDetails);
        tvFilterReset = root.findViewById(R.id.tvFilterReset);
        recyclerView = root.findViewById(R.id.recyclerView);
        btnCancel = root.findViewById(R.id.btnCancel);
        btnApply = root.findViewById(R.id.btnApply);
    }
}
