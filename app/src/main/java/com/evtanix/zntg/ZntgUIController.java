/*
 * Keeps two display flags in one shared instance, one for the overlay and one for its guide;
 * isShowing reports true while either is set.
 */
package com.evtanix.zntg;

/**
 * 智能投顾浮层及其引导的显示状态。分时页切换股票时复位，功能面板弹出或点“更多”时收起，
 * 浮层显示期间其他引导不弹出（GuideManager 据 isShowing 判断）。
 */
public class ZntgUIController {

    private static final ZntgUIController INSTANCE = new ZntgUIController();

    /**
     * 浮层正在显示
     */
    private boolean popShowing;
    /**
     * 浮层的引导正在显示
     */
    private boolean guideShowing;

    private ZntgUIController() {
    }

    public static ZntgUIController getInstance() {
        return INSTANCE;
    }

    public boolean isShowing() {
        return popShowing || guideShowing;
    }

    /**
     * Clears only the overlay flag, so isShowing stays true while the guide flag is set.
     */
    public void dismiss() {
        popShowing = false;
    }

    public void dismissGuide() {
        guideShowing = false;
    }

    /**
     * 功能面板弹出时浮层和引导都让位
     */
    public void onFunctionDialogShown() {
        dismiss();
        dismissGuide();
    }

    public void reset() {
        popShowing = false;
        guideShowing = false;
    }
}
