/*
 * Binds a list of items to a RecyclerView in which every row uses one layout, and a subclass fills
 * each row through convert. The adapter keeps the list reference it was given, not a copy.
 * clearData therefore empties the caller's list, and setData swaps in a new reference; both call
 * notifyDataSetChanged. A null list counts as empty. Each method with a body other than the
 * constructor defers to PatchProxy first, as the pager adapter does.
 */
package com.evtanix.ifind.weituo.conditionorder.utils.recycleview;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public abstract class CommonAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private List<T> dataList;
    private int layoutId;

    /**
     * Called from onBindViewHolder with the item at the bound position. Fill the holder's views
     * here, for example with its chained setters.
     */
    public abstract void convert(CommonViewHolder commonViewHolder, T t);

    public CommonAdapter(Context context, List<T> dataList, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
        this.dataList = dataList;
    }

    public void clearData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91537, new Class[0], Void.TYPE).isSupported) {
            return;
        } else if (this.dataList != null) {
            this.dataList.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{viewGroup, new Integer(viewType)}, this, changeQuickRedirect, false, 91539, new Class[]{ViewGroup.class, Integer.TYPE}, CommonViewHolder.class);
        if (result.isSupported) {
            return (CommonViewHolder) result.result;
        }
        // viewType is ignored, so every row is inflated from the same layoutId.
        return CommonViewHolder.create(this.context, viewGroup, this.layoutId);
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 91540, new Class[]{CommonViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        } else if (this.dataList != null) {
            // position comes from RecyclerView and lies below getItemCount(), which reads the same
            // list.
            convert(holder, this.dataList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91541, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (this.dataList != null) {
            return this.dataList.size();
        }
        return 0;
    }

    public void setData(List<T> dataList) {
        if (PatchProxy.proxy(new Object[]{dataList}, this, changeQuickRedirect, false, 91538, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.dataList = dataList;
        notifyDataSetChanged();
    }
}
