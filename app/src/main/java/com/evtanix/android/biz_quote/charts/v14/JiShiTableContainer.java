/*
 * Holds a navigation bar and a DDE table laid out from XML, and once inflation ends it hands the
 * table to the bar through setItemClick. Its ComponentContainer callbacks do nothing: they report
 * no title struct, no bottom bar, and leave back presses and menu items unhandled.
 */
package com.evtanix.android.biz_quote.charts.v14;

import android.app.ActionBar;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.evtanix.android.biz_frame.uiframe.ComponentContainer;
import com.evtanix.android.component.JiShiDDENavigationBar;
import com.evtanix.android.component.JiShiDDETable;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import hux.m.R;

public class JiShiTableContainer extends LinearLayout implements ComponentContainer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private JiShiDDENavigationBar navigationBar;
    private JiShiDDETable table;

    public JiShiTableContainer(Context context) {
        super(context);
    }

    public JiShiTableContainer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        return null;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerRemove() {

    }

    @Override
    public void onFinishInflate() {
        // When a Robust patch handles this method, PatchProxy reports the call as supported and
        // everything below is skipped, super.onFinishInflate included.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10388, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // Child views can be found only after inflation has finished, so both lookups live here
        // and not in the constructors; the two ids come from different R classes.
        this.navigationBar = (JiShiDDENavigationBar) findViewById(R.id.title);
        this.table = (JiShiDDETable) findViewById(com.evtanix.ifind.android.R.id.myGGDdeTable);
        JiShiDDENavigationBar jiShiDDENavigationBar = this.navigationBar;
        // Only the bar is null-checked, so a layout without the bar leaves the table unconnected,
        // while a missing table id passes null to setItemClick.
        if (jiShiDDENavigationBar != null) {
            jiShiDDENavigationBar.setItemClick(this.table);
        }
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }
}
