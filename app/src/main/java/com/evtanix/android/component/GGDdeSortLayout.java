/*
 * A sort settings screen with an expandable two-group selector and OK and Cancel buttons. OK reads
 * the selection from the list, saves its query string, display name, name id and both group
 * indexes into the _sp_hexin_table preferences, and then navigates back. Cancel navigates back
 * without saving anything. onFinishInflate must run before any click, because it finds the list
 * and the buttons and registers this layout as their click listener.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.action.EQBackAction;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GGDdeSortLayout extends RelativeLayout implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Button cancelButton;
    private Button okButton;
    private TwoGroupAssociatedExpandableList orderList;

    public GGDdeSortLayout(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false,
                18354, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clicks are told apart by comparing the view against the two stored buttons; a click from
        // any other view is ignored.
        if (v == okButton) {
            TwoGroupAssociatedExpandableList.SelectItemInfo selectItemInfo = orderList
                    .getSelectItemInfo();
            // Called on the selection before it is turned into a query string and before its names
            // and indexes are read.
            selectItemInfo.initFromGroups();
            String queryString = selectItemInfo.toQueryString();//保存order_bys内容
            SPConfig.writeString(getContext(), "_sp_hexin_table",
                    "zjlxGgOrder", queryString);
            SPConfig.writeString(getContext(), "_sp_hexin_table",
                    "zjlx_gg_order_by", selectItemInfo.getSortOrderByIdName()); // 个股资金流向排序显示名称
            SPConfig.writeInt(getContext(), "_sp_hexin_table",
                    "zjlx_gg_order_by_id", selectItemInfo.getSortOrderByIdNameId());
            // The selected index of each group is saved under its own key, next to the query
            // string.
            SPConfig.writeInt(getContext(), "_sp_hexin_table",
                    "gg_dde_group1_select_index", selectItemInfo.getFirstItemIndex());
            SPConfig.writeInt(getContext(), "_sp_hexin_table",
                    "gg_dde_group2_select_index", selectItemInfo.getSecondItemIndex());
            // 离开当前页面
            EQBackAction backAction = new EQBackAction(1);
            // Back navigation runs only after all five values have been written.
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), backAction);
        } else if (v == cancelButton) {
            // 取消点击之后，也需要返回上一页
            EQBackAction backAction = new EQBackAction(1);
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), backAction);
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                18353, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        orderList = (TwoGroupAssociatedExpandableList) findViewById(R.id.order_list);
        okButton = (Button) findViewById(com.evtanix.form.R.id.btn_ok);
        cancelButton = (Button) findViewById(com.evtanix.form.R.id.btn_cancel);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    public GGDdeSortLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
