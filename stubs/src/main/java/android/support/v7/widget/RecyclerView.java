/*
 * Stand-in for the Android support library (android.support; no registry here serves it), which the
 * served SmartRefreshLayout build links against: it hands on to its AndroidX counterpart.
 */
package android.support.v7.widget;

import android.content.Context;

public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {
    public RecyclerView(Context context) {
        super(context);
    }
}
