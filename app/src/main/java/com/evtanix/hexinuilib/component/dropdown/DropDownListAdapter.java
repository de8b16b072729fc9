/*
 * A flat RecyclerView adapter for the drop-down that renders each item by its getType: 1 is a
 * checkable text row, 2 a label row, and anything else an empty placeholder View.
 * onCreateViewHolder picks the layout for the type, and onBindViewHolder casts the item to the
 * matching class. A tap on a checkable row reports it to the select listener, clears every
 * checkable item, toggles the tapped one and redraws the whole list. DropDownItem supplies the
 * items and listener through setData and setOnSelectListener.
 */
package com.evtanix.hexinuilib.component.dropdown;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class DropDownListAdapter extends RecyclerView.Adapter<DropDownListAdapter.DropDownListViewHolder> implements IDropDownAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    private List<IDropDownListItemData> items;
    private DropDownItem.OnDropDownSelectListener selectListener;

    @Override
    public void onBindViewHolder(DropDownListViewHolder holder, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 53891, new Class[]{DropDownListViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The view type comes from getItemViewType, so an item whose getType is 1 must be a
        // DropDownListItemDataCheckText, and one with 2 a DropDownListItemDataLabel, or the cast
        // fails.
        if (1 == holder.getItemViewType()) {
            final DropDownListItemDataCheckText checkedItem = (DropDownListItemDataCheckText) items.get(position);
            SkinManager.getInstance().setImageResource(holder.checkView, checkedItem.getData().checked ? R.drawable.dropdown_checked : 0);
            holder.titleView.setText(checkedItem.getContent());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 53894, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // With no listener set, the tap does nothing and the check marks are not
                    // updated either.
                    if (null != selectListener) {
                        // The listener runs before the check state changes, so it sees the item as
                        // it was before the tap. position is the value captured when the row was
                        // bound.
                        selectListener.onSelect(position, checkedItem);
                        for (IDropDownListItemData itemData : items) {
                            if (itemData instanceof DropDownListItemDataCheckText) {
                                ((DropDownListItemDataCheckText) itemData).setChecked(false);
                            }
                        }
                        // This toggle runs after every checkable item has been cleared.
                        checkedItem.getData().checked = !checkedItem.getData().checked;
                        notifyDataSetChanged();
                    }
                }
            });
        } else if (2 == holder.getItemViewType()) {
            DropDownListItemDataLabel labelItem = (DropDownListItemDataLabel) items.get(position);
            holder.titleView.setText(labelItem.getContent());
        }
    }

    @Override
    public DropDownListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 53890, new Class[]{ViewGroup.class, Integer.TYPE}, DropDownListViewHolder.class);
        if (result.isSupported) {
            return (DropDownListViewHolder) result.result;
        }
        View v;
        // Inflating with a null parent means the root layout's layout_* attributes are not
        // applied.
        if (1 == viewType) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.dropdown_list_item, null);
        } else if (2 == viewType) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.dropdown_list_header, null);
        } else {
            // Unknown types get a bare View; the holder's lookups then yield null, and
            // onBindViewHolder leaves the row blank.
            v = new View(parent.getContext());
        }
        return new DropDownListViewHolder(v);
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53893, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Null data counts as an empty list.
        return null != items ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 53892, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Unlike getItemCount, this reads items without a null check; RecyclerView asks only for
        // positions below the count, which is 0 while items is null.
        return items.get(position).getType();
    }

    @Override
    public void setOnSelectListener(DropDownItem.OnDropDownSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public void setData(List<IDropDownListItemData> items) {
        this.items = items;
    }

    public static class DropDownListViewHolder extends RecyclerView.ViewHolder {
        public ImageView checkView;
        public TextView titleView;

        /**
         * titleView and checkView are null when the inflated layout lacks those ids.
         */
        public DropDownListViewHolder(View itemView) {
            super(itemView);
            getItemViewType();
            this.titleView = (TextView) itemView.findViewById(R.id.dropdown_item_title);
            this.checkView = (ImageView) itemView.findViewById(R.id.dropdown_item_check);
        }
    }
}
