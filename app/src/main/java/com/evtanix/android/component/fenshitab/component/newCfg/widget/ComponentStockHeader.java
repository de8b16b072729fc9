/*
 * Stock header view built on LinearLayout that receives click and header-change callbacks. Both
 * callbacks have empty bodies and getStockInfo returns null, so the view only lays out its
 * children.
 */
package com.evtanix.android.component.fenshitab.component.newCfg.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.evtanix.android.component.fenshitab.component.newCfg.OnHeaderChangeListener;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.meituan.robust.ChangeQuickRedirect;

public class ComponentStockHeader extends LinearLayout implements View.OnClickListener, OnHeaderChangeListener {
    /**
     * Robust hot-patch hook; while it is null, each method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public ComponentStockHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onHeaderChange(int sortId, int sortOrder) {

    }

    /**
     * Always yields null.
     */
    @Override
    public EQBasicStockInfo getStockInfo() {
        return null;
    }

    @Override
    public void onClick(View v) {

    }
}
