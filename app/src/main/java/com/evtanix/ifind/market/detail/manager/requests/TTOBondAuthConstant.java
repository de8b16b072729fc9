/*
 * Process-wide single instance holding two authorization flags: a string status that starts at
 * "-100" and a boolean report flag that starts false. Callers get the one object through
 * getInstance and then read or overwrite the flags with the plain accessors.
 */
package com.evtanix.ifind.market.detail.manager.requests;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TTOBondAuthConstant {
    /**
     * Hook read by the PatchProxy.proxy call in getInstance; nothing in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static volatile TTOBondAuthConstant instance;//单例
    private String bondAuthStatus = "-100";//是否授权
    private boolean reportAuthStatus = false;


    public static TTOBondAuthConstant getInstance(){
        // When a Robust hot patch supports this method, its result is returned as the instance and
        // the lazy creation below is skipped.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null,changeQuickRedirect, true,  74648, new Class[0], TTOBondAuthConstant.class);
        if (proxy.isSupported) {
            return (TTOBondAuthConstant) proxy.result;
        }
        // Double-checked locking: because instance is volatile, calls after creation skip the
        // lock, and the inner null check stops two threads that both saw null from building two
        // objects.
        if(instance == null){
            // 同步锁，只在对象创建时锁对象
            synchronized(TTOBondAuthConstant.class){
                if(instance == null){
                    instance = new TTOBondAuthConstant();
                }
            }
        }
        return instance;
    }

    public String getBondAuthStatus() {
        return bondAuthStatus;
    }

    public boolean getReportAuthStatus() {
        return reportAuthStatus;
    }

    public void setBondAuthStatus(String bondAuthStatus) {
        this.bondAuthStatus = bondAuthStatus;
    }

    public void setReportAuthStatus(boolean reportAuthStatus) {
        this.reportAuthStatus = reportAuthStatus;
    }
}
