// Binding of layout conversation_recipient_list_item; stands in for the class the data-binding plugin generates.
package sms.app.messages.app.message.box.message.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import sms.app.messages.app.message.box.message.me.R;
import sms.app.messages.app.message.box.message.me.common.customviews.AvatarView;

/**
 * Sixteen views in all: avatar and name, then the call and message groups, each made of a card, a
 * row layout, an icon and a label. The add/edit card has its row plus separate add and edit icons
 * and labels.
 */
public class ConversationRecipientListItemBinding extends ViewDataBinding {
    public final AvatarView avatar;
    public final TextView name;
    public final CardView cvCall;
    public final LinearLayout llCall;
    public final ImageView ivCall;
    public final TextView tvCall;
    public final CardView cvMessage;
    public final LinearLayout llMessage;
    public final ImageView ivMessage;
    public final TextView tvMessage;
    public final CardView cvAddEdit;
    public final LinearLayout llAddEdit;
    public final ImageView ivAdd;
    public final ImageView ivEdit;
    public final TextView tvAdd;
    public final TextView tvEdit;

    /**
     * Each lookup searches root and its descendants once; ids missing from the layout leave their
     * fields null.
     */
    public ConversationRecipientListItemBinding(View root) {
        super(root);
        avatar = root.findViewById(R.id.avatar);
        name = root.findViewById(R.id.name);
        cvCall = root.findViewById(R.id.cvCall);
        llCall = root.findViewById(R.id.llCall);
        ivCall = root.findViewById(R.id.ivCall);
        tvCall = root.findViewById(R.id.tvCall);
        cvMessage = root.findViewById(R.id.cvMessage);
        llMessage = root.findViewById(R.id.llMessage);
        ivMessage = root.findViewById(R.id.ivMessage);
        tvMessage = root.findViewById(R.id.tvMessage);
        cvAddEdit = root.findViewById(R.id.cvAddEdit);
        llAddEdit = root.findViewById(R.id.llAddEdit);
        ivAdd = root.findViewById(R.id.ivAdd);
        ivEdit = root.findViewById(R.id.ivEdit);
        tvAdd = root.findViewById(R.id.tvAdd);
        tvEdit = root.findViewById(R.id.tvEdit);
    }

    /**
     * Returns the binding DataBindingUtil maps to conversation_recipient_list_item. The generic
     * result is cast to this type where it is used, so a different mapped class fails there with
     * ClassCastException. With attachToParent true the root is added to parent.
     */
    public static ConversationRecipientListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.conversation_recipient_list_item, parent, attachToParent);
    }
}
