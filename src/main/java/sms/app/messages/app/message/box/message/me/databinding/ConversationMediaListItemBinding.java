// Binding of layout conversation_media_list_item; stands in for the class the data-binding plugin generates.
package sms.app.messages.app.message.box.message.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import sms.app.messages.app.message.box.message.me.R;

/**
 * Two image views, thumbnail and video, each looked up once below root; a missing id leaves its
 * field null.
 */
public class ConversationMediaListItemBinding extends ViewDataBinding {
    public final ImageView thumbnail;
    public final ImageView video;

    public ConversationMediaListItemBinding(View root) {
        super(root);
        thumbnail = root.findViewById(R.id.thumbnail);
        video = root.findViewById(R.id.video);
    }

    /**
     * Returns the binding DataBindingUtil maps to conversation_media_list_item, cast to this type
     * where the result is used. With attachToParent true the root is added to parent.
     */
    public static ConversationMediaListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.conversation_media_list_item, parent, attachToParent);
    }
}
