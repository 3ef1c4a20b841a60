// Binding of layout activity_blocking; stands in for the class the data-binding plugin generates.
package bindings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import sms.app.messages.app.message.box.message.me.R;
import sms.app.messages.app.message.box.message.me.common.customviews.PreferenceView;

/**
 * Views of the blocking screen: the toolbar with title and subtitle, the drop-message row
 * (dropMessageContainer, which holds the PreferenceView dropMessagePreference), ivPro, a divider,
 * tvNoBlockList, the list rvConversations and the frame adsLay.
 */
public class BlockingActivityBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final TextView toolbarTitle;
    public final TextView toolbarSubtitle;
    public final LinearLayout dropMessageContainer;
    public final PreferenceView dropMessagePreference;
    public final ImageView ivPro;
    public final View divider;
    public final TextView tvNoBlockList;
    public final RecyclerView rvConversations;
    public final FrameLayout adsLay;

    /**
     * All ten fields are resolved here from root by id and never change afterwards. divider is
     * typed as a plain View, so any view class in the layout fits it. Every other field throws
     * ClassCastException if the layout's view has a different class.
     */
    public BlockingActivityBinding(View root) {
        super(root);
        toolbar = root.findViewById(R.id.toolbar);
        toolbarTitle = root.findViewById(R.id.toolbarTitle);
        toolbarSubtitle = root.findViewById(R.id.toolbarSubtitle);
        dropMessageContainer = root.findViewById(R.id.dropMessageContainer);
        dropMessagePreference = root.findViewById(R.id.dropMessagePreference);
        ivPro = root.findViewById(R.id.ivPro);
        divider = root.findViewById(R.id.divider);
        tvNoBlockList = root.findViewById(R.id.tvNoBlockList);
        rvConversations = root.findViewById(R.id.rvConversations);
        adsLay = root.findViewById(R.id.adsLay);
    }
}
