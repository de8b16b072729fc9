/*
 * Shows sales-department models given at construction in simple item views, without using the base
 * adapter's configureItem hook.
 */
package com.evtanix.ifind.weituo.component.salesDepartment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.component.salesDepartment.KaihuRecordSimpleItem;
import com.evtanix.ifind.weituo.component.salesDepartment.SalesDepartmentListModel;

import java.util.List;

/**
 * description : 证券开户记录适配器
 */
public class KaihuRecordSimpleAdapter extends BrokerBaseAdapter {

    public KaihuRecordSimpleAdapter(Context context, List<SalesDepartmentListModel> models) {
        super(context);
        // updateData copies the list into a new one, so later changes to the caller's list do not
        // reach the adapter; null gives zero rows.
        updateData(models);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SalesDepartmentListModel model = salesModels.get(position);
        if (convertView == null) {// 如果缓存对象为空，则创建一个新的缓存对象
            // The layout root must be a KaihuRecordSimpleItem for the cast below.
            convertView = inflater.inflate(R.layout.page_salesdepartment_list_simple_item, null);
        }
        KaihuRecordSimpleItem item = (KaihuRecordSimpleItem) convertView;
        item.initData(model);
        // The last row hides its divider and the others show it again, since views are recycled.
        if (position == getCount() - 1) {
            item.hideDivider();
        } else {
            item.showDivider();
        }
        return convertView;
    }
}
