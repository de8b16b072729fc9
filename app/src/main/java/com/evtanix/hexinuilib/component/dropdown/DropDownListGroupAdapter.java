/*
 * A sectioned adapter for the drop-down's group mode. Each top-level item is a
 * DropDownListGroupData whose getContent is shown as the section header and whose getData list
 * holds DropDownListItemDataCheckText cells; footers are switched off. The sectioned base class
 * calls getSectionCount and getSectionItemCount to lay out rows, then the header and cell create
 * and bind methods. DropDownItem lays the cells out in a 4-column grid. Tapping a cell reports it
 * with an encoded position and then rewrites the checked state of every cell.
 */
package com.evtanix.hexinuilib.component.dropdown;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class DropDownListGroupAdapter extends SectionedRecyclerViewAdapter<DropDownListGroupAdapter.DropDownHeaderViewHolder, DropDownListGroupAdapter.DropDownContentViewHolder, DropDownListGroupAdapter.DropDownFooterViewHolder> implements IDropDownAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<IDropDownListItemData> items;
    private DropDownItem.OnDropDownSelectListener selectListener;

    /**
     * None of the three holders keeps view references; the bind methods look views up by id.
     */
    public static class DropDownHeaderViewHolder extends RecyclerView.ViewHolder {
        public DropDownHeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class DropDownContentViewHolder extends RecyclerView.ViewHolder {
        public DropDownContentViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class DropDownFooterViewHolder extends RecyclerView.ViewHolder {
        public DropDownFooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public int getSectionItemCount(int section) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(section)}, this, changeQuickRedirect, false, 53896, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // A null entry yields an empty section; any non-null entry must be a
        // DropDownListGroupData.
        return null != items.get(section) ? ((DropDownListGroupData) items.get(section)).getData().size() : 0;
    }

    @Override
    public int getSectionCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53895, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Null data means no sections.
        return null != items ? items.size() : 0;
    }

    @Override
    public void onBindCellViewHolder(final DropDownContentViewHolder holder, final int section, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(section), new Integer(position)}, this, changeQuickRedirect, false, 53900, new Class[]{DropDownContentViewHolder.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The title is looked up by id on every bind because DropDownContentViewHolder stores no
        // views.
        TextView titleView = holder.itemView.findViewById(R.id.dropdown_item_title);
        final DropDownListItemDataCheckText item = (DropDownListItemDataCheckText) ((DropDownListGroupData) items.get(section)).getData().get(position);
        titleView.setText(item.getContent());
        // Checked state is shown only through the title's background drawable, obtained from
        // SkinManager.
        if (item.getData().checked) {
            titleView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.ui_dropdown_chk));
        } else {
            titleView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.ui_dropdown_unck));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 53902, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (null != selectListener) {
                    // The position packs section and index as section * 1000 + position. For
                    // example, the cell at index 2 of section 4 gives 4002, and a listener
                    // recovers the parts with / 1000 and % 1000. This decoding only works while a
                    // section has fewer than 1000 cells.
                    selectListener.onSelect(section * 1000 + position, item);
                }
                // Unlike the flat adapter, check state is updated even when no listener is set,
                // and only after the listener has run.
                updateCheckedState(item);
            }
        });

    }

    /**
     * Walks every cell of every section, unchecking each one and then checking those equal to the
     * tapped cell. After a tap, only cells equal to it stay checked, across all groups.
     */
    private void updateCheckedState(DropDownListItemDataCheckText checkText) {
        if (PatchProxy.proxy(new Object[]{checkText}, this, changeQuickRedirect, false, 53901, new Class[]{DropDownListItemDataCheckText.class}, Void.TYPE).isSupported) {
            return;
        }
        for (IDropDownListItemData item : items) {
            for (DropDownListItemDataCheckText textItem : (List<DropDownListItemDataCheckText>) ((DropDownListGroupData) item).getData()) {
                textItem.setChecked(false);
                if (checkText.equals(textItem)) {
                    textItem.setChecked(true);
                }
            }
        }
        // The whole list is redrawn because the previously checked cell may sit in any section.
        notifyDataSetChanged();
    }

    @Override
    public boolean hasFooter(int section) {
        return false;
    }

    @Override
    public boolean hasHeader(int section) {
        // Every section gets a header row, bound from the group's getContent.
        return true;
    }

    @Override
    public void onBindHeaderViewHolder(DropDownHeaderViewHolder holder, int section) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(section)}, this, changeQuickRedirect, false, 53899, new Class[]{DropDownHeaderViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        TextView titleView = holder.itemView.findViewById(R.id.dropdown_item_title);
        titleView.setText(((DropDownListGroupData) items.get(section)).getContent());
    }

    @Override
    public void onBindFooterViewHolder(DropDownFooterViewHolder holder, int section) {
    }

    @Override
    public DropDownContentViewHolder onCreateCellViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 53898, new Class[]{ViewGroup.class, Integer.TYPE}, DropDownContentViewHolder.class);
        if (result.isSupported) {
            return (DropDownContentViewHolder) result.result;
        }
        // A null parent drops the root layout's layout_* attributes; the layout must contain
        // dropdown_item_title.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.dropdown_check_item, null);
        return new DropDownContentViewHolder(v);
    }

    @Override
    public DropDownHeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 53897, new Class[]{ViewGroup.class, Integer.TYPE}, DropDownHeaderViewHolder.class);
        if (result.isSupported) {
            return (DropDownHeaderViewHolder) result.result;
        }
        // Headers use the same label layout as the flat adapter and are bound through its
        // dropdown_item_title id.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.dropdown_list_header, null);
        return new DropDownHeaderViewHolder(v);
    }

    /**
     * Footers are disabled by hasFooter, so no footer holder is ever needed.
     */
    @Override
    public DropDownFooterViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void setOnSelectListener(DropDownItem.OnDropDownSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public void setData(List<IDropDownListItemData> items) {
        this.items = items;
    }
}
