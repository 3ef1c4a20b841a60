// Stand-in for androidx.viewbinding.ViewBinding (viewbinding runtime, not served): a binding's root view.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
