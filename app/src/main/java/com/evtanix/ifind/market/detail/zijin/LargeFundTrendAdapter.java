/*
 * Supplies LargeFundTrendData items to a RecyclerView, one inflated row per item. Each item is
 * handed to the row's LargeFundDataView, which draws it. setData swaps the backing list and
 * triggers a full rebind. The item count and each binding read that list directly.
 */
package com.evtanix.ifind.market.detail.zijin;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.ifind.market.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class LargeFundTrendAdapter extends RecyclerView.Adapter<LargeFundTrendAdapter.ViewHolder> {
    /**
     * Starts as an empty list so the adapter reports zero items before setData is called.
     */
    private List<LargeFundTrendData> trendList = new ArrayList<>();
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 79511, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return patchProxyResult.isSupported ? (ViewHolder) patchProxyResult.result : new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_large_fund_trend_list, parent, false));
    }

    /**
     * A non-null list is kept by reference, not copied. Null clears whatever list is held, which
     * may be a list a caller passed in earlier.
     */
    void setData(List<LargeFundTrendData> list) {
        if (!PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 79510, new Class[]{List.class}, Void.TYPE).isSupported) {
            if (list == null) {
                this.trendList.clear();
            } else {
                this.trendList = list;
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (!PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 79512, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            holder.trendItemView.setmTrendData(this.trendList.get(position));
            // The divider is shown on every row, including the last.
            holder.dividerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks up the row's child views once per inflate. The layout's fund_trend_item must be a
     * LargeFundDataView for the cast to succeed.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        View dividerView;
        View rootView;
        LargeFundDataView trendItemView;

        ViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.trendItemView = (LargeFundDataView) itemView.findViewById(R.id.fund_trend_item);
            this.dividerView = itemView.findViewById(R.id.fund_trend_item_divider);
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79513, new Class[0], Integer.TYPE);
        return patchProxyResult.isSupported ? ((Integer) patchProxyResult.result).intValue() : this.trendList.size();
    }
}
