/*
 * A LinearLayout header whose constructors only forward to the base view, plus the callback
 * contract for header taps.
 */
package com.evtanix.android.component.fenshitab.component.contribution;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class ContributionTableSortableHeader extends LinearLayout {
    public ContributionTableSortableHeader(Context context) {
        super(context);
    }

    public ContributionTableSortableHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ContributionTableSortableHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Receives the tapped column index and the requested direction, with true meaning ascending.
     */
    public interface ITableHeaderActionProxy{
        void onHeadClick(int index, boolean ascending);
    }
}
