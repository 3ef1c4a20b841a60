// Binding of layout conversation_info_settings; stands in for the class the data-binding plugin generates.
package sms.app.messages.app.message.box.message.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import sms.app.messages.app.message.box.message.me.R;
import sms.app.messages.app.message.box.message.me.common.customviews.PreferenceView;

/**
 * Six of the eight views are PreferenceView rows (name, address, notifications, archive, block,
 * delete); contactLayout and ivCopy are a plain layout and an image.
 */
public class ConversationInfoSettingsBinding extends ViewDataBinding {
    public final PreferenceView name;
    public final LinearLayout contactLayout;
    public final PreferenceView address;
    public final ImageView ivCopy;
    public final PreferenceView notifications;
    public final PreferenceView archive;
    public final PreferenceView block;
    public final PreferenceView delete;

    public ConversationInfoSettingsBinding(View root) {
        // Each field is found once below root; an id missing from the layout leaves that field
        // null.
        super(root);
        name = root.findViewById(R.id.name);
        contactLayout = root.findViewById(R.id.contactLayout);
        address = root.findViewById(R.id.address);
        ivCopy = root.findViewById(R.id.ivCopy);
        notifications = root.findViewById(R.id.notifications);
        archive = root.findViewById(R.id.archive);
        block = root.findViewById(R.id.block);
        delete = root.findViewById(R.id.delete);
    }

    /**
     * DataBindingUtil.inflate returns whatever binding the data-binding mapper has for
     * conversation_info_settings. Its generic result is cast to this class where it is used, so a
     * mapper that gives another type fails there with ClassCastException. With attachToParent true
     * the inflated root is added to parent.
     */
    public static ConversationInfoSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.conversation_info_settings, parent, attachToParent);
    }
}
