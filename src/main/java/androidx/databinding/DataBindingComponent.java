package androidx.databinding;

/**
 * Generated per app by the data binding compiler; empty here, as no binding adapter of the app
 * is an instance method.
 */
public interface DataBindingComponent {
}
