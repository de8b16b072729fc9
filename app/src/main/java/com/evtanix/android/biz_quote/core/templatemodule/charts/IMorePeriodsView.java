/*
 * Contract for a view that shows selectable periods in a RecyclerView and can save and restore its
 * own state.
 */
package com.evtanix.android.biz_quote.core.templatemodule.charts;

import android.os.Parcelable;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.biz_quote.core.templatemodule.curve.AbstractTab;

import java.util.List;

public interface IMorePeriodsView {

    void setRecyclerView(RecyclerView recyclerView);

    void setVisible(boolean isVisible);

    void setPeriods(List<AbstractTab> newPeriods);

    void selectPeriod(int index);

    void refresh();

    /**
     * May return null, which cannot be passed to ChartsShareViewModel.saveScrollState.
     */
    @Nullable
    Parcelable onSaveInstanceState();

    void onRestoreInstanceState(Parcelable parcelable);

}
