/*
 * A RelativeLayout that implements the container, component, VIP state, theme, scroll, node and
 * CBAS listener interfaces, but every method body is empty or returns a fixed null, false or 0.
 * Nothing is stored, so calls in any order leave the view as a plain RelativeLayout beyond what
 * its two constructors pass to the superclass.
 */
package com.evtanix.android.component.firstpage.tab;

import android.app.ActionBar;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evtanix.android.biz_frame.uiframe.ComponentContainer;
import com.evtanix.android.component.firstpage.FirstPageNodeAddedListener;
import com.evtanix.android.component.firstpage.FirstPageNodeCreateCompletedListener;
import com.evtanix.android.ui.listener.OnConponentCreateCbasId;
import com.evtanix.android.ui.listener.OnPageSendShowCBAS;
import com.evtanix.android.view.ViewScroller;
import com.evtanix.app.AppNetOperationManager;
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.meituan.robust.ChangeQuickRedirect;

public class FirstPageContainer extends RelativeLayout implements ComponentContainer, Component,
        AppNetOperationManager.VipStateListener, OnThemeChangeListener, OnConponentCreateCbasId, FirstPageNodeCreateCompletedListener, ViewScroller.OnScrollFinishedListener, FirstPageNodeAddedListener,
        OnPageSendShowCBAS {

    public static ChangeQuickRedirect changeQuickRedirect;

    public FirstPageContainer(Context context) {
        super(context);
    }

    public FirstPageContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void notifyThemeChanged() {

    }

    @Override
    public void notifyNodeCreateCompleted() {

    }

    @Override
    public void notifyNodeAdded(ViewGroup node) {

    }

    @Override
    public void onScrollFinished(boolean end) {

    }

    /**
     * Returns null instead of a CBAS id, whatever cbas is passed in.
     */
    @Override
    public String onComponentCreateCbasId(String cbas) {
        return null;
    }

    /**
     * No title bar description is supplied; the caller gets null.
     */
    @Override
    public TitleBarStruct getTitleStruct() {
        return null;
    }

    /**
     * Returns false on every call; no inner back handling takes place.
     */
    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onCBASForeground() {

    }

    @Override
    public void parseRuntimeParam(EQParam p) {

    }

    @Override
    public void onForeground() {

    }

    /**
     * Ignores data and returns 0.
     */
    @Override
    public int OnNotifyProcess(String data) {
        return 0;
    }

    @Override
    public void onPageFinishInflate() {

    }

    /**
     * The VIP state is dropped; no field records it, so later calls cannot read it back.
     */
    @Override
    public void notifyVipState(int state) {

    }

    @Override
    public void onRemove() {

    }

    @Override
    public void onComponentContainerRemove() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    /**
     * Returns false for bottom visibility on every call.
     */
    @Override
    public boolean getBottomVisiable() {
        return false;
    }
}
