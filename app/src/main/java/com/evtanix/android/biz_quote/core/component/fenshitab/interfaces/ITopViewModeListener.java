/*
 * Callback pair where one method carries a top-view mode flag and the other an over-scroll notice
 * for the parent.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.interfaces;

public interface ITopViewModeListener {

    void notifyTopViewMode(boolean mode);

    /**
     * 当滑到分时页面顶部时继续上划, 通知父容器
     */
    void notifyParentOverScroll(boolean reachTop);
}
