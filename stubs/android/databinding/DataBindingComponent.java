// Stand-in for the Android data binding runtime (android.databinding:library), which no registry
// serves: the component interface that generated bindings pass around.
package android.databinding;

public interface DataBindingComponent {
}
