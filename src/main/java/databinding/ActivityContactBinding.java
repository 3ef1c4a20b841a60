// Binding of layout activity_contact; stands in for the class the view-binding plugin generates.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import indexbar.IndexBarRecyclerView;
import sms.app.messages.app.message.box.message.me.R;
import sms.app.messages.app.message.box.message.me.common.customviews.MessagesEditText;

/**
 * Every field is looked up once, in the constructor, by id under the root. An id the inflated
 * layout lacks leaves its field null, and later changes to the view tree are not picked up.
 */
public class ActivityContactBinding implements ViewBinding {
    public final Toolbar toolbar;
    public final MessagesEditText search;
    public final ImageView ivDial;
    public final ImageView ivKeyboard;
    public final TextView tvContactNoData;
    public final IndexBarRecyclerView contacts;
    public final FrameLayout flListAds;

    private final View root;

    private ActivityContactBinding(View root) {
        this.root = root;
        toolbar = root.findViewById(R.id.toolbar);
        search = root.findViewById(R.id.search);
        ivDial = root.findViewById(R.id.ivDial);
        ivKeyboard = root.findViewById(R.id.ivKeyboard);
        tvContactNoData = root.findViewById(R.id.tvContactNoData);
        contacts = root.findViewById(R.id.contacts);
        flListAds = root.findViewById(R.id.flListAds);
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static ActivityContactBinding inflate(LayoutInflater inflater) {
        // A null parent means the root's layout_ attributes have no container to resolve against,
        // so they are not applied.
        return inflate(inflater, null, false);
    }

    public static ActivityContactBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater always gets false here, even when attachToParent is true, so the root is
        // added by hand below; the parent still supplies layout params during inflation. With
        // attachToParent true, a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_contact, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * bind wraps whatever view it is given and does not check that it came from activity_contact.
     */
    public static ActivityContactBinding bind(View root) {
        return new ActivityContactBinding(root);
    }
}
