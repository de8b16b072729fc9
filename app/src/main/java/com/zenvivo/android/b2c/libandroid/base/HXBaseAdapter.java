/*
 * Backs a RecyclerView with a list of items plus any number of header views before it and footer
 * views after it, laid out as headers, then data, then footers. Each header or footer has its own
 * view type, its key in a SparseArray. Data rows use either one fixed layout id or a layout id
 * chosen per item by MultiLayout, and that id doubles as the view type that onCreateViewHolder
 * inflates. Subclasses fill data rows in convert, which receives the index into data rather than
 * the adapter position. The sticky lookups scan data for ISticky items flagged sticky.
 */
package com.zenvivo.android.b2c.libandroid.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvivo.android.b2c.libandroid.sticky.ISticky;
import com.zenvivo.android.b2c.libandroid.util.HXRecyclerUtil;

import java.util.LinkedList;
import java.util.List;

public abstract class HXBaseAdapter<T> extends RecyclerView.Adapter<HXBaseViewHolder> {

    /**
     * Header keys are this offset plus the header count at insertion, so keys grow in insertion
     * order; two headers get keys 1000000 and 1000001.
     */
    private static final int HEADER_TYPE_OFFSET = 1000000;   // header类型偏移
    /**
     * Footer keys follow the same scheme from this offset, so the first footer is 2000000 and the
     * second 2000001.
     */
    private static final int FOOTER_TYPE_OFFSET = 2000000;   // footer里类型偏移

    protected Context context;

    private final LayoutInflater inflater;

    /**
     * Created here, before any constructor body runs addData, and setData clears and refills it in
     * place rather than replacing it.
     */
    protected List<T> data = new LinkedList<>();
    private final SparseArray<View> headerViews = new SparseArray<>();
    private final SparseArray<View> footerViews = new SparseArray<>();

    /**
     * Stays -1 unless a single-layout constructor sets it; with MultiLayout, onCreateViewHolder
     * overwrites it with each viewType before inflating.
     */
    private int layoutId = -1;
    protected ViewGroup parent;

    protected MultiLayout multiLayout;

    public HXBaseAdapter(Context context, int layoutId) {
        this(context, null, layoutId);
    }

    public HXBaseAdapter(Context context, MultiLayout multiLayout) {
        this(context, null, multiLayout);
    }

