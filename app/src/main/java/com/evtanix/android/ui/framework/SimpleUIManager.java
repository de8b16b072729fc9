/*
 * A UI manager that keeps only the frame id it was built with. handleStatus compares a key code
 * against that id, and every other callback and getter here does nothing or returns null. The
 * Activity and Handler go to AbstractUIManager, and the stock code argument is not stored.
 */
package com.evtanix.android.ui.framework;

import android.app.Activity;
import android.os.Handler;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.evtanix.android.ui.Page;
import com.evtanix.app.event.struct.ScreenChangeStackInfo;
import com.evtanix.ifind.tool.action.EQBackAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.router.frame.UIController;
import com.evtanix.router.frame.UIDisplayer;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 简单UI管理器
 */
public class SimpleUIManager extends AbstractUIManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Frame id passed to the constructor as initFrameId; it is the only state this class keeps and
     * is read only by handleStatus.
     */
    private int startFrameId;

    public SimpleUIManager(Activity activity, Handler mHandler, int initFrameId, String stockCodeInfo) {
        super(activity, mHandler);
        this.startFrameId = initFrameId;
    }

    @Override
    public void init() {
    }

    @Override
    public void handleBackAction(@NonNull EQBackAction action) {

    }

    @Override
    public void handleGotoFrame(EQGotoFrameAction newPageaction) {
    }

    @Override
    public void handleStockAction(int changedframeId, EQBasicStockInfo stockInfo) {
    }

    @Override
    public void onScreenChanged(ScreenChangeStackInfo screenChangeStackInfo) {
    }

    @Override
    public void handleStockNavigation(int changedPageId,
                                      EQBasicStockInfo stockInfo) {

    }

    @Override
    public void reset() {
    }

    @Override
    public UIController getCurrentUIController() {
        return null;
    }

    @Override
    public UIController getDefaultUIController() {
        return null;
    }

    public ViewGroup getContainerView() {
        return null;
    }

    @Override
    public void setStatus(int keyCode) {
    }

    @Override
    public void attachDisplayer(UIDisplayer displayer) {
    }

    @Override
    public boolean handleStatus(int keyCode) {
        // Claims a status only when keyCode equals the starting frame id; for example, a manager
        // built with 2201 returns true for 2201 and false for any other code.
        return startFrameId == keyCode;
    }

    @Override
    public void resetUI() {
    }

    @Override
    public void refreshUI() {
    }

    @Override
    public void onConfigurationChanged() {
    }

    @Override
    public void onPageReady() {
    }

    @Override
    public Page getCurrentPage() {
        return null;
    }
}
