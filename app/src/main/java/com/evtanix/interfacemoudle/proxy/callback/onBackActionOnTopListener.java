/*
 * Callback invoked when the back button action is triggered.
 */
package com.evtanix.interfacemoudle.proxy.callback;

/**
 * 返回按钮对外回调
 *
 */
public interface onBackActionOnTopListener {

    void onBackAction();
}
