/*
 * A LinearLayout that acts as both a component and a component container, with empty lifecycle,
 * lock and activity callbacks. Its only active behavior is passing onFinishInflate to super and
 * giving the host a title bar struct marked invisible. getBottomVisiable, onMenuItemSelected and
 * onInnerBack report false, and OnNotifyProcess returns 0.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.invest;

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
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LuyanInvestStation extends LinearLayout implements ComponentContainer, Component {
    /**
     * Patch hook consulted by the PatchProxy guards in this class; when a guard reports
     * isSupported, the method returns early with the patch's result instead of running its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public LuyanInvestStation(Context context) {
        super(context);
    }

    public LuyanInvestStation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LuyanInvestStation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        // When a patch handles this call, the whole body, including super.onFinishInflate, is
        // skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66663, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();

    }


    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onRemove() {

    }

    @Override
    public void creatCustomTitleView(ActionBar abar) {

    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66664, new Class[0], TitleBarStruct.class);
        if (result.isSupported) {
            return (TitleBarStruct) result.result;
        }
        // Without a patch, each call returns a new struct with only its visibility set to false.
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        titleBarStruct.setTitleBarVisible(false);
        return titleBarStruct;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public int OnNotifyProcess(String str) {
        // Returns 0 for every notification string without reading it.
        return 0;
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public void onActivity() {

    }

}
