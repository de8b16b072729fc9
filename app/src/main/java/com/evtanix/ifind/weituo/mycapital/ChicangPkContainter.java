/*
 * RelativeLayout that meets the ComponentContainer contract with neutral answers. It supplies no
 * title bar struct, reports the bottom bar as hidden, never consumes back or menu events, and does
 * nothing when moved to the foreground or background, so any behaviour comes from the views placed
 * inside it.
 */
package com.evtanix.ifind.weituo.mycapital;

import android.app.ActionBar;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.meituan.robust.ChangeQuickRedirect;

public class ChicangPkContainter extends RelativeLayout implements ComponentContainer {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ChicangPkContainter(Context context) {
        super(context);
    }

    public ChicangPkContainter(Context context, AttributeSet attrs) {
        super(context, attrs);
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
    public boolean onInnerBack() {
        // Returning false reports the back press as not consumed by this container.
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }
}
