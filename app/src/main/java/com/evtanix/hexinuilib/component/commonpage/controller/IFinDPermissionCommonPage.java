/*
 * Replaces only the no-permission view with its own layout and fills the tip only when caller text
 * is given and the layout has tv_tips; every other state uses the default page.
 */
package com.evtanix.hexinuilib.component.commonpage.controller;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evtanix.hexinuilib.R;

/**
 * iFinD 特殊UI展示处理
 */
public class IFinDPermissionCommonPage extends DefaultCommonPage {
    public IFinDPermissionCommonPage(Context context) {
        super(context);
    }

    @Override
    public View createNoPermissionView(String text) {
        if(inflater != null){
            View rootView = inflater.inflate(R.layout.layout_not_ifind_tips, null, false);
            TextView tips = (TextView) rootView.findViewById(R.id.tv_tips);
            if(!TextUtils.isEmpty(text) && tips != null){
                tips.setText(text);
            }
            return rootView;
        }
        // Without an inflater, a blank view keeps the return value non-null.
        return new View(context);
    }
}
