// Binding of layout activity_conversation_info; stands in for the class the data-binding plugin generates.
package bindings;

import android.view.View;
import android.widget.FrameLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import sms.app.messages.app.message.box.message.me.R;

/**
 * Views of the conversation-info screen: the list, the ad frame, and the toolbar as a nested
 * CommonToolbarBinding.
 */
public class ConversationInfoActivityBinding extends ViewDataBinding {
    public final CommonToolbarBinding toolbarLayout;
    public final RecyclerView recyclerView;
    public final FrameLayout admobBanner;

    public ConversationInfoActivityBinding(View root) {
        super(root);
        // The nested binding is built on the included view with id toolbarLayout, so its toolbar
        // and toolbarTitle are looked up only inside that subtree, not across the whole screen.
        toolbarLayout = new CommonToolbarBinding(root.findViewById(R.id.toolbarLayout));
        recyclerView = root.findViewById(R.id.recyclerView);
        admobBanner = root.findViewById(R.id.admobBanner);
    }
}
