/*
 * Holds a list of items for a RecyclerView and, while load-more is enabled and the list is not
 * empty, adds one footer row after the last item. The footer shows either a loading text with a
 * progress bar or a no-more text. setData clears the list and delegates to appendData, which adds
 * the items, passes the whole list to the onDataAppended hook and redraws. The count, view-type,
 * create and bind methods all branch on loadMoreEnabled first, so toggling it changes rows and
 * types together. Subclasses supply only the item rows.
 */
package com.evtanix.b2c.android.voiceplayercomponent.module.voice_radio.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.b2c.android.voiceplayercomponent.R;
import com.evtanix.b2c.android.voiceplayercomponent.utils.ViewHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseLoadMoreRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Item rows use RecyclerView.Adapter's default view type of 0, so they do not collide with
     * this footer type unless a subclass overrides getItemViewType.
     */
    private static final int LOAD_MORE_TYPE = 20;
    /**
     * getData returns this same instance, so edits made through it change the shown rows without
     * any notify call.
     */
    private final List<T> items = new ArrayList<>();
    /**
     * Only changes the footer's text and progress bar; appendData still accepts items when it is
     * true.
     */
    private boolean noMore = false;
    private boolean loadMoreEnabled = true;

    /**
     * @return 是否允许上拉加载更多
     */
    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    /**
     * @return 当前是否已经没有更多数据
     */
    public boolean isNoMore() {
        return noMore;
    }

    /**
     * 设置数据，会覆盖之前的数据
     */
    public void setData(List<T> list) {
        // When PatchProxy reports the call as supported, the patched code has handled it and the
        // body below is skipped; the same check opens most methods here.
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 49013, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clearing and then delegating to appendData means the hook and the redraw run once, not
        // twice.
        items.clear();
        appendData(list);
    }

    /**
     * 设置是否允许加载更多
     *
     * @param enabled 是否允许加载
     */
    public void setLoadMoreEnabled(boolean enabled) {
        // The boolean is passed to the proxy as byte 1 or 0.
        if (!PatchProxy.proxy(new Object[]{enabled ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 49010, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            this.loadMoreEnabled = enabled;
            notifyDataSetChanged();
        }
    }

    /**
     * 设置当前是否已经没有更多可加载的数据
     *
     * @param noMore true-已经没有更多数据 false-还有更多数据
     */
    public void setNoMore(boolean noMore) {
        if (PatchProxy.proxy(new Object[]{noMore ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 49015, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.noMore = noMore;
        notifyDataSetChanged();
    }

    /**
     * @return 返回当前的数据列表
     */
    @NonNull
    public List<T> getData() {
        return items;
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49017, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Example: with 5 items the count is 6 when enabled and 5 when disabled. An empty list
        // gives 0, so the footer never appears alone.
        boolean disabled = !isLoadMoreEnabled();
        if (disabled) {
            return items.size();
        }
        boolean hasItems = !items.isEmpty();
        // one extra row for the load-more footer
        return !hasItems ? 0 : items.size() + 1;
    }

    @Override
    public int getItemViewType(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 49016, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        boolean disabled = !isLoadMoreEnabled();
        if (disabled) {
            return super.getItemViewType(i);
        }
        // The footer sits at position items.size(); with 5 items that is position 5.
        boolean isFooter = items.size() > 0 && i == items.size();
        return !isFooter ? super.getItemViewType(i) : LOAD_MORE_TYPE;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(i)}, this, changeQuickRedirect, false, 49012, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        boolean disabled = !isLoadMoreEnabled();
        if (disabled) {
            onBindItemViewHolder(viewHolder, i);
            return;
        }
        // Goes through getItemViewType so footer detection uses the same rule as the count.
        boolean isFooter = getItemViewType(i) == LOAD_MORE_TYPE;
        if (isFooter) {
            ViewHolder fromView = ViewHolder.fromView(viewHolder.itemView);
            // With noMore true the no-more text is shown and the progress bar is hidden; otherwise
            // the loading text and bar are shown.
            fromView.setTextRes(R.id.load_more_text, noMore ? R.string.voice_text_no_more : R.string.voice_text_load_more);
            fromView.setVisible(R.id.load_more_progressBar, !noMore);
            return;
        }
        onBindItemViewHolder(viewHolder, i);
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{viewGroup, new Integer(i)}, this, changeQuickRedirect, false, 49011, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (proxy.isSupported) {
            return (RecyclerView.ViewHolder) proxy.result;
        }
        boolean disabled = !isLoadMoreEnabled();
        if (disabled) {
            return onCreateItemViewHolder(viewGroup, i);
        }
        // Type 20 gets the shared footer layout; the anonymous subclass exists because
        // RecyclerView.ViewHolder is abstract.
        boolean isFooter = i == LOAD_MORE_TYPE;
        if (isFooter) {
            final View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.voice_item_common_load_more, viewGroup, false);
            return new RecyclerView.ViewHolder(inflate) {
            };
        }
        return onCreateItemViewHolder(viewGroup, i);
    }

    public void appendData(List<T> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 49014, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null list adds nothing, but the hook and the redraw still run, so setData(null) just
        // empties the adapter.
        if (list != null) {
            items.addAll(list);
        }
        // The hook receives the full accumulated list, not only the newly added items.
        onDataAppended(items);
        notifyDataSetChanged();
    }

    public void onDataAppended(List<T> list) {
    }

    /**
     * i is always an index into getData, because footer positions are bound by the base class.
     */
    public abstract void onBindItemViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i);

    /**
     * 创建具体的item
     */
    public abstract RecyclerView.ViewHolder onCreateItemViewHolder(@NonNull ViewGroup viewGroup, int i);
}
