/*
 * Callback that fills one row's local SwipeMenu, adapted by SwipeMenuListView.setMenuCreator.
 */
package com.evtanix.ifind.weituo.hkustrade.view;

/**
 * 为持仓列表的每一行创建侧滑菜单按钮。
 */
public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
