/*
 * Holds one shared NetModuleActionListener in a static field, with get and set synchronized on the
 * class.
 */
package com.evtanix.inter;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 管理网络模块的入口控制
 *
 */
public class NetModuleManager {

    private static NetModuleActionListener listener;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns null until setListener has been called.
     */
    public static synchronized NetModuleActionListener getListener() {
        return listener;
    }

    public static synchronized void setListener(NetModuleActionListener onNetModuleDataListener) {
        listener = onNetModuleDataListener;
    }
}
