package androidx.databinding;

/**
 * Supplies instance binding adapters to the bindings. Every adapter the app declares is a static
 * function, so there is nothing to supply and the bindings are always built with a null component.
 */
public interface DataBindingComponent {
}
