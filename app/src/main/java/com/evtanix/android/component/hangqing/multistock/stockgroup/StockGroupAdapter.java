/*
 * Holds a list of BanKuaiModel groups for a RecyclerView and tracks one selected index that
 * decides how each row is drawn. setGroups replaces the data and, on first load only, moves the
 * selection to the group whose sn matches StockGroupManager's current model. A click on a row
 * moves the selection, rebinds every row and reports the new index plus a neighbouring index to
 * the registered listener. selectedPosition is shared by binding, clicks and getSelectedModel, so
 * it must stay below the group count whenever the list is non-empty.
 */
package com.evtanix.android.component.hangqing.multistock.stockgroup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.stockgroup.BanKuaiModel;
import com.evtanix.android.component.stockgroup.StockGroupManager;
import com.evtanix.ifind.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 板块列表适配器
 */
public class StockGroupAdapter extends RecyclerView.Adapter<StockGroupAdapter.ViewHolder> {

    @NonNull
    protected List<BanKuaiModel> groups = new ArrayList<>();
    protected int selectedPosition = 0;

    private void setSelectedPosition(int selectPosition) {
        selectedPosition = selectPosition;
    }

    @NonNull
    public BanKuaiModel getSelectedModel() {
        // With no groups there is nothing to index, so each call builds a fresh model with sn 34
        // instead of reading the list.
        if (groups.isEmpty()) {
            // 无数据时返回默认板块
            BanKuaiModel banKuaiModel = new BanKuaiModel();
            banKuaiModel.setSn(34);
            return banKuaiModel;
        }
        return groups.get(selectedPosition);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * 板块选中回调接口
     */
    public interface OnStockGroupSelectListener {

        /**
         * 点击回调
         *
         * @param groups      原始数据
         * @param position    当前选中位置
         * @param jumpingFrom 准备跳转的索引位置
         */
        void selectStockGroup(@NonNull List<BanKuaiModel> groups, int position, int jumpingFrom);

    }

    @Nullable
    protected OnStockGroupSelectListener listener;

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(this::onItemClick);
        }

        private void onItemClick(View v) {
            // Clicking the row that is already selected does nothing and fires no callback.
            if (getLayoutPosition() == selectedPosition) return;

            int jumpingFromPosition;

            // The first and last rows report themselves. Any middle row reports the next row in
            // the direction of travel: with six rows, a selection at 1 and a click on 3 gives
            // jumpingFrom 4, while a click on 3 from selection 5 gives 2.
            if (getLayoutPosition() == 0 || getLayoutPosition() == getItemCount() - 1) {
                jumpingFromPosition = getLayoutPosition();
            } else {
                if (selectedPosition < getLayoutPosition()) {
                    jumpingFromPosition = getLayoutPosition() + 1;
                } else {
                    jumpingFromPosition = getLayoutPosition() - 1;
                }
            }

            setSelectedPosition(getLayoutPosition());
            // Every row is rebound so the old row loses the selected style and the new row gains
            // it.
            notifyDataSetChanged();

            if (listener != null) {
                listener.selectStockGroup(groups, getLayoutPosition(), jumpingFromPosition);
            }
        }

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_header_stock_group, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ((StockGroupHeaderItemView) holder.itemView).notifyItemDataChanged(groups.get(position), selectedPosition == position);
    }

    /**
     * 外部更新数据
     *
     * @param groupList 数据源
     */
    public void setGroups(@NonNull List<BanKuaiModel> groupList) {
        BanKuaiModel defaultCaseModel = StockGroupManager.getInstance().getCurrentModel();

        // The stored sn is matched only when the adapter held no groups before, so later refreshes
        // keep the current index instead of jumping back. With no match, the index stays where it
        // was.
        if (groups.isEmpty() && !groupList.isEmpty() && defaultCaseModel != null) {
            for (int i = 0; i < groupList.size(); i++) {
                if (groupList.get(i).getSn() == defaultCaseModel.getSn()) {
                    setSelectedPosition(i);
                    break;
                }
            }
        }

        groups = groupList;

        // A shorter list can leave the old index out of range, so it falls back to 0; this also
        // covers an empty list.
        if (selectedPosition >= groupList.size()) {
            setSelectedPosition(0);
        }
    }

    /**
     * 设置板块选择回调
     *
     * @param listener 回调接口
     */
    public void setOnStockGroupSelectListener(@Nullable OnStockGroupSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

}
