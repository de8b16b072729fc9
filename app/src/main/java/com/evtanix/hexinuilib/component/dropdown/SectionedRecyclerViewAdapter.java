/*
 * Flattens sections, each with an optional header, some cells and an optional footer, into one
 * RecyclerView position range. Subclasses describe the shape through getSectionCount,
 * getSectionItemCount, hasHeader and hasFooter. refreshIndex turns that shape into four parallel
 * arrays indexed by flat position. The index is rebuilt on attach and whenever
 * notifyDataSetChanged reaches the registered observer. getItemViewType, onCreateViewHolder and
 * onBindViewHolder read the index to route each position to the header, cell or footer hooks.
 */
package com.evtanix.hexinuilib.component.dropdown;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 带有分组功能的adapter基类，可以方便的为我们创建各个带有分组以及一组cell的view
 *
 * @param <H> 缺省分组的viewholder
 * @param <VH> cell的viewholder
 * @param <F> 尾部分组的viewholder
 */
public abstract class SectionedRecyclerViewAdapter<H extends RecyclerView.ViewHolder, VH extends RecyclerView.ViewHolder, F extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 类型标识，代表缺省分组的viewholder
     */
	protected static final int TYPE_HEADER = -1;
    /**
     * 类型标识，代表尾部分组的viewholder
     */
    protected static final int TYPE_FOOTER = -2;
    /**
     * 类型标识，代表一组cell的viewholder
     */
    protected static final int TYPE_CELL = -3;

    /**
     * sections[p] is the section of flat position p; positions[p] is the row within it, 0 for
     * headers and footers. Both are replaced by new arrays on each refresh.
     */
    public int[] sections = null;
    public int[] positions = null;

    /**
     * A flag is true only at a section's header or footer position. The arrays stay null until the
     * first refresh, and isHeader and isFooter treat null as the cue to build the index.
     */
    private boolean[] headerFlags = null;
    private boolean[] footerFlags = null;

    /**
     * Total from the last refresh; it stays 0 until the adapter is attached or notified.
     */
    private int itemCount = 0;

    /**
     * 获取类型标识
     */
    public int getHeaderViewType(int section) {
        return TYPE_HEADER;
    }

    /**
     * 获取类型标识
     */
    public int getCellViewType(int section, int row) {
        return TYPE_CELL;
    }

    /**
     * 获取类型标识
     */
    public int getFooterViewType(int section) {
        return TYPE_FOOTER;
    }

    public abstract int getSectionCount();

    /**
     * 获取一组中cell的总数量
     */
    public abstract int getSectionItemCount(int section);

    /**
     * 判断一组cell上方是否有分组
     */
    public abstract boolean hasHeader(int section);

    /**
     * 判断一组cell下方是否有分组
     */
    public abstract boolean hasFooter(int section);

    public abstract H onCreateHeaderViewHolder(final ViewGroup parent, int viewType);

    public abstract VH onCreateCellViewHolder(final ViewGroup parent, int viewType);

    public abstract F onCreateFooterViewHolder(final ViewGroup parent, int viewType);

    public abstract void onBindHeaderViewHolder(H holder, int section);

    public abstract void onBindCellViewHolder(VH holder, int section, int row);

    public abstract void onBindFooterViewHolder(F footerHolder, int section);

    public boolean isHeaderViewType(int viewType) {
        return viewType == TYPE_HEADER;
    }

    public boolean isFooterViewType(int viewType) {
        return viewType == TYPE_FOOTER;
    }

    /**
     * All four arrays get the flat count as their length; a count of 0 gives empty arrays, not
     * null.
     */
    private void allocateArrays(int itemCount) {
        sections = new int[itemCount];
        positions = new int[itemCount];
        headerFlags = new boolean[itemCount];
        footerFlags = new boolean[itemCount];
    }

    public SectionedRecyclerViewAdapter() {
        // Makes every notifyDataSetChanged call rebuild the index and itemCount.
        registerAdapterDataObserver(new SectionDataObserver());
    }

    private int computeItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53907, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        int sectionCount = getSectionCount();
        int result = 0;
        for (int i = 0; i < sectionCount; i++) {
            // Example: section 0 with a header and 3 cells, plus section 1 with a header, 2 cells
            // and a footer, gives 4 + 4 = 8.
            result += (hasHeader(i) ? 1 : 0) + getSectionItemCount(i) + (hasFooter(i) ? 1 : 0);
        }
        return result;
    }


    /**
     * Writes consecutive positions: the header, then each cell, then the footer. It assumes the
     * shape matches what computeItemCount saw, since the arrays were sized from that count. For
     * the 8-item example, position 0 is header 0, positions 1–3 are rows 0–2, 4 is header 1, 5–6
     * are rows 0–1, and 7 is footer 1.
     */
    private void buildIndex() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53908, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int sectionCount = getSectionCount();
        int position = 0;
        for (int section = 0; section < sectionCount; section++) {
            if (hasHeader(section)) {
                setItemInfo(position, true, false, section, 0);
                position++;
            }
            for (int i = 0; i < getSectionItemCount(section); i++) {
                setItemInfo(position, false, false, section, i);
                position++;
            }
            if (hasFooter(section)) {
                setItemInfo(position, false, true, section, 0);
                position++;
            }

        }
    }

    /**
     * Headers and footers are stored with row 0, so only the flags tell a header apart from a
     * first cell.
     */
    private void setItemInfo(int position, boolean isHeader, boolean isFooter, int section, int sectionPosition) {
        headerFlags[position] = isHeader;
        footerFlags[position] = isFooter;
        sections[position] = section;
        positions[position] = sectionPosition;
    }

    /**
     * Count first, then allocate arrays of that size, then fill them; changing this order breaks
     * the array sizing.
     */
    private void refreshIndex() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53906, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        itemCount = computeItemCount();
        allocateArrays(itemCount);
        buildIndex();
    }

    /**
     * 获取在一组中的位置
     */
    public int getPositionInSection(int sectionedPosition) {
        return positions[sectionedPosition];
    }

    /**
     * 获取组信息
     */
    public int getSectionIndex(int sectionedPosition) {
        // Returns 0 when the index is missing or empty.
        return (sections == null || sections.length <= 0) ? 0 : sections[sectionedPosition];
    }

    public boolean isHeader(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 53912, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Builds the index on first use, e.g. when called before the adapter is attached.
        if (headerFlags == null) {
            refreshIndex();
        }
        return headerFlags[position];
    }

	public boolean isFooter(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 53913, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (footerFlags == null) {
            refreshIndex();
        }
        return footerFlags[position];
    }


    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 53911, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Builds the index on demand; the row is used only for getCellViewType.
        if (sections == null) {
            refreshIndex();
        }
        int section = sections[position];
        int row = positions[position];
		return isHeader(position) ? getHeaderViewType(section) : isFooter(position) ? getFooterViewType(section) : getCellViewType(section, row);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (PatchProxy.proxy(new Object[]{recyclerView}, this, changeQuickRedirect, false, 53905, new Class[]{RecyclerView.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToRecyclerView(recyclerView);
        // Without this refresh, itemCount stays 0 and RecyclerView would see an empty list until
        // the first notifyDataSetChanged.
        refreshIndex();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 53910, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int section = sections[position];
        int sectionPosition = positions[position];
        // The unchecked casts assume onCreateViewHolder built this holder for the view type of
        // this position.
        if (isHeader(position)) {
            onBindHeaderViewHolder((H) holder, section);
        } else if (isFooter(position)) {
            onBindFooterViewHolder((F) holder, section);
        } else {
            onBindCellViewHolder((VH) holder, section, sectionPosition);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 53909, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (proxyResult.isSupported) {
            return (RecyclerView.ViewHolder) proxyResult.result;
        }
        // Header and footer types go to their own factories; every other type, including custom
        // cell types, goes to the cell factory.
        return isHeaderViewType(viewType) ? onCreateHeaderViewHolder(parent, viewType) : isFooterViewType(viewType) ? onCreateFooterViewHolder(parent, viewType) : onCreateCellViewHolder(parent, viewType);
	}

    /**
     * Non-static so onChanged can reach the enclosing refreshIndex. Item-range notifications are
     * not overridden here, so they leave the index unchanged.
     */
    public class SectionDataObserver extends RecyclerView.AdapterDataObserver {
        public static ChangeQuickRedirect changeQuickRedirect;

        SectionDataObserver() {
        }

        @Override
        public void onChanged() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53914, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            refreshIndex();
        }
    }
}
