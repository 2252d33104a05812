package androidx.databinding;

/**
 * The app's binding component type, which the data-binding runtime leaves to the app. Every binding
 * adapter here is static, so it declares no instance adapters.
 */
public interface DataBindingComponent {
}
