// Binding of layout ad_item (a native-ad row of a conversation list); stands in for the class the
// data-binding plugin generates.
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.databinding.ViewDataBinding;
import sms.app.messages.app.message.box.message.me.R;

public class AdItemBinding extends ViewDataBinding {
    public final FrameLayout adContainer;

    public AdItemBinding(View root) {
        super(root);
        adContainer = (FrameLayout) root;
    }

    public static AdItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return new AdItemBinding(inflater.inflate(R.layout.ad_item, parent, false));
    }
}
