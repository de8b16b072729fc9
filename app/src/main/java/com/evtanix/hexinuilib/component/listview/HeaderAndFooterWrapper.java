/*
 * Wraps a RecyclerView adapter so that fixed header views come before its items and fixed footer
 * views come after them, all in one position space. Positions run in three bands: headers first,
 * then the inner adapter's items, then footers. getItemViewType and onBindViewHolder split
 * positions using isHeaderPosition and isFooterPosition, and they shift inner positions down by
 * the header count. Header and footer views are stored in two maps whose keys also serve as view
 * types, so onCreateViewHolder can tell from the type alone which stored view to wrap. Each method
 * first asks PatchProxy whether a patch handles the call; if it does, the method returns the
 * patched result without running its own body.
 */
package com.evtanix.hexinuilib.component.listview;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HeaderAndFooterWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This is the view-type base for headers: the n-th header added (counting from 0) gets type
     * 100000 + n. Inner adapter view types must avoid these keys, because onCreateViewHolder
     * checks the header and footer maps before it delegates.
     */
    public static final int headerTypeStart = 100000;
    /**
     * This is the view-type base for footers, built like the header keys: the first footer is
     * 200000 and the next is 200001.
     */
    public static final int footerTypeStart = 200000;
    /**
     * Keys are added in ascending order, and SparseArrayCompat keeps its entries sorted by key, so
     * keyAt(i) returns the i-th view added.
     */
    protected SparseArrayCompat<View> headerViews = new SparseArrayCompat<>();
    protected SparseArrayCompat<View> footerViews = new SparseArrayCompat<>();
    /**
     * This may be null, in which case item positions report view type -1 and onCreateViewHolder
     * returns null for them.
     */
    protected RecyclerView.Adapter innerAdapter = null;

    /**
     * This holder wraps a header or footer view as it is; nothing is bound into it, because
     * onBindViewHolder returns early for those positions.
     */
    public class CommonViewHolder extends RecyclerView.ViewHolder {
        private SparseArray<View> sparseViews = null;
        private View itemView = null;
        private Context context = null;

        public CommonViewHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            this.itemView = itemView;
            sparseViews = new SparseArray<View>();
        }
    }

    public HeaderAndFooterWrapper() {
    }

    public HeaderAndFooterWrapper(RecyclerView.Adapter innerAdapter) {
        this.innerAdapter = innerAdapter;
    }

    public void addHeaderView(View view) {
        Class[] argTypes = new Class[]{View.class};
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 54762, argTypes, Void.TYPE).isSupported) {
            return;
        }
        // The key comes from the current size, so adding the same view twice stores it twice under
        // two keys. Nothing here notifies the adapter's observers, so a caller adding views after
        // the list is shown has to notify them itself.
        headerViews.put(headerTypeStart + headerViews.size(), view);
    }

    public void addFooterView(View view) {
        Class[] argTypes = new Class[]{View.class};
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 54763, argTypes, Void.TYPE).isSupported) {
            return;
        }
        footerViews.put(footerTypeStart + footerViews.size(), view);
    }

    @Override
    public int getItemViewType(int position) {
        Class[] argTypes = new Class[]{Integer.TYPE};
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 54756, argTypes, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // For example, with 2 headers, 5 inner items and 1 footer, positions 0 and 1 give 100000
        // and 100001. Positions 2 to 6 give the inner types of inner positions 0 to 4. Position 7
        // gives footerViews.keyAt(7 - 2 - 5 = 0), which is 200000.
        if (isHeaderPosition(position)) {
            return headerViews.keyAt(position);
        }
        if (isFooterPosition(position)) {
            return footerViews.keyAt(position - headerViews.size() - getRealItemCount());
        }
        return innerAdapter != null
                ? innerAdapter.getItemViewType(position - headerViews.size())
                : -1;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Class[] argTypes = new Class[]{ViewGroup.class, Integer.TYPE};
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 54753, argTypes, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        // get returns null for a missing key, so the type is matched against headers, then
        // footers, and only then handed to the inner adapter.
        if (headerViews.get(viewType) != null) {
            return new CommonViewHolder(parent.getContext(), headerViews.get(viewType));
        } else if (footerViews.get(viewType) != null) {
            return new CommonViewHolder(parent.getContext(), footerViews.get(viewType));
        }
        return innerAdapter != null ? innerAdapter.onCreateViewHolder(parent, viewType) : null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Class[] argTypes = new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE};
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 54754, argTypes, Void.TYPE).isSupported) {
            return;
        }
        // Headers and footers are prebuilt views with nothing to bind; only inner positions reach
        // the inner adapter, shifted down by the header count.
        if (isHeaderPosition(position)) {
            return;
        }
        if (isFooterPosition(position)) {
            return;
        }

        if (innerAdapter != null) {
            innerAdapter.onBindViewHolder(holder, position - headerViews.size());
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54755, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // With the example above, this gives 5 + 2 + 1 = 8 positions.
        return (innerAdapter != null ? innerAdapter.getItemCount() : 0) + headerViews.size() + footerViews.size();
    }

    public int getRealItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54757, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return innerAdapter != null ? innerAdapter.getItemCount() : 0;
    }

    public boolean isHeaderPosition(int position) {
        Class[] argTypes = new Class[]{Integer.TYPE};
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 54758, argTypes, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return position < headerViews.size();
    }

    public boolean isFooterPosition(int position) {
        Class[] argTypes = new Class[]{Integer.TYPE};
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 54759, argTypes, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Only a lower bound is tested, so any position past the end also counts as a footer;
        // header positions never get here from getItemViewType, because headers are tested first.
        return position >= (headerViews.size() + getRealItemCount());
    }

    public void clearHeaderViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54765, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // After clearing, the next header added gets key 100000 again.
        headerViews.clear();
    }

    public void clearFooterViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54764, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        footerViews.clear();
    }

    public int getHeaderViewsCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54760, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return headerViews.size();
    }

    public int getFooterViewsCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54761, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return footerViews.size();
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return innerAdapter;
    }

    public void setInnerAdapter(RecyclerView.Adapter innerAdapter) {
        this.innerAdapter = innerAdapter;
    }
}
