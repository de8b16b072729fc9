/*
 * Holds one process-wide OnRealDataListener and forwards real-time data to it. dispatchRealData
 * passes its four arguments unchanged to whatever listener setListener last stored, and drops them
 * when none is set. The single instance is created lazily by getInstance, and each non-trivial
 * method first asks PatchProxy whether to return its result instead.
 */
package com.evtanix.middleware.data;

import com.evtanix.middleware.session.MiniDataHead;
import com.evtanix.middleware.session.PackageDeliverer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 功能：实时数据回调监听类
 */
public class RealDataSubcriber {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile, so an instance written inside the lock is fully visible to threads that read it
     * through the unlocked first test.
     */
    private static volatile RealDataSubcriber instance = null;

    /**
     * The null test is repeated inside the lock, so threads racing on first use share a
     * single instance.
     */
    public static RealDataSubcriber getInstance() {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105587, new Class[0], RealDataSubcriber.class);
        if (proxy.isSupported) {
            return (RealDataSubcriber) proxy.result;
        }
        if (instance == null) {

            synchronized (RealDataSubcriber.class) {

                if (instance == null) {
                    instance = new RealDataSubcriber();
                }
            }
        }
        return instance;
    }

    /**
     * Only one listener is held at a time. setListener replaces the previous one, and null
     * disables dispatch.
     */
    OnRealDataListener listener;
    public OnRealDataListener getListener() {
        return listener;
    }

    public void dispatchRealData(int dataType, MiniDataHead head, StuffBaseStruct data, PackageDeliverer
            deliverer) {
        if (PatchProxy.proxy(new Object[]{dataType, head, data, deliverer}, this, changeQuickRedirect, false, 105588, new Class[]{Integer.TYPE, MiniDataHead.class, StuffBaseStruct.class, PackageDeliverer.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no listener registered, the data is discarded without any error or queuing.
        if(listener != null) {
            listener.onRealData(dataType,head,data,deliverer);
        }
    }

    public void setListener(OnRealDataListener listener) {
        this.listener = listener;
    }
}
