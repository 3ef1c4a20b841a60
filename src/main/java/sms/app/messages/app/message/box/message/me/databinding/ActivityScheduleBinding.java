// Binding of layout activity_schedule; stands in for the class the data-binding plugin generates.
package sms.app.messages.app.message.box.message.me.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import sms.app.messages.app.message.box.message.me.R;

/**
 * Each public field is the view with the matching id, found once in the constructor; the binding
 * keeps no other state.
 */
public class ActivityScheduleBinding extends ViewDataBinding {
    public final Toolbar myToolbar;
    public final TextView txtTitle;
    public final RecyclerView recyclerView;
    public final ImageView imgNoMessage;
    public final TextView tvNoMessages;
    public final FloatingActionButton addMessageButton;
    public final FrameLayout flBottomAds;

    public ActivityScheduleBinding(View root) {
        // Each lookup searches root and all its descendants. An id the layout lacks leaves its
        // field null instead of failing here, so the problem shows up only where the field is
        // first used.
        super(root);
        myToolbar = root.findViewById(R.id.myToolbar);
        txtTitle = root.findViewById(R.id.txtTitle);
        recyclerView = root.findViewById(R.id.recyclerView);
        imgNoMessage = root.findViewById(R.id.imgNoMessage);
        tvNoMessages = root.findViewById(R.id.tvNoMessages);
        addMessageButton = root.findViewById(R.id.addMessageButton);
        flBottomAds = root.findViewById(R.id.flBottomAds);
    }
}
