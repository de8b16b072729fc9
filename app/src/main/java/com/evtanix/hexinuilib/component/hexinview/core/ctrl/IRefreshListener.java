/*
 * Single callback invoked when a page is pulled to refresh.
 */
package com.evtanix.hexinuilib.component.hexinview.core.ctrl;

/**
 *  可刷新页面的上下拉刷新回调事件
 */
public interface IRefreshListener {

    void onRefresh();

}
