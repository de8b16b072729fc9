/*
 * Search adapter variant that draws rows from an older layout and item type, and shows the whole
 * source when the query is empty.
 */
package com.evtanix.ifind.weituo.component.salesDepartment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.component.salesDepartment.SalesDepartmentListBaseItemOld;
import com.evtanix.ifind.weituo.component.salesDepartment.SalesDepartmentListModel;

/**
 * description : 证券建立委托关系
 */
public class BrokerSearchAdapterOld extends BrokerSearchAdapter {
    public BrokerSearchAdapterOld(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Replaces the inherited getView entirely, so configureItem is not called; the search mode
        // is pushed straight to the item, and the row index is set after binding.
        SalesDepartmentListModel model = salesModels.get(position);
        if (convertView == null) {// 如果缓存对象为空，则创建一个新的缓存对象
            convertView = inflater.inflate(R.layout.page_salesdepartment_list_baseadpteritem_old, null);
        }
        SalesDepartmentListBaseItemOld item = (SalesDepartmentListBaseItemOld) convertView;
        item.setSearchModen(searchMode);
        item.initData(model);
        if (position == getCount() - 1) {
            item.hideDivider();
        } else {
            item.showDivider();
        }
        item.setIndexAdapter(position);
        return convertView;
    }

    /**
     * False keeps the full source visible after the query is cleared.
     */
    @Override
    public boolean shouldClearOnEmpty() {
        return false;
    }
}
