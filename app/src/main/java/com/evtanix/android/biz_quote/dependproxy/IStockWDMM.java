/*
 * Refreshable, clearable component with visibility control and a click listener; null is an
 * accepted listener value.
 */
package com.evtanix.android.biz_quote.dependproxy;

import android.view.View;

import androidx.annotation.Nullable;

public interface IStockWDMM {

    void refresh();

    void clear();

    void setVisibility(int visibility);

    void setClickListener(@Nullable View.OnClickListener onClickListener);
}