    /**
     * Null or empty data leaves the list empty; the elements are copied into the adapter's own
     * list, so adding to the passed list later does not change the adapter.
     */
    public HXBaseAdapter(Context context, List<? extends T> data, @LayoutRes int layoutId) {
        addData(data);
        this.layoutId = layoutId;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public HXBaseAdapter(Context context, List<? extends T> data, MultiLayout multiLayout) {
        addData(data);
        this.multiLayout = multiLayout;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Called only for data rows: position is the index into data after the header count is
     * subtracted, and viewType is the item's layout id.
     */
    protected abstract void convert(HXBaseViewHolder holder, int position, int viewType);


    /**
     * The returned layout id serves both as the row's view type and as the layout inflated for it,
     * so items sharing a layout share recycled holders.
     */
    public interface MultiLayout<T> {
        @LayoutRes
        int getLayoutId(T t);
    }


    private boolean isFooterPosition(int position) {
        return position >= getHeaderCount() + getDataCount();
    }

    private boolean isHeaderPosition(int position) {
        return position < getHeaderCount();
    }

    // 增加FooterView
    public View inflateFooter(@LayoutRes int layoutId) {
        // Inflating with no parent drops the layout root's params, so full width and wrap-content
        // height are set explicitly.
        View view = inflater.inflate(layoutId, null, false);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addFooterView(view);
        return view;
    }

    public void addFooterView(View view) {
        if (view == null) {
            return;
        }
        // The view is stored before notifying, so the count already includes it and the total
        // minus one is its position; with 2 headers, 5 items and no footers, the first footer goes
        // in at position 7.
        footerViews.put(FOOTER_TYPE_OFFSET + getFooterCount(), view);
        notifyItemInserted(getHeaderCount() + getDataCount() + getFooterCount() - 1);
    }

    //    增加HeaderView
    public View inflateHeader(@LayoutRes int layoutId) {
        View view = inflater.inflate(layoutId, null, false);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addHeaderView(view);
        return view;
    }

    public void addHeaderView(View view) {
        if (view == null) {
            return;
        }
        headerViews.put(HEADER_TYPE_OFFSET + getHeaderCount(), view);
        // Headers are only appended, so the new one sits at count - 1; with one earlier header it
        // is inserted at position 1.
        notifyItemInserted(getHeaderCount() - 1);
    }


    public List<T> getData() {
        return data;
    }

    /**
     * Returns null only when data is empty; any other position goes straight to List.get, and it
     * is a data index, not an adapter position.
     */
    public T getItem(int position) {
        if (HXRecyclerUtil.isEmpty(data)) {
            return null;
        }
        return data.get(position);
    }


    /**
     * 找到当前{@code position}指定项{@code item}的下一个{@link ISticky#isSticky()}为{@code true}的项的{@code position}。
     *
     * @param position 指定项的{@code position}
     * @return 下一个{@link ISticky#isSticky()}为{@code true}的项的{@code position}
     */
    public int findNextStickyPosition(int position) {
        // Positions on headers or footers have no data item and give -1.
        if (position < getHeaderCount() || position >= getHeaderCount() + getDataCount()) {
            return -1;
        }

        // The search starts after the given item, so it never returns that item; the result is a
        // data index with no header count added. With 1 header and position 2, the scan begins at
        // index 2.
        int index = position - getHeaderCount();
        int dataCount = getDataCount();
        while (++index < dataCount) {
            T t = data.get(index);
            if (t instanceof ISticky && ((ISticky) t).isSticky()) {
                return index;
            }
        }
        return -1;
    }

    /**
     * 找到当前{@code position}指定项{@code item}的上一个{@link ISticky#isSticky()}为{@code true}的项的{@code position}。
     *
     * @param position 指定项的{@code position}
     * @return 上一个{@link ISticky#isSticky()}为{@code true}的项的{@code position}
     */
    public int findPreviousStickyPosition(int position) {
        if (position < getHeaderCount() || position >= getHeaderCount() + getDataCount()) {
            return -1;
        }

        // Unlike the forward search, this scan starts at the given item, so a sticky item returns
        // its own data index; with 1 header, position 4 checks indices 3 down to 0.
        int index = position - getHeaderCount();
        while (index >= 0) {
            T t = data.get(index);
            if (t instanceof ISticky && ((ISticky) t).isSticky()) {
                return index;
            }
            index--;
        }

        return -1;
    }

    /**
     * 向适配器添加数据{@code data}。
     *
     * @param data 待添加的数据
     */
    protected void addData(@Nullable List<? extends T> data) {
        if (!HXRecyclerUtil.isEmpty(data)) {
            this.data.addAll(data);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull HXBaseViewHolder holder, int position) {
        // Header and footer views arrive already built, so only data rows are bound.
        if (position < getHeaderCount() || position >= getHeaderCount() + getDataCount()) {
            return;
        }
        // With 2 headers, adapter position 3 reaches convert as data index 1.
        convert(holder, position - getHeaderCount(), holder.getItemViewType());
    }

    @NonNull
    @Override
    public HXBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        this.parent = parent;
        // Header and footer view types are SparseArray keys, so a match wraps the stored view
        // itself instead of inflating a new one.
        if (headerViews.get(viewType) != null) {
            return new HXBaseViewHolder(headerViews.get(viewType));
        }
        if (footerViews.get(viewType) != null) {
            return new HXBaseViewHolder(footerViews.get(viewType));
        }
        // With MultiLayout, the view type is the layout id returned by getLayoutId.
        if (null != multiLayout) {
            layoutId = viewType;
        }
        View view = inflater.inflate(layoutId, parent, false);
        return new HXBaseViewHolder(view);
    }

    /**
     * 设置适配器数据，重置原适配器数据列表。
     *
     * @param data 待重置的数据
     */
    public void setData(@Nullable List<? extends T> data) {
        // Clears in place, so the list returned earlier by getData stays the adapter's list.
        this.data.clear();
        addData(data);
        notifyDataSetChanged();
    }

    /**
     * 返回数据列表长度。
     *
     * @return 数据列表长度
     */
    protected int getDataCount() {
        return HXRecyclerUtil.sizeOf(data);
    }

    protected int getFooterCount() {
        return footerViews.size();
    }

    public int getHeaderCount() {
        return headerViews.size();
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + getDataCount() + getFooterCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            // keyAt maps position to key because keys are added in increasing order and
            // SparseArray keeps them sorted.
            return headerViews.keyAt(position);
        } else if (isFooterPosition(position)) {
            return footerViews.keyAt(position - getHeaderCount() - getDataCount());
        } else {
            int pos = position - getHeaderCount();
            if (null != data) {
                if (null != multiLayout) {
                    return multiLayout.getLayoutId(data.get(pos));
                }
                return layoutId;
            }
            return super.getItemViewType(pos);
        }
    }


    /**
     * 向适配器数据末尾追加一批数据{@code data}。
     *
     * @param data 待追加的数据
     */
    public void appendData(@Nullable List<? extends T> data) {
        if (HXRecyclerUtil.isEmpty(data)) {
            return;
        }
        int sizeBeforeAppend = this.data.size();
        this.data.addAll(data);
        // The inserted range starts after the headers and old items; with 1 header and 4 items,
        // appending 3 reports 3 items inserted at position 5.
        notifyItemRangeInserted(getHeaderCount() + sizeBeforeAppend, data.size());
    }

}
