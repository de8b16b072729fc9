/*
 * Contract for a pluggable content page that supplies its own view and is refreshed with an
 * EQBasicStockInfo plus extra arguments. It follows foreground, background and working-flag
 * lifecycle calls, and it inherits load-failure listener registration.
 */
package com.evtanix.hexinuilib.component.listctrl;

import android.view.View;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

public interface ITTOThirContent extends ITTOTLoadStatuePage {

    View getShowView();

    void refreshPage(EQBasicStockInfo mStockInfo, Object... args);

    /**
     * 保存当前页面状态
     */
    void savePageState();

    boolean isWorking();
    void setWorking(boolean isWorking);

    /**
     * 登入到前台
     */
    void onForeGround();

    void onActivity();

    /**
     * 激活状态进入后台
     */
    void onBackGround();
    void clearUI();

    void themeChanged();
}
