/*
 * Registers fifteen app-wide service implementations with the router's ServiceLoader when a()
 * runs, one put call per interface. Each call binds an interface class to its implementation class
 * under a string key, and these bindings exist only after a() has run. Most keys repeat the
 * interface's simple name, but several differ in case or wording, so callers must use the exact
 * strings given here.
 */
package com.sankuai.waimai.router.generated.service;

import com.evtanix.android.base_cloud_store.config.CloudAppConfig;
import com.evtanix.android.base_common_utils.service.UserProxy;
import com.evtanix.android.ui.statusbar.IStatusBarService;
import com.evtanix.android.ui.statusbar.StatusBarService;
import com.evtanix.android.uiframe.provider.IPageService;
import com.evtanix.commonservice.approvider.interfaces.IAPPService;
import com.evtanix.commonservice.approvider.interfaces.IAppBuryService;
import com.evtanix.commonservice.approvider.interfaces.IHotUpdateService;
import com.evtanix.commonservice.approvider.interfaces.IHummerService;
import com.evtanix.commonservice.approvider.interfaces.IMzPushService;
import com.evtanix.commonservice.approvider.interfaces.IPlayerService;
import com.evtanix.commonservice.approvider.interfaces.IWebService;
import com.evtanix.ifind.HotUpdateServiceImpl;
import com.evtanix.ifind.android.push.MzPushService;
import com.evtanix.ifind.uiframe.abs.provider.IAbsPageService;
import com.evtanix.lib.communication.proxy_api.UserProxyApi;
import com.evtanix.service.APPService;
import com.evtanix.service.AbsPageService;
import com.evtanix.service.BuryPointService;
import com.evtanix.service.HummerService;
import com.evtanix.service.PageService;
import com.evtanix.service.PlayerService;
import com.evtanix.service.WebService;
import com.evtanix.thslogin.provider.SidPermissionService;
import com.evtanix.thslogin_export.service.provide.interfaces.ISidPermissionService;
import com.zenvivo.android.b2c.platform.CurveNeedProxy;
import com.zenvivo.android.b2c.platform.CurveNeedProxyApi;
import com.zenvivo.android.b2c.platform.SelfStockProxy;
import com.zenvivo.android.b2c.platform.SelfStockProxyApi;
import com.zenvivo.android.config_cloud_api.IAppConfigApi;
import com.sankuai.waimai.router.service.ServiceLoader;

@SuppressWarnings("rawtypes")
public class ServiceInit_9aa141380a3afb8efdc420b5a0a542e1 {
    public static void a() {
        // The key starts with a lowercase "i", unlike most keys in this method such as
        // "IPageService", so it does not match the interface's simple name.
        ServiceLoader.put(IWebService.class, "iWebService", WebService.class, true);
        ServiceLoader.put(SelfStockProxyApi.class, "SelfStockProxyApiImpl", SelfStockProxy.class, true);
        // Uses the key "default" and binds the config interface to CloudAppConfig, whose name does
        // not follow the interface's name.
        ServiceLoader.put(IAppConfigApi.class, "default", CloudAppConfig.class, true);
        ServiceLoader.put(IAbsPageService.class, "IAbsPageService", AbsPageService.class, true);
        // The only entry in this method that passes false as the singleton flag; every other call
        // here passes true.
        ServiceLoader.put(ISidPermissionService.class, "ISidPermissionService", SidPermissionService.class, false);
        ServiceLoader.put(IMzPushService.class, "IMzPushService", MzPushService.class, true);
        ServiceLoader.put(CurveNeedProxyApi.class, "CurveNeedProxyApi", CurveNeedProxy.class, true);
        ServiceLoader.put(IPlayerService.class, "IPlayerService", PlayerService.class, true);
        ServiceLoader.put(IHummerService.class, "IHummerService", HummerService.class, true);
        ServiceLoader.put(IPageService.class, "IPageService", PageService.class, true);
        // Like the web service entry, this key begins with a lowercase "i" ("iAPPService"), not
        // the interface's "IAPPService".
        ServiceLoader.put(IAPPService.class, "iAPPService", APPService.class, true);
        ServiceLoader.put(IHotUpdateService.class, "IHotUpdateService", HotUpdateServiceImpl.class, true);
        // The key "statusBarService" is camel-case and drops the leading "I" of IStatusBarService.
        ServiceLoader.put(IStatusBarService.class, "statusBarService", StatusBarService.class, true);
        // Binds UserProxyApi to UserProxy under "UserProxyApiImpl", a key that matches neither
        // class name as it stands.
        ServiceLoader.put(UserProxyApi.class, "UserProxyApiImpl", UserProxy.class, true);
        ServiceLoader.put(IAppBuryService.class, "IAppBuryService", BuryPointService.class, true);
    }
}
