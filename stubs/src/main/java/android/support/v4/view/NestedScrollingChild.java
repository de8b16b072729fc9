/*
 * Stand-in for the Android support library (android.support; no registry here serves it), which the
 * served SmartRefreshLayout build links against: it hands on to its AndroidX counterpart.
 */
package android.support.v4.view;

public interface NestedScrollingChild extends androidx.core.view.NestedScrollingChild {
}
