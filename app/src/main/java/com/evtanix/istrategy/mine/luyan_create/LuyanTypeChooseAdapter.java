/*
 * Binds a list of LuyanTypeBean entries to RecyclerView rows that show name and description, a
 * check icon on the selected entry and half opacity for grey entries. setData replaces the list
 * and the selected name. Clicks are passed to an external listener together with the previously
 * clicked position.
 */
package com.evtanix.istrategy.mine.luyan_create;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.ifind.android.R;
import com.evtanix.middleware.MiddlewareProxy;

import java.util.ArrayList;
import java.util.List;

public class LuyanTypeChooseAdapter extends RecyclerView.Adapter<LuyanTypeChooseAdapter.LuyanTypeItemHolder> {
    private Context context;
    private LayoutInflater inflater;
    private LuyanTypeItemClickListener itemClickListener;
    private List<LuyanTypeBean> items;
    /**
     * Matched against each item's name, not its type, to decide which row shows the check icon.
     */
    private String selectedType;
    /**
     * Position of the last clicked row, starting at 0; it is reported to the listener as the
     * previous position and only changes on click.
     */
    private int selectedPosition = 0;

    public LuyanTypeChooseAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(LuyanTypeItemHolder holder, final int position) {
        if (holder == null || items == null || items.size() <= position) {
            return;
        }
        final LuyanTypeBean item = items.get(position);
        holder.titleView.setText(item.getName());
        holder.descView.setText(item.getDesc());
        if (selectedType != null && selectedType.equals(item.getName())) {
            holder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectedIcon.setVisibility(View.GONE);
        }
        if (item.isGrey()) {
            holder.root.setAlpha(0.5f);
        } else {
            holder.root.setAlpha(1f);
        }
        // Click handlers are attached only if a listener was set before the row was bound, so a
        // listener set later reaches only rows bound after that.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (item != null && item.getCbas() != null) {
                        MiddlewareProxy.sendCbasJump(item.getCbas(), -1);
                    }
                    // The listener sees the old selectedPosition before it is overwritten, e.g.
                    // clicking row 2 after row 0 reports (0, 2).
                    itemClickListener.onItemClick(view, selectedPosition, position, item);
                    selectedPosition = position;
                }
            });
        }
    }

    @Override
    public LuyanTypeItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (inflater != null) {
            View listItem = inflater.inflate(R.layout.ifind_luyan_create_type_item, parent, false);
            LuyanTypeItemHolder holder = new LuyanTypeItemHolder(listItem);
            holder.titleView = (TextView) listItem.findViewById(R.id.ifind_tv_single_item_title);
            holder.descView = (TextView) listItem.findViewById(R.id.ifind_tv_single_item_desc);
            holder.selectedIcon = (ImageView) listItem.findViewById(R.id.ifind_iv_select_status);
            // The item layout's root view is cast to LinearLayout, so the layout's top element
            // must be one.
            holder.root = (LinearLayout) listItem;
            return holder;
        }
        return null;
    }

    /**
     * Copies datas into a new list, so later changes to the caller's list do not show here;
     * nothing in this method notifies the RecyclerView, so the caller triggers the refresh.
     */
    public void setData(List<LuyanTypeBean> datas, String selectStatus) {
        items = new ArrayList<LuyanTypeBean>();
        items.addAll(datas);
        selectedType = selectStatus;
    }

    public void setOnItemClickListener(LuyanTypeItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public interface LuyanTypeItemClickListener {
        public void onItemClick(View view, int lastPosition, int position, LuyanTypeBean bean);
    }

    public class LuyanTypeItemHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView descView;
        private ImageView selectedIcon;
        private LinearLayout root;

        LuyanTypeItemHolder(View v) {
            super(v);
        }
    }
}
