/*
 * Backs an Android list of sales-department models by inflating one item view per row and binding
 * a model to it. Data comes in through setData, which keeps the caller's list, or updateData,
 * which copies it; both refresh the view. Subclasses change rows by overriding configureItem,
 * which getView calls before binding, or by replacing getView.
 */
package com.evtanix.ifind.weituo.component.salesDepartment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.component.salesDepartment.SalesDepartmentListBaseItem;
import com.evtanix.ifind.weituo.component.salesDepartment.SalesDepartmentListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * description : 证券建立委托关系搜索子适配器基类
 */
public class BrokerBaseAdapter extends BaseAdapter {
    /**
     * Null until data is set and again after clear; getCount treats null as zero rows.
     */
    protected List<SalesDepartmentListModel> salesModels;

    protected Context context;
    protected LayoutInflater inflater;

    public BrokerBaseAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public void clear() {
        salesModels = null;
        notifyDataSetChanged();
    }

    @Override
    public SalesDepartmentListModel getItem(int position) {
        return salesModels.get(position);
    }

    @Override
    public int getCount() {
        return salesModels != null ? salesModels.size() : 0;
    }

    public void setData(List<SalesDepartmentListModel> datas) {
        salesModels = datas;
        notifyDataSetChanged();
    }

    public void updateData(List<SalesDepartmentListModel> datas) {
        // Null or empty input still replaces the rows with an empty list and refreshes.
        if (datas == null || datas.isEmpty()) {
            this.salesModels = new ArrayList<>();
        } else {
            // Same size with every new item already present means no refresh: current [A, B] and
            // new [B, A] leave the old order on screen.
            if (this.salesModels != null && this.salesModels.size() == datas.size() && this.salesModels.containsAll(datas)) {
                return;
            }
            this.salesModels = new ArrayList<>();
            this.salesModels.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SalesDepartmentListModel model = salesModels.get(position);
        if (convertView == null) {
            // The layout root must be a SalesDepartmentListBaseItem, since the next line casts to
            // it.
            convertView = inflater.inflate(R.layout.page_salesdepartment_list_baseadpteritem, null);
        }
        SalesDepartmentListBaseItem item = (SalesDepartmentListBaseItem) convertView;
        // Runs before initData, so subclass settings are in place when the model is bound.
        configureItem(item);
        item.initData(model);
        // With 3 rows only position 2 hides its divider; recycled views need the showDivider
        // branch to get it back.
        if (position == getCount() - 1) {
            item.hideDivider();
        } else {
            item.showDivider();
        }
        return convertView;
    }

    public void configureItem(SalesDepartmentListBaseItem item) {

    }
}
