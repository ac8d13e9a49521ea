// Stand-in for the data binding runtime's DataBindingComponent: the app declares no instance binding
// adapters, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
