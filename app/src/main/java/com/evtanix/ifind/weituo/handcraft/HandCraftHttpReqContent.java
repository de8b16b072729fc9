/*
 * Request descriptor that hands a URL name and real URL to AbsHttpReqContent and overrides only
 * the default alert time. That value is the code ModuleProxy.getUrlCode gives for urlName, unless
 * PatchProxy returns a supported result first.
 */
package com.evtanix.ifind.weituo.handcraft;

import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.interfacemoudle.proxy.callback.AbsHttpReqContent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HandCraftHttpReqContent extends AbsHttpReqContent {

public static ChangeQuickRedirect changeQuickRedirect;
    public HandCraftHttpReqContent(String mUrlName, String mRealUrl) {
        super(mUrlName,mRealUrl);
    }
    
    @Override
    public int getDefaultAlertTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92773, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return ModuleProxy.getUrlCode(urlName);
    }
}
