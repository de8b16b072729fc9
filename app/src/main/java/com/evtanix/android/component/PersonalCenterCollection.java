/*
 * LinearLayout that satisfies both ComponentContainer and Component without adding behaviour.
 * Every lifecycle, lock and background callback is empty. getTitleStruct returns null,
 * OnNotifyProcess returns 0, and the back, menu and bottom-visibility queries all return false, so
 * whatever it hosts comes only from its layout children.
 */
package com.evtanix.android.component;

import android.app.ActionBar;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 类描述：收藏UI
 */
public class PersonalCenterCollection extends LinearLayout implements ComponentContainer, Component {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Instantiates a new collection component container.
     *
     * @param context the context
     */
    public PersonalCenterCollection(Context context) {
        super(context);
    }

    /**
     * Instantiates a new collection component container.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public PersonalCenterCollection(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public TitleBarStruct getTitleStruct() {
        // Returns null rather than an empty struct, so any caller must handle a missing title.
        return null;
    }

    @Override
    public int OnNotifyProcess(String arg0) {
        // Always returns 0 and ignores the notification text.
        return 0;
    }

    @Override
    public void creatCustomTitleView(ActionBar arg0) {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void lock() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground() {

    }

    @Override
    public boolean onInnerBack() {
        // Returning false reports the back press as not consumed here.
        return false;
    }

    @Override
    public void unlock() {

    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        // No menu item is handled, so false is returned for every item.
        return false;
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onRemove() {

    }

    @Override
    public void parseRuntimeParam(EQParam param) {

    }

}
