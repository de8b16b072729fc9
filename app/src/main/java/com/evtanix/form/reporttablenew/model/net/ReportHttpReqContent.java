/*
 * Request content for report HTTP calls: it carries the URL, and getDefaultAlertTime returns
 * ModuleProxy's code for the url name.
 */
package com.evtanix.form.reporttablenew.model.net;

import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.interfacemoudle.proxy.callback.AbsHttpReqContent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ReportHttpReqContent extends AbsHttpReqContent {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ReportHttpReqContent(String realUrl) {
        super(realUrl);
    }

    public ReportHttpReqContent(String urlName, String realUrl) {
        super(urlName, realUrl);
    }

    @Override
    public int getDefaultAlertTime() {
        // A result supplied through PatchProxy takes precedence over the ModuleProxy lookup.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51963, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return ModuleProxy.getUrlCode(this.urlName);
    }
}
