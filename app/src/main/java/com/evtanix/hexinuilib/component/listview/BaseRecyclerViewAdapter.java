/*
 * A generic RecyclerView adapter base that inflates one layout for every item and leaves filling
 * it to the subclass's bindData. It holds the data list and tags each item view with its position
 * during binding. It also registers itself as every item view's click listener, so a click maps
 * back to that position for the OnItemClickListener. myNotifyDataSetChanged replaces the list and
 * refreshes the whole view.
 */
package com.evtanix.hexinuilib.component.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private LayoutInflater inflater;
    private boolean clickFlag = true;
    /**
     * Inflated for every item regardless of viewType.
     */
    protected int layoutId = 0;  // item 的布局ID
    protected List<T> datas = null;  // 数据
    protected OnItemClickListener onItemClickListener = null;
    protected OnItemLongClickListener onItemLongClickListener = null;

    public BaseRecyclerViewAdapter(Context context, List<T> data, int layoutId) {
        this.context = context;
        datas = data;
        this.layoutId = layoutId;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54716, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // A null list counts as empty, so no binding is requested.
        return datas != null ? datas.size() : 0;
    }

    public void myNotifyDataSetChanged(List<T> datas) {
        if (!PatchProxy.proxy(new Object[]{datas}, this, changeQuickRedirect, false, 54717, new Class[]{List.class}, Void.TYPE).isSupported) {
            // The list is stored by reference, so later changes to it show up on the next bind.
            this.datas = datas;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 54715, new Class[]{View.class}, Void.TYPE).isSupported && onItemClickListener != null) {
            // The tag holds the position from the last onBindViewHolder of this view. A click is
            // ignored when no listener is set.
            onItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {

        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public abstract void bindData(BaseViewHolder holder, T item, int position);

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        if (!PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 54714, new Class[]{BaseViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // The tag must be set on each bind, because a recycled view still carries the position
            // of the item it showed before.
            holder.itemView.setTag(position);
            // datas is not null-checked here; binds are requested only while getItemCount is
            // positive, which needs a non-null list.
            bindData(holder, datas.get(position), position);
        }
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{viewGroup, new Integer(viewType)}, this, changeQuickRedirect, false, 54713, new Class[]{ViewGroup.class, Integer.TYPE}, BaseViewHolder.class);
        if (proxyResult.isSupported) {
            return (BaseViewHolder) proxyResult.result;
        }
        // With attachToRoot false, the parent only supplies layout params, and the RecyclerView
        // adds the view itself.
        View view = inflater.inflate(layoutId, viewGroup, false);
        // Every item view shares this adapter as its listener, and onClick tells the items apart
        // by their tag.
        view.setOnClickListener(this);
        return new BaseViewHolder(view);
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }


}
