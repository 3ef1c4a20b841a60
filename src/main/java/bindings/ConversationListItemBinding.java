// Binding of layout conversation_list_item; stands in for the class the data-binding plugin generates.
package bindings;

import android.view.View;
import android.widget.ImageView;
import androidx.databinding.ViewDataBinding;
import sms.app.messages.app.message.box.message.me.R;
import sms.app.messages.app.message.box.message.me.common.customviews.GroupAvatarView;

public class ConversationListItemBinding extends ViewDataBinding {
    public final GroupAvatarView avatars;
    public final ImageView icSelected;

    public ConversationListItemBinding(View root) {
        super(root);
        avatars = root.findViewById(R.id.avatars);
        icSelected = root.findViewById(R.id.icSelected);
    }
}
