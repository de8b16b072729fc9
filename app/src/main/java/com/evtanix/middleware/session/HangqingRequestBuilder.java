/*
 * Request builder that keeps the base initialisation for a business type and then forces the
 * request id to -2.
 */
package com.evtanix.middleware.session;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HangqingRequestBuilder extends AbsRequestBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;

    public HangqingRequestBuilder(int bizType) {
        super(bizType);
    }




    @Override
    public void initParams(int bizType) {
        if (PatchProxy.proxy(new Object[]{bizType}, this, changeQuickRedirect, false, 106665,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        super.initParams(bizType);
        // Set after super.initParams so it overrides whatever request id the base class assigned.
        requestParams.requestId = -2;


    }
}
