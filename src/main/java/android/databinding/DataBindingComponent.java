package android.databinding;

/**
 * Stand-in for the interface the data binding compiler used to generate. The app declares no
 * {@code @BindingAdapter} instance methods, so it has no getters.
 */
public interface DataBindingComponent {
}
