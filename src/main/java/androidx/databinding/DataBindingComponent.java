/*
 * Stand-in for the class the data binding compiler generates: this build runs no binding
 * generation. The app's bindings use only static binding adapters, so the component holds nothing.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
