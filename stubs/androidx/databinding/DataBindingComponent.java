// Stand-in for androidx.databinding.DataBindingComponent (generated per app, not served): the app binds no
// adapters through a component, so it has no members and callers pass null.
package androidx.databinding;

public interface DataBindingComponent {
}
