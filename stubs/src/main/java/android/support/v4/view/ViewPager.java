/*
 * Stand-in for the Android support library (android.support; no registry here serves it), which the
 * served SmartRefreshLayout build links against: it hands on to its AndroidX counterpart.
 */
package android.support.v4.view;

import android.content.Context;

public class ViewPager extends androidx.viewpager.widget.ViewPager {
    public ViewPager(Context context) {
        super(context);
    }
}
