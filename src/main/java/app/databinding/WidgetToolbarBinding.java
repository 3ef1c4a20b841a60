// Binding of layout widget_toolbar; stands in for the class the view-binding plugin generates.
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import sms.app.messages.app.message.box.message.me.R;

/**
 * Gives typed fields for the toolbar and title views of the widget_toolbar layout. It can inflate
 * that layout itself, adding it to a parent only when asked, or bind to a root already inflated,
 * as ActivityWidgetBinding does with its widgetToolbar view. Both views are looked up once, in the
 * constructor.
 */
public class WidgetToolbarBinding implements ViewBinding {
    public final Toolbar toolbar;
    public final TextView title;

    private final View root;

    private WidgetToolbarBinding(View root) {
        this.root = root;
        // findViewById returns null when the root has no view with that id, and the field then
        // stays null.
        toolbar = root.findViewById(R.id.toolbar);
        title = root.findViewById(R.id.title);
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static WidgetToolbarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WidgetToolbarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.widget_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WidgetToolbarBinding bind(View root) {
        return new WidgetToolbarBinding(root);
    }
}
