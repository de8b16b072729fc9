package com.evtanix.ifind.weituo.mycapital;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.ifind.weituo.WeiTuoUtil;

import java.util.List;

/**
 * Applies a per-item margin taken from the adapter's model list. It only acts on the capital
 * accounts adapter.
 */
public class CapitalDividerItemDecoration extends RecyclerView.ItemDecoration {
    CapitalDividerItemDecoration() {}

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter != null && adapter instanceof ChiCangListComponent.CapitalAccountsRecyclerViewAdapter) {
            List<ChiCangListComponent.ChiCangListModel> models = ((ChiCangListComponent.CapitalAccountsRecyclerViewAdapter) adapter).getModels();
            // The position can be NO_POSITION (-1) while a view is being removed. The size check
            // only guards the upper bound, so the lower bound is checked separately.
            int position = parent.getChildAdapterPosition(view);
            if (position >= 0 && WeiTuoUtil.listSize(models) > position) {
                Rect rect = models.get(position).margin;
                // A null margin leaves the offsets from the superclass, which are zero.
                if (rect != null) {
                    outRect.set(rect);
                }
            }
        }
    }
}
