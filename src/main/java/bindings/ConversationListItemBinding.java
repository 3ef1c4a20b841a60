// Binding of layout conversation_list_item; stands in for the class the data-binding plugin generates.
package bindings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import sms.app.messages.app.message.box.message.me.common.customviews.GroupAvatarView;
import androidx.databinding.ViewDataBinding;
import sms.app.messages.app.message.box.message.me.R;

/**
 * Views of one conversation row, found once when the binding is built and kept while the row is
 * reused.
 */
public class ConversationListItemBinding extends ViewDataBinding {
    public final GroupAvatarView avatars;
    public final ImageView icSelected;
    public final TextView title;
    public final ImageView ivPinned;
    public final FrameLayout flSim;
    public final TextView simIndex;
    public final TextView date;
    public final TextView snippet;
    public final TextView tvCopyOtp;
    public final View unreadDot;

    /**
     * Same lookups as the blocked-list row, plus ivPinned, tvCopyOtp and unreadDot. unreadDot is a
     * plain View, so any view class fits it, while each typed field throws ClassCastException on a
     * view of another class. An id missing from this layout leaves its field null.
     */
    public ConversationListItemBinding(View root) {
        super(root);
        avatars = root.findViewById(R.id.avatars);
        icSelected = root.findViewById(R.id.icSelected);
        title = root.findViewById(R.id.title);
        ivPinned = root.findViewById(R.id.ivPinned);
        flSim = root.findViewById(R.id.flSim);
        simIndex = root.findViewById(R.id.simIndex);
        date = root.findViewById(R.id.date);
        snippet = root.findViewById(R.id.snippet);
        tvCopyOtp = root.findViewById(R.id.tvCopyOtp);
        unreadDot = root.findViewById(R.id.unreadDot);
    }
}
