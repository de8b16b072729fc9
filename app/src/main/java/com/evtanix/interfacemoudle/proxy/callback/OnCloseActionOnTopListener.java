/*
 * Callback invoked when the close button action is triggered.
 */
package com.evtanix.interfacemoudle.proxy.callback;

/**
 * close按钮对外回调
 *
 */
public interface OnCloseActionOnTopListener {

    void onCloseAction();
}
