/*
 * Stand-in for androidx.databinding.DataBindingComponent, which the data-binding compiler
 * generates for each app (it is in no jar). It gathers the instance binding adapters; the app's
 * bindings use none, so it declares no getters.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
