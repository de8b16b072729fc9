/*
 * Receives top-view mode changes and whether the parent may overscroll.
 */
package com.evtanix.hexinuilib.component.tabconfig;

public interface ITopViewModeListener {

    /**
     * 通知顶部view模式变化
     */
    void notifyTopViewMode(boolean topViewMode);

    /**
     * 通知父控件是否可以过度滑动
     */
    void notifyParentOverScroll(boolean able);

}
