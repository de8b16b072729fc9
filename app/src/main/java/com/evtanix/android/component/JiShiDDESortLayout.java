/*
 * A sort-settings panel with an order list and OK and Cancel buttons. On OK it reads the selection
 * from the two-group expandable list, saves the resulting query string, the order-by name and id,
 * and both group indexes to the "_sp_hexin_table" preferences, then leaves the page with an
 * EQBackAction. Cancel leaves the page the same way without writing anything. onFinishInflate must
 * run first, because it binds the list and the two buttons that onClick compares against.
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

public class JiShiDDESortLayout extends RelativeLayout implements View.OnClickListener {
    /**
     * When PatchProxy.proxy reports isSupported for a call, the method returns at once and its own
     * body does not run; each overridden method here begins with that check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TwoGroupAssociatedExpandableList orderList;
    private Button okButton;
    private Button cancelButton;

    public JiShiDDESortLayout(Context context) {
        super(context);
    }

    public JiShiDDESortLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18388, new Class[0], void.class).isSupported) {
            return;
        }
        super.onFinishInflate();

        orderList = findViewById(R.id.order_list);
        okButton = findViewById(com.evtanix.form.R.id.btn_ok);
        cancelButton = findViewById(com.evtanix.form.R.id.btn_cancel);

        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18389, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        if (v == okButton) {
            // initFromGroups runs on the selection before toQueryString and the getters read from
            // it. The five writes below all go to the same "_sp_hexin_table" file under separate
            // keys.
            final TwoGroupAssociatedExpandableList.SelectItemInfo itemInfo = orderList.getSelectItemInfo();
            itemInfo.initFromGroups();
            String orderStr = itemInfo.toQueryString();
            SPConfig.writeString(getContext(), "_sp_hexin_table", "zjlxLiquidityOrder", orderStr);
            SPConfig.writeString(getContext(), "_sp_hexin_table", "zjlx_liquidity_order_by", itemInfo.getSortOrderByIdName());
            SPConfig.writeInt(getContext(), "_sp_hexin_table", "zjlx_liquidity_order_by_id", itemInfo.getSortOrderByIdNameId());
            SPConfig.writeInt(getContext(), "_sp_hexin_table", "jishi_dde_group1_select_index", itemInfo.getFirstItemIndex());
            SPConfig.writeInt(getContext(), "_sp_hexin_table", "jishi_dde_group2_select_index", itemInfo.getSecondItemIndex());

            // Both branches leave the page the same way. Only OK saves anything, so Cancel keeps
            // whatever was stored before.
            EQBackAction action = new EQBackAction(1);
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action);

        } else if (v == cancelButton) {
            EQBackAction action = new EQBackAction(1);
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action);
        }
    }
}
