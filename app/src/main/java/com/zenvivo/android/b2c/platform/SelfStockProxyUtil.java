/*
 * Resolves the SelfStockProxyApi implementation once, at class load, through the router under
 * IMPL_KEY into a shared static field.
 */
package com.zenvivo.android.b2c.platform;

import com.sankuai.waimai.router.Router;

public class SelfStockProxyUtil {
    public static SelfStockProxyApi selfStockProxyApi;


    static {
        selfStockProxyApi = (SelfStockProxyApi) Router.getService(SelfStockProxyApi.class, SelfStockProxyApi.IMPL_KEY);
    }
}
