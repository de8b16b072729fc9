/*
 * LinearLayout subclass whose requestData, onActivity and initTheme methods have empty bodies, so
 * calling them changes nothing and the view only lays out its inflated children.
 */
package com.evtanix.android.component.fenshitab.component.newCfg.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.meituan.robust.ChangeQuickRedirect;

public class RQQDLayout extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RQQDLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignores the given stock info, null included.
     */
    public void requestData(EQBasicStockInfo stockInfo) {

    }

    public void onActivity() {

    }

    public void initTheme() {

    }
}
