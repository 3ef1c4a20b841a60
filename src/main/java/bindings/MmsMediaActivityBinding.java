// Binding of layout activity_mms_media; stands in for the class the data-binding plugin generates.
package bindings;

import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import sms.app.messages.app.message.box.message.me.R;

/**
 * Finds the toolbar, its title text and the pager once, from the given root. A missing id leaves
 * its field null.
 */
public class MmsMediaActivityBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final TextView toolbarTitle;
    public final ViewPager2 viewPager;

    public MmsMediaActivityBinding(View root) {
        super(root);
        // The layout must use the androidx Toolbar. A platform android.widget.Toolbar under this
        // id throws ClassCastException.
        toolbar = root.findViewById(R.id.toolbar);
        toolbarTitle = root.findViewById(R.id.toolbarTitle);
        viewPager = root.findViewById(R.id.viewPager);
    }
}
