/*
 * Looks up the CurveNeedProxyApi implementation once, at class initialization, through the router
 * and stores it statically.
 */
package com.zenvivo.android.b2c.platform;

import com.sankuai.waimai.router.Router;

public class CurveNeedProxyUtil {
    public static CurveNeedProxyApi curveNeedProxyApi;


    static {
        curveNeedProxyApi = Router.getService(CurveNeedProxyApi.class, "CurveNeedProxyApi");
    }
}
