/*
 * Holds one process-wide login page listener in a static field. setPageListener replaces any
 * earlier listener, and notifyPageDestroy calls it only when one is set.
 */
package com.evtanix.evmelin.market;

public class LoginPageListenerManager {

    private static OnLoginPageListener pageListener;

    public static OnLoginPageListener getPageListener() {
        return pageListener;
    }

    public static void notifyPageDestroy() {
        if (pageListener != null) {
            pageListener.onPageDestory();
        }
    }

    public static void setPageListener(OnLoginPageListener pageListener) {
        LoginPageListenerManager.pageListener = pageListener;
    }

}
