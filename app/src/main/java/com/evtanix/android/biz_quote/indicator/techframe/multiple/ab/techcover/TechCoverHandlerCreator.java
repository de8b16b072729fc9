/*
 * Provides the AbsPlatformTechCoverHandler used by the multiple-tech framework. Unless PatchProxy
 * supplies the result, create returns a new MultipleTechPlatformTechCoverHandler on each call, so
 * separate calls get separate text maps and download handlers.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.ab.techcover;

import com.evtanix.android.biz_quote.indicator_api.multiple.ab.AbsPlatformTechCoverHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TechCoverHandlerCreator {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static AbsPlatformTechCoverHandler create() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 15915, new Class[0], AbsPlatformTechCoverHandler.class);
        if (result.isSupported) {
            return (AbsPlatformTechCoverHandler) result.result;
        }
        return new MultipleTechPlatformTechCoverHandler();
    }

}
