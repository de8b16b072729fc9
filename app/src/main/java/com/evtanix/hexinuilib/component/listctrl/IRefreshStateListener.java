/*
 * Lets other code ask whether a refresh is currently running.
 */
package com.evtanix.hexinuilib.component.listctrl;

/**
 * Description: 通知刷新状态
 */

public interface IRefreshStateListener {

    boolean isRefreshing();
}
