/*
 * Wraps an AutoRefreshImpAdapter in a RecyclerView adapter that adds header views before its items
 * and footer views after them. Positions fall into three bands. The first headerViews.size()
 * positions are headers. The next getRealItemCount() positions are inner items, shifted down by
 * the header count. All remaining positions are footers. Each header and footer gets its own view
 * type, which is its key in the sparse array, so onCreateViewHolder can map a type back to its
 * view. Load-more calls are passed through to the inner adapter; when that adapter is null they do
 * nothing, and the counts treat it as empty.
 */
package com.evtanix.hexinuilib.component.listview;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

import build.hexin.pulltorefresh.library.adapter.PullAutoRefreshBaseAdapter;

import com.evtanix.hexinuilib.component.recyclerview.adapter.AutoRefreshImpAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AutoRefreshHeaderAndFooterWrapper<T> extends PullAutoRefreshBaseAdapter{


    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Header types start at this base and footer types at the next one, so the two ranges stay
     * apart while there are fewer than 100000 headers.
     */
    public static final int HEADER_TYPE_BASE = 100000;
    public static final int FOOTER_TYPE_BASE = 200000;

    /**
     * These arrays are keyed by view type. Keys are assigned as base plus current size, so index i
     * always holds key base+i, which getItemViewType relies on through keyAt.
     */
    protected SparseArrayCompat<View> headerViews = new SparseArrayCompat();
    protected SparseArrayCompat<View> footerViews = new SparseArrayCompat();

    /**
     * Null until a constructor or setInnerAdapter supplies it. Every delegating method below
     * checks for null.
     */
    protected AutoRefreshImpAdapter innerAdapter = null;

    public AutoRefreshHeaderAndFooterWrapper() {
    }

    /**
     * Swapping the adapter does not notify observers, so the list keeps its old rows until a
     * notify call.
     */
    public void setInnerAdapter(AutoRefreshImpAdapter adapter) {
        this.innerAdapter = adapter;
    }

    public void removeFootView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54695, new Class[0], Void.TYPE).isSupported && innerAdapter != null) {
            innerAdapter.removeFootView();
            // This rebinds the whole wrapped list, headers and footers included.
            notifyDataSetChanged();
        }
    }

    public void setLoadingView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54694, new Class[0], Void.TYPE).isSupported && innerAdapter != null) {
            innerAdapter.setLoadingView();
            notifyDataSetChanged();
        }
    }

    public void clearFootView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54693, new Class[0], Void.TYPE).isSupported) {
            // Drops every footer of this wrapper, then also asks the inner adapter to remove its
            // own foot view. The notify inside removeFootView happens only when the inner adapter
            // exists.
            footerViews.clear();
            removeFootView();
        }
    }

    public void clearHeaderView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54699, new Class[0], Void.TYPE).isSupported) {
            // Does not notify observers, so the shown list changes only on the next notify.
            headerViews.clear();
        }
    }

    public AutoRefreshHeaderAndFooterWrapper(AutoRefreshImpAdapter adapter) {
        this.innerAdapter = adapter;
    }

    public void addHeaderView(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 54691, new Class[]{View.class}, Void.TYPE).isSupported) {
            SparseArrayCompat<View> sparseArrayCompat = this.headerViews;
            // The new key is HEADER_TYPE_BASE plus the count before adding: the first header gets
            // 100000 and the second 100001. After a clear, numbering restarts at 100000.
            sparseArrayCompat.put(sparseArrayCompat.size() + HEADER_TYPE_BASE, view);
        }
    }

    public void addFootView(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 54692, new Class[]{View.class}, Void.TYPE).isSupported) {
            SparseArrayCompat<View> sparseArrayCompat = this.footerViews;
            // Footers use the same scheme from 200000: the first gets 200000 and the second
            // 200001.
            sparseArrayCompat.put(sparseArrayCompat.size() + FOOTER_TYPE_BASE, view);
        }
    }

    /**
     * 是否还有更多数据
     */
    public void setNoMoreData(boolean mNoMoreData) {
        if (!PatchProxy.proxy(new Object[]{new Byte(mNoMoreData ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 54698, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported && innerAdapter != null) {
            // Only forwarded; no notify is sent here.
            innerAdapter.setNoMoreData(mNoMoreData);
        }
    }

    /**
     * 是否正在加载数据
     */
    public boolean isLoading() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54696, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Without an inner adapter, the wrapper reports that it is not loading.
        return innerAdapter != null ? innerAdapter.isLoading() : false;
    }

    /**
     * 是否还有更多数据
     */
    public boolean isNoMoreData() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54697, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        return innerAdapter != null ? innerAdapter.isNoMoreData() : false;
    }


    public int getHeaderViewCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54689, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        return headerViews.size();
    }

    public int getFooterViewCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54690, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        return footerViews.size();
    }

    public boolean isHeaderPosition(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 54687, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Example: with 2 headers, positions 0 and 1 are headers.
        return position < headerViews.size() ? true : false;
    }

    public boolean isFooterPosition(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 54688, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Example: with 2 headers and 5 inner items, position 7 and every later position count as
        // footer positions.
        return position < headerViews.size() + getRealItemCount() ? false : true;
    }

    public int getRealItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54686, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // Counts only the inner adapter's items, not the headers or footers.
        return innerAdapter != null ? innerAdapter.getItemCount() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 54685, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }

        if (isHeaderPosition(position)) {
            // keyAt(position) is the header's type because header keys are 100000 plus their
            // index. For example, position 1 gives 100001.
            return headerViews.keyAt(position);
        }

        if (isFooterPosition(position)) {
            // The footer index is the position minus the headers and inner items. With 2 headers
            // and 5 items, position 8 gives index 1, which is type 200001.
            return footerViews.keyAt(position - headerViews.size() - getRealItemCount());
        }

        // Inner positions are shifted down by the header count, so with 2 headers, position 2 asks
        // for inner item 0. The result is -1 when there is no inner adapter.
        return innerAdapter != null ? innerAdapter.getItemViewType(position - headerViews.size()) : -1;
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54684, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // Example: 5 inner items, 2 headers and 1 footer give 8.
        return (innerAdapter != null ? innerAdapter.getItemCount() : 0) + headerViews.size() + footerViews.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 54683, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {

            // Header and footer holders already carry their fixed view from creation, so nothing
            // is bound for them.
            if (isHeaderPosition(position)) {
                return;
            }
            if (isFooterPosition(position)) {
                return;
            }

            // Uses the same header shift as getItemViewType.
            if (innerAdapter != null)
                innerAdapter.onBindViewHolder(holder, position - headerViews.size());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 54682, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (proxyResult.isSupported) {
            return (RecyclerView.ViewHolder) proxyResult.result;
        }

        // A type is looked up among headers first, then footers. Any other type goes to the inner
        // adapter, or yields null when no inner adapter is set.
        if (headerViews.get(viewType) != null) {
            return new CommonViewHolder(parent.getContext(), headerViews.get(viewType));
        }
        if (footerViews.get(viewType) != null) {
            return new CommonViewHolder(parent.getContext(), footerViews.get(viewType));
        }

        return innerAdapter != null ? innerAdapter.onCreateViewHolder(parent, viewType) : null;
    }

    /**
     * A holder whose itemView is one fixed header or footer view.
     */
    public class CommonViewHolder extends RecyclerView.ViewHolder {
        private SparseArray<View> views = null;
        private View contentView = null;
        private Context context = null;

        public CommonViewHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            this.contentView = itemView;
            views = new SparseArray<>();
        }

    }

    public AutoRefreshImpAdapter getInnerAdapter() {
        return innerAdapter;
    }
}
