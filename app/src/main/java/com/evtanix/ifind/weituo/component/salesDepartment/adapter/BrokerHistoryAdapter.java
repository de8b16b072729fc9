/*
 * Shows history rows using the base adapter's binding, with each item put in history mode.
 */
package com.evtanix.ifind.weituo.component.salesDepartment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.ifind.weituo.component.salesDepartment.SalesDepartmentListBaseItem;

/**
 * description : 证券建立委托关系搜索子历史列表适配器
 */
public class BrokerHistoryAdapter extends BrokerBaseAdapter {
    public BrokerHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public void configureItem(SalesDepartmentListBaseItem item) {
        if (item != null) {
            item.setHistoryModen(true);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Re-shows the divider after the base call, so unlike the base adapter the last row keeps
        // its divider too.
        View view = super.getView(position, convertView, parent);
        ((SalesDepartmentListBaseItem)view).showDivider();
        return view;
    }
}
