/*
 * Shows a list of StockPoolData as vertical rows of StockPoolCardView. onFinishParamInflate
 * inflates the layout and sets up a RecyclerView with a linear layout manager and a
 * StockPoolDetailAdapter that shares this view's dataList. updateDetailView replaces the contents
 * of that shared list and notifies the adapter, and each row's holder passes its item to
 * StockPoolCardView.updateView.
 */
package com.evtanix.android.component.stockpool;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.widget.CustomAdapter;
import com.evtanix.android.moneyshot.R;
import com.evtanix.android.widget.ParameterLayoutView;
import com.evtanix.retrofit.bean.stockpool.StockPoolData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class StockPoolDetailView extends ParameterLayoutView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "StockPoolView";
    private StockPoolDetailAdapter adapter;
    /**
     * The adapter holds this same list instance, so new data must be written into it in place;
     * assigning a new list here would leave the adapter showing the old one.
     */
    private List<StockPoolData> dataList;
    private RecyclerView recyclerView;

    public StockPoolDetailView(Context context) {
        super(context);
    }

    public StockPoolDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StockPoolDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishParamInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33651, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Fall back to the default recycler layout when none was configured
        if (layoutId == -1) {
            // Whichever layout is used must contain a RecyclerView with id recyclerView, because
            // the next lines look it up and configure it.
            layoutId = R.layout.view_base_recycler_view;
        }
        View.inflate(getContext(), layoutId, this);
        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setNestedScrollingEnabled(false);
        this.dataList = new ArrayList();
        this.adapter = new StockPoolDetailAdapter(getContext(), this.dataList);
        this.recyclerView.setAdapter(this.adapter);
    }

    /**
     * Must run after onFinishParamInflate, which creates dataList and adapter. The caller's items
     * are copied into the shared list, so later additions or removals in the caller's list only
     * show after the next call.
     */
    public void updateDetailView(List<StockPoolData> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 33652, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.dataList.clear();
        this.dataList.addAll(list);
        this.adapter.notifyDataSetChanged();
    }

    public static class StockPoolDetailAdapter extends CustomAdapter<StockPoolData> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public StockPoolDetailAdapter(Context context, List<StockPoolData> dataList) {
            super(context, dataList);
        }

        @Override
        public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 33654, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
            if (proxy.isSupported) {
                return (RecyclerView.ViewHolder) proxy.result;
            }
            // Every row uses the same item layout whatever the viewType.
            return new DetailViewHolder(inflateView(R.layout.view_stock_pool_detail_item, parent));
        }
    }

    public static class DetailViewHolder extends CustomAdapter.BindViewHolder<StockPoolData> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private StockPoolCardView stockPoolCardView;

        public DetailViewHolder(View itemView) {
            super(itemView);
            // The card view is looked up once per holder and reused each time the holder is bound
            // to a new item.
            this.stockPoolCardView = (StockPoolCardView) itemView.findViewById(R.id.stockPoolCardView);
        }

        @Override
        public void bindData(int position, StockPoolData data) {
            if (PatchProxy.proxy(new Object[]{new Integer(position), data}, this, changeQuickRedirect, false, 33653, new Class[]{Integer.TYPE, StockPoolData.class}, Void.TYPE).isSupported) {
                return;
            }
            super.bindData(position, data);
            this.stockPoolCardView.updateView(data);
        }
    }
}
