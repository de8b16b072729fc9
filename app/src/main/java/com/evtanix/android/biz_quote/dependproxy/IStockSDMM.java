/*
 * Refreshable, clearable component with visibility control, active and displayed queries, and
 * click and long-click listeners for which null is an allowed value.
 */
package com.evtanix.android.biz_quote.dependproxy;

import android.view.View;

import androidx.annotation.Nullable;

public interface IStockSDMM {
    boolean isActive();

    void refresh();

    void setVisibility(int visibility);

    boolean isDisplayed();

    void clear();

    void setClickListener(@Nullable View.OnClickListener onClickListener);

    void setLongClickListener(@Nullable View.OnLongClickListener onLongClickListener);
}
