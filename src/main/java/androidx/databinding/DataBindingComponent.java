package androidx.databinding;

/**
 * The app's binding component, normally written by the data-binding compiler (which does not run
 * in this build). The app declares no instance binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
