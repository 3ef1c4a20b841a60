// Binding of layout conversation_recipient_group_list_item; stands in for the class the view-binding plugin generates.
package sms.app.messages.app.message.box.message.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import sms.app.messages.app.message.box.message.me.R;
import sms.app.messages.app.message.box.message.me.common.customviews.AvatarView;

/**
 * Unlike the data-binding classes, this class implements ViewBinding and holds the root itself, so
 * getRoot returns exactly the view given to bind.
 */
public class ConversationRecipientGroupListItemBinding implements ViewBinding {
    public final LinearLayout llConvInfo;
    public final AvatarView avatar;
    public final TextView name;
    public final TextView number;
    public final ImageView ivCall;
    public final ImageView ivMessage;
    public final View divider1;

    private final View root;

    /**
     * The constructor is private, so instances come only from bind, either directly or through
     * inflate. Lookups search root and its descendants, and ids the layout lacks leave their
     * fields null.
     */
    private ConversationRecipientGroupListItemBinding(View root) {
        this.root = root;
        llConvInfo = root.findViewById(R.id.llConvInfo);
        avatar = root.findViewById(R.id.avatar);
        name = root.findViewById(R.id.name);
        number = root.findViewById(R.id.number);
        ivCall = root.findViewById(R.id.ivCall);
        ivMessage = root.findViewById(R.id.ivMessage);
        divider1 = root.findViewById(R.id.divider1);
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static ConversationRecipientGroupListItemBinding inflate(LayoutInflater inflater) {
        // With no parent, the inflater cannot build layout params for the root; the container it
        // is later added to supplies them.
        return inflate(inflater, null, false);
    }

    public static ConversationRecipientGroupListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so the parent only provides layout params. attachToParent true needs
        // a non-null parent, because parent.addView is called without a check.
        View root = inflater.inflate(R.layout.conversation_recipient_group_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Does no checks and creates a new binding on each call, so binding the same view twice gives
     * two objects over the same views.
     */
    public static ConversationRecipientGroupListItemBinding bind(View root) {
        return new ConversationRecipientGroupListItemBinding(root);
    }
}
