/*
 * Feeds the roadshow sign-up list to a RecyclerView. Each LuyanOrderBaseBean's view type selects a
 * header, guest or footer holder in onCreateViewHolder, and onBindViewHolder passes the bean and
 * its position to that holder's bind. The list comes from setData and the click listener from
 * setViewClickListener; a null list shows zero rows.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.order;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 路演参会adapter
 */
public class LuyanOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    /**
     * Held by reference from setData. It may be null, and every accessor here treats null as an
     * empty list.
     */
    private List<LuyanOrderBaseBean> items;
    /**
     * Handed to each holder when the holder is created, so it must be set before the first holders
     * are made; holders made earlier keep the old value.
     */
    private OnViewClickListener viewClickListener;

    public interface OnViewClickListener {

        void onItemClick(View v, LuyanOrderBaseBean data);
    }

    public LuyanOrderAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // As in each proxied method here, a handled PatchProxy dispatch returns its result instead
        // of running the body below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66755, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        List<LuyanOrderBaseBean> list = this.items;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 66756, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        List<LuyanOrderBaseBean> list = this.items;
        // An out-of-range position or a null item falls back to the RecyclerView default type, 0,
        // which onCreateViewHolder maps to the guest layout.
        return (list == null || i >= list.size() || this.items.get(i) == null) ? super.getItemViewType(i) : this.items.get(i).getViewType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(i)}, this, changeQuickRedirect, false, 66754, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        List<LuyanOrderBaseBean> list = this.items;
        // Null items are not bound, so a reused holder keeps whatever it showed before.
        if (list != null && i < list.size() && this.items.get(i) != null) {
            ((LuyanOrderBaseViewHolder) viewHolder).bind(this.items.get(i), i);
        }
        // On a custom ROM, header rows (type 1) also get their height adjusted, whether or not the
        // item was bound.
        if (HexinUtils.isCustomRom(this.context) && getItemViewType(i) == 1) {
            ((LuyanOrderHeaderViewHolder) viewHolder).adjustHeaderHeight();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LuyanOrderBaseViewHolder luyanOrderBaseViewHolder;

        PatchProxyResult result = PatchProxy.proxy(new Object[]{viewGroup, new Integer(i)}, this, changeQuickRedirect, false, 66753, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        // Type 1 builds a header and type 3 a footer. Every other value, including 2 and the
        // fallback 0, builds a guest row, and each holder gets the current listener.
        if (i != 1) {
            if (i != 3) {
                View inflate = View.inflate(this.context, R.layout.istrategy_luyan_order_guest_item, null);
                luyanOrderBaseViewHolder = new LuyanOrderGuestViewHolder(this.context, inflate);
                luyanOrderBaseViewHolder.setViewClickListener(this.viewClickListener);
            } else {
                View inflate2 = View.inflate(this.context, R.layout.istrategy_luyan_order_footer, null);
                luyanOrderBaseViewHolder = new LuyanOrderFooterViewHolder(this.context, inflate2);
                luyanOrderBaseViewHolder.setViewClickListener(this.viewClickListener);
            }
        } else {
            View inflate3 = View.inflate(this.context, R.layout.istrategy_luyan_order_header, null);
            luyanOrderBaseViewHolder = new LuyanOrderHeaderViewHolder(this.context, inflate3);
            luyanOrderBaseViewHolder.setViewClickListener(this.viewClickListener);
        }
        return luyanOrderBaseViewHolder;
    }

    public void setData(List<LuyanOrderBaseBean> list) {
        // Only swaps the reference. No notify call is made here, so the caller must tell the
        // RecyclerView that the data changed.
        this.items = list;
    }

    public void setViewClickListener(OnViewClickListener onViewClickListener) {
        this.viewClickListener = onViewClickListener;
    }
}
