// Stand-in for androidx.databinding.ViewDataBinding (databinding-runtime, not served). The app's binding
// classes are hand-written: each finds its views once in its constructor, so there is nothing pending to
// execute and only the root is kept here.
package androidx.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public abstract class ViewDataBinding implements ViewBinding {
    private final View mRoot;

    protected ViewDataBinding(View root) {
        mRoot = root;
    }

    @Override
    public View getRoot() {
        return mRoot;
    }
}
