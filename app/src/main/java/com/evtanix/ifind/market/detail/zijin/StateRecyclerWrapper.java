/*
 * Wraps another RecyclerView adapter so the list can show a single empty view or error view in
 * place of its rows. While state is STATE_CONTENT, every call goes to the inner adapter. In
 * STATE_EMPTY or STATE_ERROR, the wrapper reports one item of its own view type and builds its
 * holder around the View given to setState. Callers change the mode only through setState.
 */
package com.evtanix.ifind.market.detail.zijin;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * RecyclerView.Adapter包装类：支持状态view
 */
public class StateRecyclerWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Only 1 and 2 act as state modes; any other value behaves like STATE_CONTENT.
     */
    public static final int STATE_CONTENT = 0;
    public static final int STATE_EMPTY = 1;
    public static final int STATE_ERROR = 2;
    /**
     * Returned instead of the inner adapter's view type while a state view is shown.
     */
    public static final int VIEW_TYPE_STATE_EMPTY = 1001;
    public static final int VIEW_TYPE_STATE_ERROR = 1002;
    private RecyclerView.Adapter innerAdapter;
    /**
     * The one View used for the state row; every StateViewHolder created in a state mode wraps it.
     */
    private View stateView;
    private int state = 0;

    public StateRecyclerWrapper(@NonNull RecyclerView.Adapter innerAdapter) {
        this.innerAdapter = innerAdapter;
    }

    public class StateViewHolder extends RecyclerView.ViewHolder {
        public StateViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void setState(int state, View stateView) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(state), stateView}, this, changeQuickRedirect, false, 79590, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null view always returns to content mode without a notify. Otherwise, a call with the
        // current state is ignored even if the view differs, and only entering state 1 or 2 calls
        // notifyDataSetChanged.
        if (stateView == null) {
            this.stateView = null;
            this.state = 0;
        } else if (state != this.state) {
            this.state = state;
            this.stateView = stateView;
            if (state != 0) {
                notifyDataSetChanged();
            }
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79593, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int i = this.state;
        // For example, in STATE_ERROR with 20 inner rows, this returns 1.
        return (i == 1 || i == 2) ? 1 : this.innerAdapter.getItemCount();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 79594, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int i = this.state;
        return i != 1 ? i != 2 ? this.innerAdapter.getItemViewType(position) : VIEW_TYPE_STATE_ERROR : VIEW_TYPE_STATE_EMPTY;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, Integer.valueOf(position)}, this, changeQuickRedirect, false, 79592, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // State rows are not bound; the state view is shown as it was passed in.
        if (this.state == 0) {
            this.innerAdapter.onBindViewHolder(holder, position);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, Integer.valueOf(viewType)}, this, changeQuickRedirect, false, 79591, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (proxy.isSupported) {
            return (RecyclerView.ViewHolder) proxy.result;
        }
        int i = this.state;
        // Chooses by state, not by viewType, so every holder created in a state mode wraps the
        // same stateView instance.
        return (i == 1 || i == 2) ? new StateViewHolder(this.stateView) : this.innerAdapter.onCreateViewHolder(parent, viewType);
    }

    public int getState() {
        return this.state;
    }
}
