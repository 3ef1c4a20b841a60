// Binding of layout activity_notification_settings; stands in for the class the data-binding plugin generates.
package bindings;

import android.view.View;
import android.widget.FrameLayout;
import androidx.databinding.ViewDataBinding;
import sms.app.messages.app.message.box.message.me.R;
import sms.app.messages.app.message.box.message.me.common.customviews.PreferenceView;

/**
 * Each field is read from the id with the same single-letter name, so a field and its layout id
 * must change together. The order of the lookups has no effect.
 */
public class NotificationSettingsActivityBinding extends ViewDataBinding {
    public final CommonToolbarBinding s;
    public final PreferenceView a;
    public final PreferenceView b;
    public final PreferenceView c;
    public final PreferenceView j;
    public final PreferenceView k;
    public final PreferenceView m;
    public final PreferenceView o;
    public final PreferenceView v;
    public final PreferenceView h;
    public final PreferenceView i;
    public final PreferenceView q;
    public final PreferenceView r;
    public final PreferenceView t;
    public final PreferenceView u;
    public final FrameLayout f;
    /** Spacer, section header and dividers of the app-wide rows (hidden for a single conversation). */
    public final View e;
    public final View g;
    public final View n;
    public final View p;

    public NotificationSettingsActivityBinding(View root) {
        super(root);
        // s is not a view: the view found under id s is passed to a CommonToolbarBinding, and this
        // field keeps that binding.
        s = new CommonToolbarBinding(root.findViewById(R.id.s));
        // The fourteen PreferenceView fields, a through u, need PreferenceView instances in the
        // layout. Any other class under one of those ids throws ClassCastException.
        a = root.findViewById(R.id.a);
        b = root.findViewById(R.id.b);
        c = root.findViewById(R.id.c);
        j = root.findViewById(R.id.j);
        k = root.findViewById(R.id.k);
        m = root.findViewById(R.id.m);
        o = root.findViewById(R.id.o);
        v = root.findViewById(R.id.v);
        h = root.findViewById(R.id.h);
        i = root.findViewById(R.id.i);
        q = root.findViewById(R.id.q);
        r = root.findViewById(R.id.r);
        t = root.findViewById(R.id.t);
        u = root.findViewById(R.id.u);
        // f must be a FrameLayout or a subclass of one.
        f = root.findViewById(R.id.f);
        // e, g, n and p are typed as plain View, so no cast can fail for them; only a missing id,
        // which leaves null, can go wrong.
        e = root.findViewById(R.id.e);
        g = root.findViewById(R.id.g);
        n = root.findViewById(R.id.n);
        p = root.findViewById(R.id.p);
    }
}
