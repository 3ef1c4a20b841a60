// Binding of layout activity_widget; stands in for the class the view-binding plugin generates.
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import sms.app.messages.app.message.box.message.me.R;

/**
 * Holds the views of the activity_widget layout. Its inflate methods build the view tree, add it
 * to the parent only when asked, then bind it. Binding finds the nested widgetToolbar view and
 * wraps it in a WidgetToolbarBinding, so the toolbar and title are reached as
 * widgetToolbar.toolbar and widgetToolbar.title. When attachToParent is true, parent must not be
 * null.
 */
public class ActivityWidgetBinding implements ViewBinding {
    public final WidgetToolbarBinding widgetToolbar;

    private final View root;

    private ActivityWidgetBinding(View root) {
        this.root = root;
        widgetToolbar = WidgetToolbarBinding.bind(root.findViewById(R.id.widgetToolbar));
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static ActivityWidgetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityWidgetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent while not attaching lets the layout use the parent's layout params,
        // and the view is added just below.
        View root = inflater.inflate(R.layout.activity_widget, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityWidgetBinding bind(View root) {
        return new ActivityWidgetBinding(root);
    }
}
