package androidx.databinding;

/**
 * Stand-in for the DataBindingComponent interface that the data-binding compiler of a Gradle
 * build generates (it lists the binding adapters' instance getters; this app declares none).
 */
public interface DataBindingComponent {
}
