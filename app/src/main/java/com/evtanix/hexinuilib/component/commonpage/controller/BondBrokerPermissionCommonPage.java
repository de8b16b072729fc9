/*
 * Builds the bond-trading no-permission view on top of BondCommonPage. It shows a fixed tip and a
 * visible button with a rounded skin-colored background. Tapping the button opens the permission
 * application web page. The text argument is ignored, so the tip is the bond-trade resource string
 * whatever is passed.
 */
package com.evtanix.hexinuilib.component.commonpage.controller;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.R;
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil;

/**
 * 债券交易无权限页面，引导申请权限
 */
public class BondBrokerPermissionCommonPage extends BondCommonPage {
    public BondBrokerPermissionCommonPage(Context context) {
        super(context);
    }

    @Override
    public View createNoPermissionView(String text) {
        if(inflater != null){
            View rootView = inflater.inflate(R.layout.ifind_f5_table_state_fragment, null, false);
            TextView tips = rootView.findViewById(R.id.id_table_state_str);
            TextView statusBtn = rootView.findViewById(R.id.id_table_state_Button);
            // The button is made visible here, so it appears whatever visibility the layout gives
            // it.
            statusBtn.setVisibility(View.VISIBLE);
            tips.setText(R.string.ifind_str_f5_bond_trade_no_permission_tip);
            statusBtn.setText(R.string.ifind_str_f5_trade_permission_check);
            // The background is a rounded drawable with its corner radius taken from DP_4, filled
            // with the color_E1 skin color as it resolves when the view is built.
            statusBtn.setBackground(new HxDrawableUtil.Builder(Color.TRANSPARENT)
                    .cornerRadius(context.getResources().getDimension(R.dimen.DP_4))
                    .solidColor(SkinManager.getInstance().getColor(R.color.color_E1)).build());
            statusBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppProvider.instance.jumpToPermissionApplyWebView();
                }
            });
            return rootView;
        }
        // Without an inflater, a blank view keeps the return value non-null.
        return new View(context);
    }
}
