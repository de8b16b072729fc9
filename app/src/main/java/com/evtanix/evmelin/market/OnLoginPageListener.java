/*
 * Callback that LoginPageListenerManager.notifyPageDestroy invokes on the registered listener.
 */
package com.evtanix.evmelin.market;

public interface OnLoginPageListener {

    void onPageDestory();

}
