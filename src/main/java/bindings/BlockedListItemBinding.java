// Binding of layout blocked_list_item; stands in for the class the data-binding plugin generates.
package bindings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import sms.app.messages.app.message.box.message.me.R;
import sms.app.messages.app.message.box.message.me.common.customviews.GroupAvatarView;

/**
 * Row of the blocked list, with the same view ids as a conversation row but without the pinned
 * icon, the OTP copy text and the unread dot.
 */
public class BlockedListItemBinding extends ViewDataBinding {
    public final GroupAvatarView avatars;
    public final ImageView icSelected;
    public final TextView title;
    public final FrameLayout flSim;
    public final TextView simIndex;
    public final TextView date;
    public final TextView snippet;

    /**
     * Lookups run once, over this row's subtree only. flSim and simIndex are separate fields, so a
     * caller can hide the whole SIM frame or change only its index text.
     */
    public BlockedListItemBinding(View root) {
        super(root);
        avatars = root.findViewById(R.id.avatars);
        icSelected = root.findViewById(R.id.icSelected);
        title = root.findViewById(R.id.title);
        flSim = root.findViewById(R.id.flSim);
        simIndex = root.findViewById(R.id.simIndex);
        date = root.findViewById(R.id.date);
        snippet = root.findViewById(R.id.snippet);
    }
}
