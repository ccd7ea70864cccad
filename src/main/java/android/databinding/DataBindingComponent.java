package android.databinding;

/**
 * What the data binding compiler generates from the app's binding adapters; the app has none.
 */
public interface DataBindingComponent {
}
