/*
 * Refreshable, clearable component with visibility get and set, a displayed query, and a click
 * listener that may be null.
 */
package com.evtanix.android.biz_quote.dependproxy;

import android.view.View;

import androidx.annotation.Nullable;

public interface IStockYDMM {
    void refresh();

    boolean isDisplayed();

    void clear();

    int getVisibility();

    void setClickListener(@Nullable View.OnClickListener onClickListener);

    void setVisibility(int visibility);
}
