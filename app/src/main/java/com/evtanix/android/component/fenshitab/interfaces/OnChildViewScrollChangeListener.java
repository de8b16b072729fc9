/*
 * Callback that passes a NestedScrollView's new and old scroll offsets to a listener.
 */
package com.evtanix.android.component.fenshitab.interfaces;

import androidx.core.widget.NestedScrollView;

public interface OnChildViewScrollChangeListener {
    void onTabScrollChanged(NestedScrollView scrollView, int l, int t, int oldL, int oldT);
}
