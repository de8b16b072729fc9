/*
 * Replaces the default no-permission view for bond trading with a variant whose button stays
 * visible and opens the permission application web page, where the base version hides that button.
 * The tip shows the caller's text when it is given, else the bond-trade tip string. It is set as
 * plain text, without the hotline link the base class adds.
 */
package com.evtanix.hexinuilib.component.commonpage.controller;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.R;

/**
 * 债券交易无权限页面，引导申请权限
 */
public class BondBrokerPermissionPageCommonPage extends DefaultCommonPage {
    public BondBrokerPermissionPageCommonPage(Context context) {
        super(context);
    }

    @Override
    public View createNoPermissionView(String text) {
        if(inflater != null){
            View rootView = inflater.inflate(R.layout.layout_not_login_tips, null, false);
            TextView tips = (TextView) rootView.findViewById(R.id.tv_tips);
            if(!TextUtils.isEmpty(text)){
                tips.setText(text);
            }else{
                tips.setText(context.getResources().getString(R.string.ifind_str_f5_bond_trade_no_permission_tip));
            }
            // The tip is a child of the inflated layout, so it carries layout params from its
            // parent. Its width can therefore be pinned to DP_230, truncated to whole pixels.
            ViewGroup.LayoutParams params = tips.getLayoutParams();
            params.width = context.getResources().getDimensionPixelOffset(R.dimen.DP_230);
            tips.setLayoutParams(params);
            Button button = rootView.findViewById(R.id.btn_next);
            button.setText(R.string.ifind_str_f5_trade_permission_check);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppProvider.instance.jumpToPermissionApplyWebView();
                }
            });
            // The size is applied in pixel units because getDimension already converts the dp
            // resource to pixels.
            tips.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.DP_14));
            return rootView;
        }
        return new View(context);
    }
}
