/*
 * Callback taking a HotUpdateModel and whether its update succeeded, and returning a boolean.
 */
package com.evtanix.ifind.net.hotupdate;

/**
 * IHotUpdateResultListener 相关功能封装。
 *
 * 该类用于下载或处理相关资源。
 */
public interface IHotUpdateResultListener {
    boolean updateFinish(HotUpdateModel engine, boolean success);
}
