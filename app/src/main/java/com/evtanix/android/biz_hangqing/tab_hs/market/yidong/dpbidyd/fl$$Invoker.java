/*
 * Bridges a script-side call to FalconCallAuctionInteraction. getComponent supplies a new instance
 * unless a patch supplies one, and getMethods advertises the single supported API name. invoke
 * matches apiName against that same name. On a match it converts the first argument to a
 * CallAuctionParam, calls the static callAuctionTabInteraction with the context and the script
 * callback, and returns null. The component instance passed to invoke is not used.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.dpbidyd;

import com.didi.hummer.core.util.HMGsonUtil;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.falcon.FalconContext;
import com.zenvivo.android.b2c.falcon.api.FalconCallback;
import com.zenvivo.android.b2c.falcon.api.IInvoker;

import java.util.Map;

public class fl$$Invoker implements IInvoker<FalconCallAuctionInteraction> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getName() {
        return "fl";
    }

    @Override
    public boolean isHost() {
        return false;
    }

    @Override
    public FalconCallAuctionInteraction getComponent() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5341, new Class[0], FalconCallAuctionInteraction.class);
        // Without a supporting patch, each call builds a fresh FalconCallAuctionInteraction, so no
        // state is kept between calls here.
        return proxy.isSupported ? (FalconCallAuctionInteraction) proxy.result : new FalconCallAuctionInteraction();
    }

    @Override
    public Object invoke(FalconContext context, FalconCallAuctionInteraction instance, String componentName, String apiName, FalconCallback jsCallBack, Object[] params) {
        // Stays null when params is empty, and that null is what gets forwarded to
        // callAuctionTabInteraction.
        FalconCallAuctionInteraction.Companion.CallAuctionParam callAuctionParam = null;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, instance, componentName, apiName, jsCallBack, params}, this, changeQuickRedirect, false, 5342, new Class[]{FalconContext.class, FalconCallAuctionInteraction.class, String.class, String.class, FalconCallback.class, Object[].class}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        // Any other apiName falls through to the final return null without calling anything. This
        // string must stay in step with the one listed in getMethods.
        if (apiName.equals("callAuctionTabInteraction")) {
            // Only params[0] is read; any further arguments are ignored.
            if (params.length > 0) {
                // JSON strings and maps are parsed into the param type; anything else is passed through as is
                callAuctionParam = (params[0] instanceof String && (HMGsonUtil.d((String) params[0]) || HMGsonUtil.c((String) params[0])))
                        ? (FalconCallAuctionInteraction.Companion.CallAuctionParam) HMGsonUtil.a((String) params[0], new TypeToken<FalconCallAuctionInteraction.Companion.CallAuctionParam>() {
                }.getType())
                        : !(params[0] instanceof Map) ? (FalconCallAuctionInteraction.Companion.CallAuctionParam) params[0]
                        : (FalconCallAuctionInteraction.Companion.CallAuctionParam) HMGsonUtil.a(HMGsonUtil.g(params[0]), new TypeToken<FalconCallAuctionInteraction.Companion.CallAuctionParam>() {
                }.getType());
            }
            FalconCallAuctionInteraction.callAuctionTabInteraction(context, callAuctionParam, jsCallBack);
            return null;
        }
        return null;
    }

    @Override
    public String[] getMethods() {
        // Lists the one name invoke handles. Adding an API means adding it both here and as a
        // branch in invoke.
        return new String[]{"callAuctionTabInteraction"};
    }
}
