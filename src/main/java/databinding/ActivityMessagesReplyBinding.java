// Binding of layout activity_messages_reply; stands in for the class the view-binding plugin generates.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import bindings.CommonToolbarBinding;
import sms.app.messages.app.message.box.message.me.R;

/**
 * Views are found once by id under the root at construction, and an id missing from the layout
 * yields a null field.
 */
public class ActivityMessagesReplyBinding implements ViewBinding {
    public final CommonToolbarBinding toolbar;
    public final RecyclerView messages;
    public final FrameLayout flSim;
    public final ImageView sim;
    public final TextView simIndex;
    public final EditText message;
    public final ImageView send;

    private final View root;

    private ActivityMessagesReplyBinding(View root) {
        this.root = root;
        // The view with id toolbar is handed to CommonToolbarBinding rather than kept as a plain
        // view, so its parts are reached through that binding.
        toolbar = new CommonToolbarBinding(root.findViewById(R.id.toolbar));
        messages = root.findViewById(R.id.messages);
        flSim = root.findViewById(R.id.flSim);
        sim = root.findViewById(R.id.sim);
        simIndex = root.findViewById(R.id.simIndex);
        message = root.findViewById(R.id.message);
        send = root.findViewById(R.id.send);
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static ActivityMessagesReplyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMessagesReplyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches by itself. attachToParent only decides whether the root is
        // added to parent afterwards, and a null parent with attachToParent true fails at that
        // addView.
        View root = inflater.inflate(R.layout.activity_messages_reply, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * bind accepts any view and does not check that it came from activity_messages_reply, so
     * missing ids simply leave null fields.
     */
    public static ActivityMessagesReplyBinding bind(View root) {
        return new ActivityMessagesReplyBinding(root);
    }
}
