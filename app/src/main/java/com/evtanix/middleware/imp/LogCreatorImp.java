/*
 * Implements the ILogCreator factory method. createLog first offers the call to the redirect in
 * changeQuickRedirect and returns the BaseLog it yields when the call is handled; otherwise the
 * method returns null.
 */
package com.evtanix.middleware.imp;

import com.evtanix.ifind.tool.log.ILogCreator;
import com.evtanix.ifind.tool.log.item.BaseLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LogCreatorImp implements ILogCreator {
    /**
     * Public and static so the Robust runtime can assign it; createLog passes it with id 106105.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public LogCreatorImp() {
    }

    @Override // com.evtanix.ifind.tool.log.ILogCreator
    public BaseLog createLog(String type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 106105, new Class[]{String.class}, BaseLog.class);
        if (proxy.isSupported) {
            return (BaseLog) proxy.result;
        }
        type.hashCode();
        return null;
    }
}
