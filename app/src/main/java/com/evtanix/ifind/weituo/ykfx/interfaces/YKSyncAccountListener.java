/*
 * Called once profit-and-loss account syncing finishes successfully.
 */
package com.evtanix.ifind.weituo.ykfx.interfaces;

/**
 * 盈亏账号同步完成的回调。
 */
public interface YKSyncAccountListener {

    void notifySyncSucc();
}
