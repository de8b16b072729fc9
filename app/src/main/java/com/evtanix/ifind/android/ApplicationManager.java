/*
 * Drives application startup through a lazily created singleton. initCore is given the Application
 * and sets up privacy levels, logging, domain resolution, middleware hooks, security and boot
 * timing in every process, then calls initMainProcess. initMainProcess goes on only when the
 * current process name equals the package name; there it runs a long ordered chain of theme, IM,
 * OkHttp, risk control, listeners, router, logging, script engines, monitoring and indicator
 * setup, some of it on HexinThreadPool. State shared across calls is the static appInfoConfig read
 * by log upload and one AtomicBoolean guarding the cookie observer. Nearly every method first asks
 * PatchProxy.proxy for a replacement result.
 */
package com.evtanix.ifind.android;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.StrictMode;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.window.embedding.SplitController;

import com.blankj.utilcode.util.LogUtils;
import com.didi.hummer.Hummer;
import com.didi.hummer.HummerConfig;
import com.didi.hummer.context.HummerContext;
import com.didi.hummer.core.util.DebugUtil;
import com.didi.hummer.register.HummerRegister$$ifind_module;
import com.evtanix.android.activity.ThemeManager;
import com.evtanix.android.auth.AccountTypeManager;
import com.evtanix.android.base_common_util.ApplicationUtil;
import com.evtanix.android.base_common_util.GlobalHandler;
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.DrawLineInit;
import com.evtanix.android.biz_quote.indicator.process.FormulaIndicatorInit;
import com.evtanix.android.component.AuthProductBuyRequest;
import com.evtanix.android.component.aime.AimeEntranceViewManager;
import com.evtanix.android.component.homepage.request.HummerRequestManager;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxy;
import com.evtanix.android.component.supercall.im.ImSdkInit;
import com.evtanix.android.component.supercall.util.IMApplication;
import com.evtanix.android.dsl.falcon.FalconMenuConfig;
import com.evtanix.android.dsl.falcon.adapter.FalconCollectAdapter;
import com.evtanix.android.dsl.falcon.adapter.FalconTrackEventAdapter;
import com.evtanix.android.dsl.hummer.core.http.FalconHttpAdapter;
import com.evtanix.android.monitor.HXMonitor;
import com.evtanix.android.monitor.config.IMonitorAppConfig;
import com.evtanix.android.monitor.config.AppConfigDefaults;
import com.evtanix.android.monitor.customize.HXEventMonitorPlugin;
import com.evtanix.android.monitor.http.HXHttpMonitorPlugin;
import com.evtanix.android.monitor.performance.HXPerformancePlugin;
import com.evtanix.android.monitor.web.HXWebMonitorPlugin;
import com.evtanix.android.service.push.GetPropJni;
import com.evtanix.android.theme.attrmodel.AttrFactory;
import com.evtanix.android.ui.parallel.SwitchInstanceForGoogle;
import com.evtanix.android.weituo.hstrade.util.UserInfoUtil;
import com.evtanix.b2c.android.devicefingerprint.DeviceRiskControlManager;
import com.evtanix.b2c.android.devicefingerprint.dispose.DisposeHandler;
import com.evtanix.b2c.android.devicefingerprint.support.ManagementSupport;
import com.evtanix.b2c.android.voiceplayercomponent.log.VoiceLog;
import com.evtanix.commonservice.approvider.interfaces.IAPPService;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.form.reporttablenew.ReportAction;
import com.evtanix.hexinuilib.component.tabconfig.TabItemData;
import com.evtanix.hexinuilib.component.tabconfig.TabLayoutConfig;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener;
import com.evtanix.hexinuilib.component.webview.CompactWebView;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.hxcbas.NewCBASUtil;
import com.evtanix.evmelin.auth.RiskDisposeHandler;
import com.evtanix.hxutils.HexinThreadPool;
import com.evtanix.ifind.android.burypoint.datadeal.CBASMiddlewareProxy;
import com.evtanix.ifind.android.hummer.HxNativeWebEngineInitializaor;
import com.evtanix.ifind.android.module.SuperCallModuleProxyImp;
import com.evtanix.ifind.android.push.PushConnectThirdJar;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.biz.media.MediaConstants;
import com.evtanix.ifind.dialog.HxResourcesProxy;
import com.evtanix.ifind.elk.ElkLogUploadManager;
import com.evtanix.ifind.elk.TraceLogHandler;
import com.evtanix.ifind.fileupdate.FileUpdateCtrl;
import com.evtanix.ifind.login.CookieManager;
import com.evtanix.ifind.login.UserInfoManager;
import com.evtanix.ifind.login.listener.IOnUserIdChangeListener;
import com.evtanix.ifind.login.listener.UserChangeListener;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.start.LogoSettingTheme;
import com.evtanix.ifind.start.monitor.AppBootHelper;
import com.evtanix.ifind.start.monitor.AppExperience;
import com.evtanix.ifind.tab.TabConfig;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.bean.cbas.CBASUtil;
import com.evtanix.ifind.tool.date.ServerTimeProvider;
import com.evtanix.ifind.tool.log.HxLogManager;
import com.evtanix.ifind.tool.manager.ActivityLifeCycleManager;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.weituo.usercontrol.UserCtrlUtils;
import com.evtanix.ifind.weituo.wtmodule.WTModuleManager;
import com.evtanix.inter.NetModuleManager;
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener;
import com.evtanix.middleware.ExceptionReport;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.RuntimeDataUtil;
import com.evtanix.middleware.TradeMethod;
import com.evtanix.middleware.imp.CustomAttrFactoryImp;
import com.evtanix.middleware.imp.HXException;
import com.evtanix.middleware.imp.HxResourcesImp;
import com.evtanix.middleware.imp.InterfaceImp;
import com.evtanix.middleware.imp.LogImp;
import com.evtanix.middleware.imp.NetModuleImp;
import com.evtanix.middleware.imp.NetModuleProxyImpl;
import com.evtanix.middleware.imp.ReportActionImp;
import com.evtanix.middleware.security.SecurityModuleManager;
import com.evtanix.middleware.session.AuthProcessListenerManager;
import com.evtanix.middleware.session.CommunicationServiceImpl;
import com.evtanix.net.HxOkHttp3;
import com.evtanix.net.okhttp.OkHttpUtils;
import com.evtanix.netmodule.util.ModuleManager;
import com.evtanix.permissionlibrary.HeXinCheckPermissions;
import com.evtanix.uicomponents.theme.ColorBlindnessManager;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.jiechic.library.android.snappy.Snappy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.appinfoprovider.AppInfoProvider;
import com.zenvivo.android.b2c.cloudstore.service.CloudStoreApp;
import com.zenvivo.android.b2c.falcon.FalconSDK;
import com.zenvivo.android.b2c.falcon.api.FalconInvokerRegister$$ifind_module;
import com.zenvivo.android.b2c.falcon.main.Falcon;
import com.zenvivo.android.b2c.falcon.main.FalconAppConfig;
import com.zenvivo.android.b2c.falcon.main.listener.ApiRegisterListener;
import com.zenvivo.android.b2c.falcon.page.FontSize;
import com.zenvivo.android.b2c.http.domain.THSDomainResolver;
import com.zenvivo.android.b2c.http.domain.impl.THSDomainEnableCallBack;
import com.zenvivo.android.b2c.privacy.plugin.sdk.PrivacyProxy;
import com.zenvivo.android.b2c.privacy.provider.PrivacyConfig;
import com.zenvivo.android.b2c.privacy.provider.PrivacyResolver;
import com.zenvivo.android.b2c.tools.loggerupload.configs.TextAppInfoConfig;
import com.zenvivo.customSynthesize.library.SynthesizeConfig;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultRootUriHandler;
import com.sankuai.waimai.router.components.DefaultLogger;
import com.sankuai.waimai.router.core.Debugger;
import com.wy.lib.wytrace.ArtMethodTrace;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import net.ossrs.yasea.YeseaConstants;

import okhttp3.Cache;
import okhttp3.Dns;
import okhttp3.OkHttpClient;
import okhttp3.internal.Version;

public class ApplicationManager {

    public static final String GOOGLE_PLAY_CHANNEL = "googleplay";

    /**
     * Log tag; only onTrimMemory uses it.
     */
    private static final String TAG = "ApplicationManager";

    /**
     * Turns from false to true at most once, inside the sessionid auth callback, so only one
     * cookie-update listener is ever added. There is a single ApplicationManager per process, so
     * that means once per process.
     */
    private final AtomicBoolean cookieObserverRegistered = new AtomicBoolean(false);

    /**
     * Passed to each PatchProxy.proxy guard of this class. When the returned PatchProxyResult is
     * marked supported, the method returns that result (or simply returns) and its own body does
     * not run. Otherwise the body runs as written.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Static supplier of app, device, network and session details, handed to ElkLogUploadManager
     * by initElkLogUpload. Most getters forward to the IAPPService looked up below. Each getter is
     * looked up at call time, so it reports current values rather than values fixed at startup.
     */
    public static TextAppInfoConfig appInfoConfig = new TextAppInfoConfig() {
        public static ChangeQuickRedirect changeQuickRedirect;
        // Looked up from Router once, under the key "iAPPService", when this field initializer
        // runs. That happens during the class initialization of ApplicationManager, not on each
        // getter call.
        private final IAPPService appService = (IAPPService) Router.getService(IAPPService.class, "iAPPService");

        @Override
        public String getAppVersion() {
            // Same guard shape as in every patched getter: a supported result is cast to the
            // return type and returned in place of the normal value.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59919, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return appService.getAppVersion();
        }

        @Override
        public String getClientIp() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59921, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return appService.getClientIP();
        }

        @Override
        public String getDeviceId() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59924, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return appService.getDeviceId();
        }

        @Override
        public String getIsp() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59925, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return appService.getIsp();
        }

        @Override
        public String getNetwork() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59926, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return appService.getNet();
        }

        @Override
        public String getOsVersion() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59918, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Reports the API level as a number string, for example "34", not the release name.
            return String.valueOf(Build.VERSION.SDK_INT);
        }

        @Override
        public String getManufacturer() {
            return Build.MANUFACTURER;
        }

        @Override
        public String getServerIp() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59922, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            String serverIp = appService.getServerIp();
            // A null server IP becomes an empty string, so callers of this getter never receive
            // null from it.
            return serverIp == null ? "" : serverIp;
        }

        @Override
        public String getSessionId() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59923, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return appService.getSessionId();
        }

        @Override
        public String getUserId() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59920, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            String userId = appService.getUserId();
            // TextUtils.isEmpty treats both null and "" as empty. In either case the last known
            // user id is reported instead of the current one.
            return TextUtils.isEmpty(userId) ? appService.getLastUserId() : userId;
        }

        @Override
        public String getPlatform() {
            return "android";
        }
    };

    /**
     * Private constructor. Instances are created only by SingletonHolder, which makes the object
     * returned by getInstance unique.
     */
    private ApplicationManager() {
    }

    public static ApplicationManager getInstance() {
        // The static guard passes null as the target and true as the static flag, unlike the
        // instance methods, which pass this and false.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 59884, new Class[0], ApplicationManager.class);
        if (result.isSupported) {
            return (ApplicationManager) result.result;
        }
        // Holder idiom: the JVM initializes SingletonHolder, and so creates INSTANCE, on the first
        // getInstance call. Class-loading rules make that creation thread-safe without locks.
        return ApplicationManager.SingletonHolder.INSTANCE;
    }

    /**
     * Called from initMainProcess, so these listeners exist only in the main process. It adds a
     * user-id listener and a user-change listener to UserInfoManager and an auth-process listener.
     * It then starts the Aime entrance and AccountTypeManager hooks. Calling it twice would
     * register every listener twice, because nothing here checks for an earlier registration.
     */
    public void registerListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59893, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        UserInfoManager.Companion companion = UserInfoManager.Companion;
        companion.getInstance()
                .addUserIdChangeListener(new IOnUserIdChangeListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // com.evtanix.ifind.login.listener.IOnUserIdChangeListener
                    public void onUserIdChange(String str, String str2) {
                        if (PatchProxy.proxy(new Object[]{str, str2}, this, changeQuickRedirect, false, 59938, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Only when the new analytics send logic is switched on is scenario 7
                        // dispatched. Otherwise this step is skipped.
                        if (CBASUtil.useNewCbasSendLogic) {
                            CBASMiddlewareProxy.dispatchScenario(7);
                        }
                        PushConnectThirdJar.getInstance().onUpdateUserId(str);
                        // Clears per-user state: the runtime-request flag is reset to false and,
                        // below, the cached runtime struct is set to null, so nothing cached for
                        // the old user carries over.
                        AuthProductBuyRequest.setAllRuntimeRequested(false);
                        TradeMethod.notifyTradeRefresh();
                        WTModuleManager.getInstance().refreshMasterModule();
                        RuntimeDataUtil.setCaibaoAndStateStruct(null);
                        FalconSDK.setUserId(AppProvider.instance.getUserId());
                        SynthesizeConfig.getInstance().setUserId(str2);
                        // Runs asynchronously, so this listener returns before the refreshed
                        // homepage data arrives.
                        HummerRequestManager.getInstance().refreshAsync();
                        NewCBASUtil.Companion.getInstance().setUserId(str2);
                    }
                });
        companion.getInstance()
                .addUserChangeListener(new UserChangeListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    // Session-id events are ignored here. The session cookie instead reaches
                    // Falcon through the auth-process listener registered below.
                    @Override
                    public void onSidChanged(String str, String str2) {
                    }

                    @Override
                    public void onReceiveSid(String str) {
                    }

                    @Override
                    public void onNameChanged(String str, String str2) {
                        if (PatchProxy.proxy(new Object[]{str, str2}, this, changeQuickRedirect, false, 59939, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Both name arguments are forwarded unchanged to MiddlewareProxy.
                        MiddlewareProxy.onUserChanged(str, str2);
                    }


                });

        AuthProcessListenerManager.Companion
                .getInstance()
                .addListener(result -> {
                    syncSessionCookie(result);
                });

        AimeEntranceViewManager.Companion.getInstance().registerUserChangeListener();
        AccountTypeManager.getInstance().init();
    }


    /**
     * Reads the current process name from /proc/<pid>/cmdline. When that file cannot be read (or is
     * empty, where readLine returns null and trim throws), the name the framework gives
     * (Application.getProcessName, API 28+) is returned; null only below API 28. The reader is always
     * closed in finally.
     */
    public String getProcessName() {
        // Guard: a supported patch result becomes the process name directly.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59891, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        BufferedReader cmdlineReader = null;
        try {
            // cmdline holds the process's argument list, each entry ended by a NUL byte. With no
            // newline, readLine returns it all, and trim strips the trailing NULs, since trim
            // removes every char up to U+0020. A secondary process named like "pkg:remote"
            // therefore differs from the package name, which initMainProcess relies on.
            File cmdlineFile = new File("/proc/" + android.os.Process.myPid() + "/cmdline");
            cmdlineReader = new BufferedReader(new FileReader(cmdlineFile));
            String processName = cmdlineReader.readLine().trim();
            return processName;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cmdlineReader != null) {
                try {
                    cmdlineReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Only reached after the /proc read failed, because a successful read returns inside the
        // try block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        return null;
    }

    /**
     * On API 28 and above, uses reflection on framework classes. It makes the String constructor
     * of PackageParser$Package accessible, then sets ActivityThread.mHiddenApiWarningShown to true
     * on the current ActivityThread. Each block catches and prints its own exception, so a failure
     * in the first does not skip the second.
     */
    public void disableHiddenApiWarning() {
        // Returns early on a supported patch result or below API 28; neither reflection block runs
        // in those cases.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59894, new Class[0], Void.TYPE).isSupported || Build.VERSION.SDK_INT < 28) {
            return;
        }
        try {
            Class<?> cls = Class.forName("android.content.pm.PackageParser$Package");
            Constructor<?> declaredConstructor = cls.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = activityThread.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            // currentActivityThread is static, so it is invoked with a null receiver. Its result
            // is the object whose field is then written.
            Object activityThreadValue = currentActivityThread.invoke(null);
            Field mHiddenApiWarningShown = activityThread.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThreadValue, true);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * First step of startup, run from the application's attachBaseContext before MultiDex: hands
     * the Application to ApplicationUtil so code reached before initCore can already get it.
     */
    public void attachApplication(Application application) {
        ApplicationUtil.init(application);
    }

    /**
     * Main startup entry. The context must be the Application object itself, because it is cast to
     * Application here and in the callees; any other Context throws ClassCastException. The order
     * is ApplicationUtil, then privacy, split, cloud store and logger config, then domain resolver
     * and debug policies. Middleware hooks follow, then main-process setup, with security and boot
     * timing last.
     */
    public void initCore(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 59886, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Bit 2 is ApplicationInfo.FLAG_DEBUGGABLE. Method tracing starts only for debuggable
        // builds running on exactly API 34.
        if ((context.getApplicationInfo().flags & 2) != 0 && Build.VERSION.SDK_INT == 34) {
            ArtMethodTrace.init(context);
        }
        ApplicationUtil.init((Application) context);
        initPrivacy(context);
        initSplit(context);
        CloudStoreApp.init(context);
        HXLoggerConfig.init(context);
        // Off unless the "switch_cockroach" preference was stored as true; the default is false.
        if (SPConfig.readBoolean(context, "sp_code_config", "switch_cockroach", false)) {
            CockroachManager.getInstance().init();
        }
        // Goes through getInstance, which returns this same singleton. The resolver is started
        // with the user id known at this moment.
        ApplicationManager.getInstance().initDomainResolver(context);
        // When Log.debuggable is true, StrictMode detects every thread and VM policy violation and
        // only logs it; penaltyLog does not crash the app. Resolver logging is also turned on.
        if (Log.debuggable) {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog().build());
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectAll().penaltyLog().build());
            THSDomainResolver.getService("<DOMAIN_RESOLVER_APP_ID>").setLogEnabled(true);
        }
        ApplicationManager.getInstance().disableHiddenApiWarning();
        // Static hooks are filled with middleware implementations here, before initMainProcess
        // runs. This way the main-process setup that follows finds them already set.
        CommunicationService.setServerListener(new CommunicationServiceImpl());
        ModuleManager.setModuleProxy(NetModuleProxyImpl.getInstance());
        ModuleProxy.setMiddleware(new InterfaceImp());
        ReportAction.setListener(new ReportActionImp());
        ExceptionReport.getInstance().setListener(new HXException());
        GetPropJni.loadLibrary(context);
        HeXinCheckPermissions.loadConfig(context);
        // A model name containing "genymotion" defaults to 1, any other device to 2. A stored
        // "sp_key_supercall_server" value overrides either. For example, an ordinary phone with
        // nothing stored gets ImSdkInit.serverEnv = 2.
        int defaultServerEnv = Build.MODEL.contains("genymotion") ? 1 : 2;
        int readInt = SPConfig.readInt(context, "sp_file_extral_setting", "sp_key_supercall_server", defaultServerEnv);
        ImSdkInit.serverEnv = readInt;
        // Written at error level in every build, showing both the chosen and the default
        // environment value.
        android.util.Log.e("initIMSDK", "isInnerServer is " + readInt + " defalut is " + defaultServerEnv);
        NewCBASUtil.Companion.getInstance().initEventCaptureSdk(context);
        // Main-process-only setup runs inside this call; every line after it runs in all
        // processes.
        ApplicationManager.getInstance().initMainProcess(context);
        Snappy.init(context);
        SecurityModuleManager.getInstance().init(context);
        SecurityModuleManager.getInstance().setNativeDesStatusCallback(new SecurityNativeDesStatusImpl());
        // Boot timing is recorded only after all of initCore's setup, including the main-process
        // chain. System.nanoTime is monotonic, so the node end time is unaffected by wall-clock
        // changes.
        AppBootHelper.getInstance().recordApplicationCreateTime();
        AppExperience.getInstance().setNodeEndTime(1, "ap", System.nanoTime());
    }

    /**
     * Level 60 is TRIM_MEMORY_MODERATE and 80 is TRIM_MEMORY_COMPLETE; at those levels log
     * configuration and the image memory cache are released. Lower levels, such as 20 (UI hidden)
     * or 40 (background), are only logged. Once set to false, the global log flag is not turned
     * back on anywhere in this class.
     */
    public void onTrimMemory(int i) {
        if (PatchProxy.proxy(new Object[]{i}, this, changeQuickRedirect, false, 59885, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        android.util.Log.e(TAG, "onTrimMemory: level = " + i);
        if (i >= 60) {
            HxLogManager.getInstance().clearConfig();
            HxLogManager.getInstance().release();
            // The image loader is configured only by initAppStart in the main process. The
            // isInited check keeps other processes from clearing an unconfigured loader.
            if (ImageLoader.getInstance().isInited()) {
                ImageLoader.getInstance().clearMemoryCache();
            }
            com.evtanix.ifind.tool.log.Log.logEnabled = false;
        }
    }

    /**
     * Returns at once; initMonitor runs later on a HexinThreadPool thread. Monitoring may
     * therefore start after the rest of initMainProcess has finished.
     */
    public void initMonitorAsync(final Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 59896, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        HexinThreadPool.execute3(
                () -> initMonitor(context)
        );
    }

    private void initMonitor(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 59916, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Monitor logging turns on only if the log-switch preference is true; it is never
        // explicitly turned off here.
        if (SPUtils.getBoolean("sp_name_log_switch", "sp_key_log_switch", false)) {
            HXMonitor.Companion.setLogEnable(true);
        }
        try {
            // Test mode follows FLAG_DEBUGGABLE (bit 2). If reading the flags throws, it falls
            // back to false.
            HXMonitor.Companion.setTestEnv((context.getApplicationInfo().flags & 2) != 0);
        } catch (Exception unused) {
            HXMonitor.Companion.setTestEnv(false);
        }
        // The context is cast to Application for the builder. Four plugins are added, for events,
        // web, performance and HTTP, and then all are started together.
        HXMonitor.Builder appConfig = new HXMonitor.Builder((Application) context).setAppId("ifind-mobile-client-android").setAppConfig(getMonitorAppConfig(context)).addPlugin(new HXEventMonitorPlugin());
        appConfig.addPlugin(new HXWebMonitorPlugin());
        appConfig.addPlugin(new HXPerformancePlugin());
        appConfig.addPlugin(new HXHttpMonitorPlugin());
        appConfig.build().startAllPlugins();
    }

    /**
     * The anonymous config is created once per initMonitor call. Its getters read their values
     * each time they are called.
     */
    private IMonitorAppConfig getMonitorAppConfig(final Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 59897, new Class[]{Context.class}, IMonitorAppConfig.class);
        if (result.isSupported) {
            return (IMonitorAppConfig) result.result;
        }
        return new IMonitorAppConfig() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.evtanix.android.monitor.config.IMonitorAppConfig
            public String getAppId() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59943, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                // Returns the device code from AppInfoProvider as the app id and logs it at debug
                // level on every call.
                String deviceCode = AppInfoProvider.getInstance().getDeviceCode(context);
                HXLog.logLogger().d("ApplicationManager", "initAppPerformanceMonitor_deviceCode:{}", deviceCode);
                return deviceCode;
            }

            @Override // com.evtanix.android.monitor.config.IMonitorAppConfig
            public String getUserId() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59942, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                // Always the last stored user id, whether or not someone is currently signed in.
                return UserInfoUtil.getLastUserId();
            }

            @Override // com.evtanix.android.monitor.config.IMonitorAppConfig
            public String getDeviceId() {
                // The three getters below delegate to AppConfigDefaults, passing this config in.
                return AppConfigDefaults.deviceId(this);
            }

            @Override // com.evtanix.android.monitor.config.IMonitorAppConfig
            public String getAppChannel() {
                return AppConfigDefaults.appChannel(this);
            }

            @Override // com.evtanix.android.monitor.config.IMonitorAppConfig
            public String getPlatform() {
                return AppConfigDefaults.platform(this);
            }

            @Override // com.evtanix.android.monitor.config.IMonitorAppConfig
            public String getVersion() {
                return "AF037.08.211.1.1";
            }
        };
    }

    /**
     * Registers the resolver service for this Application using the current UserCtrlUtils user id.
     * The update callback is empty, so a domain update triggers no app-side work here.
     */
    public void initDomainResolver(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 59907, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        THSDomainResolver.initServiceWithCallback((Application) context, "<DOMAIN_RESOLVER_APP_ID>", UserCtrlUtils.getUserId(), new THSDomainEnableCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.zenvivo.android.b2c.http.domain.impl.THSDomainEnableCallBack
            public void onDomainUpdated() {
            }
        }, false);
    }

    /**
     * The native web engine starts first because initHummer passes HxNativeWebEngineInitializaor's
     * engine into Hummer. Falcon and the DSL layer follow.
     */
    public void initEngines(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 59898, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        HxNativeWebEngineInitializaor.getInstance().initEngine();
        initHummer(context);
        initFalcon(context);
        initDsl();
    }

    /**
     * Log upload gets the static appInfoConfig. Trace logs take time from ServerTimeProvider, so
     * their timestamps follow server time rather than the device clock.
     */
    public void initLogging(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 59903, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        initElkLogUpload();
        TraceLogHandler.init(context, ServerTimeProvider.Companion::getCurrentTimeMillis);
    }

    private void initDsl() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59901, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DSLInitializer.Companion.initDSL();
    }

    /**
     * Static because it touches only the static appInfoConfig. Its guard therefore uses a null
     * target and the static flag.
     */
    private static void initElkLogUpload() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 59904, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ElkLogUploadManager.setAppInfoConfig(appInfoConfig);
    }

    private void initLeakCanary() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59910, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LeakCanaryConfig.INSTANCE.applyLeakCanaryState();
    }

    /**
     * Both indicator steps run in order on a HexinThreadPool thread. Nothing here orders them
     * against DrawLineInit.init, which initMainProcess queues on GlobalHandler.
     */
    private void initIndicatorsAsync() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59911, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HexinThreadPool.execute3(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.lang.Runnable
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59934, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                DrawLineInit.prepareDrawLineContext();
                FormulaIndicatorInit.init();
            }
        });
    }

    /**
     * Starts device risk control with a callback the manager queries for settings. Whether it is
     * enabled follows Log.debuggable; theme, user agent and dispose handler are read when asked.
     */
    private void initDeviceRiskControl(final Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 59909, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        DeviceRiskControlManager.init(context, new DeviceRiskControlManager.OnInitialCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean isEnabled() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59933, new Class[0], boolean.class);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // Enabled only while Log.debuggable is true.
                return Log.debuggable;
            }

            @Override
            public void onManagementReady(@NonNull ManagementSupport support) {
                if (PatchProxy.proxy(new Object[]{support}, this, changeQuickRedirect, false, 59929, new Class[]{ManagementSupport.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Feature bit 10 is always set.
                support.setBit(10);
            }

            @Override
            public DisposeHandler getDisposeHandler() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59930, new Class[0], DisposeHandler.class);
                if (result.isSupported) {
                    return (DisposeHandler) result.result;
                }
                // A new RiskDisposeHandler is built on each call; none is cached.
                return new RiskDisposeHandler();
            }

            @Override
            public int getTheme() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59932, new Class[0], int.class);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
                // Reads the theme when asked, so theme changes after startup are reflected.
                return HxThemeManager.getCurrentTheme();
            }

            @Override
            public String getUserAgent() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59931, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                return AppProvider.instance.getHexinUA(context);
            }

            @Override
            public String getUserKey() {
                return "AF037.08.211.1.1";
            }

            @Override
            public int getUserVersion() {
                return 1;
            }
        });
    }

    /**
     * Initializes Falcon from a config URL, which is the test variant when webapp test mode is on.
     * The stored login user id is passed in, with menu, HTTP, collect and tracking adapters. After
     * init, the dark flag is synced and a theme listener keeps it in step.
     */
    public void initFalcon(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 59900, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        String string = context.getString(R.string.falcon_config);
        if (HxNativeWebEngineInitializaor.isWebappTest()) {
            string = context.getString(R.string.falcon_config_test);
        }
        // The user id comes straight from preferences, not from UserInfoManager. Later switches
        // reach Falcon through the user-id listener in registerListeners.
        String readString = SPConfig.readString(context, "sp_name_user_info", "login_userid");
        // Null when no login id is stored; an empty string is passed instead.
        if (readString == null) {
            readString = "";
        }
        // Invokers are registered before Falcon.init is called.
        FalconInvokerRegister$$ifind_module.register();
        // The rise/fall mode is mapped to a colour name: mode 0 (initTheme's default) gives
        // "redRiseGreenFall", and any other value gives "greenRiseRedFall". Rotation to landscape
        // is enabled only when AppProvider reports an iPad-class device.
        Falcon.init((Application) context, new FalconAppConfig.Builder()
                .withUserId(readString)
                .withMenuConfig(new FalconMenuConfig())
                .withSingleFalconConfigUrl(string)
                .withLogEnable(Log.debuggable)
                .withIsDark(true)
                .withFontSize(FontSize.NORMAL)
                .withRotateLandEnable(AppProvider.instance.isIpad(context))
                .withStockColorTheme(HxThemeManager.getRiseDownMode() == 0 ? "redRiseGreenFall" : "greenRiseRedFall")
                .withCollectAdapter(new FalconCollectAdapter())
                .withHttpAdapter(new FalconHttpAdapter())
                .withApiRegisterListener(new ApiRegisterListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onHummerContextReady(HummerContext hummerContext) {
                        if (PatchProxy.proxy(new Object[]{hummerContext}, this, changeQuickRedirect, false, 59944, new Class[]{HummerContext.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Each Hummer context that becomes ready gets the module's generated
                        // registrations. This runs once per context, not once per app.
                        HummerRegister$$ifind_module.register(hummerContext);
                    }

                    @Override
                    public void onRegisterComplete() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59945, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // Runs when Falcon reports API registration complete.
                        CompactWebView.toggleInit();
                    }
                })
                .withTrackEventAdapter(new FalconTrackEventAdapter())
                .build());
        // true ^ x is plain negation. A night theme gives setIsDark(false), a day theme true,
        // which replaces the withIsDark(true) passed to the builder.
        FalconSDK.setIsDark(true ^ CommonThemeManager.isNightTheme());
        // Repeats the same negation on every theme change, so Falcon's flag follows the app theme
        // after startup.
        ThemeManager.addThemeChangeListener(new OnThemeChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.evtanix.hexinuilib.component.theme.OnThemeChangeListener
            public void notifyThemeChanged() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59927, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                FalconSDK.setIsDark(true ^ CommonThemeManager.isNightTheme());
            }
        });
    }

    public void initFileUpdate(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 59902, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both the context and its AssetManager are stored on the FileUpdateCtrl singleton.
        FileUpdateCtrl.getInstance().setContext(context);
        FileUpdateCtrl.getInstance().setAssetManager(context.getAssets());
    }

    /**
     * Sets up Hummer with the native web engine from initEngines. The lambda given to x logs each
     * message at info level; the one given to s logs the exception at warn level. Any exception
     * during setup is caught and printed, so initEngines still goes on to Falcon and the DSL.
     */
    public void initHummer(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 59899, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            Hummer.h(context, new HummerConfig.Builder()
                            .x((level, msg) -> {
                                // A static-style guard with a null target, because this lambda
                                // does not use the instance.
                                if (PatchProxy.proxy(new Object[]{Integer.valueOf(level), msg}, null, changeQuickRedirect, true, 59915, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                HXLog.hummerLogger().i("ApplicationManager", "Hummer Log:msg={}", msg);
                            })
                            .s(e -> {
                                if (PatchProxy.proxy(new Object[]{e}, null, changeQuickRedirect, true, 59914, new Class[]{Exception.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                HXLog.hummerLogger().w("ApplicationManager", "Hummer Exception CallBack,e={}", e);
                            }).q(),
                    HxNativeWebEngineInitializaor.getInstance().getEngine());
            DebugUtil.b(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initAppStart(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 59892, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the image loader is set up here, and only in the main process, which onTrimMemory's
        // isInited check takes into account.
        AppStartInitCtrl.initImageLoader(context);
    }

    /**
     * Initializes HxOkHttp3, supplies its user agent lazily, and builds the shared OkHttpUtils
     * client. That client uses a system DNS lookup that reports every failure as
     * UnknownHostException, 5-second timeouts and HsInterceptor.
     */
    public void initOkHttp(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 59906, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        HxOkHttp3.init((Application) context);
        // Builds the agent string on each call: the app agent, a space, then OkHttp's own version
        // agent, with non-printable characters escaped.
        HxOkHttp3.setUserAgentSupplier(() -> {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 59913, new Class[]{Context.class}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return com.evtanix.b2c.android.common_video_lib.utils.StringUtils.escapeNonPrintable(AppProvider.instance.getHexinUA(context) + " " + Version.userAgent());
        });
        // A null host is rejected up front. An NPE from getAllByName is wrapped, with the original
        // kept as the cause. IllegalArgumentException is turned into UnknownHostException, so
        // callers handle a single exception type.
        Dns dns = str -> {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 59912, new Class[]{String.class}, List.class);
            if (result.isSupported) {
                return (List) result.result;
            }
            if (str == null) {
                throw new UnknownHostException("hostname == null");
            }
            try {
                return Arrays.asList(InetAddress.getAllByName(str));
            } catch (NullPointerException nullPointerException) {
                UnknownHostException unknownHostException = new UnknownHostException("Broken system behaviour for dns lookup of " + str);
                unknownHostException.initCause(nullPointerException);
                throw unknownHostException;
            } catch (IllegalArgumentException illegalArgumentException) {
                throw new UnknownHostException(illegalArgumentException.getMessage());
            }
        };

        String str = context.getCacheDir().getAbsolutePath() + File.separator + "okhttpcache";
        new Cache(new File(str), 5242880L);
        // Connect, read and write timeouts are each 5000 ms (5 s). The custom dns and
        // HsInterceptor apply to every request sent through this client.
        OkHttpUtils.setClient(
                new OkHttpClient.Builder().dns(dns)
                        .connectTimeout(5000L, TimeUnit.MILLISECONDS)
                        .readTimeout(5000L, TimeUnit.MILLISECONDS)
                        .writeTimeout(5000L, TimeUnit.MILLISECONDS)
                        .addInterceptor(new HsInterceptor())
                        .build()
        );
    }

    /**
     * Gate for main-process work. For example, process "com.app" with package "com.app" runs the
     * whole chain, while "com.app:push" runs none of it. Inside, the order is: image loader and
     * theme first, then IM and middleware bindings, then OkHttp before risk control and cached
     * responses. Lifecycle callbacks and listeners come next, then router, logging, engines,
     * monitoring and indicators.
     */
    public void initMainProcess(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 59888, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        String processName = ApplicationManager.getInstance().getProcessName();
        String packageName = context.getPackageName();
        // Null and empty process names count as not the main process, so nothing below runs in
        // that case.
        if (!TextUtils.isEmpty(processName) && processName.equals(packageName)) {
            ApplicationManager.getInstance().initAppStart(context);
            ApplicationManager.getInstance().initTheme(context);
            Application application = (Application) context;
            // The context is cast to Application here for IM and lifecycle registration.
            IMApplication.createByHost(application);
            SuperCallModuleProxy.setProxy(new SuperCallModuleProxyImp());
            NetModuleManager.setListener(new NetModuleImp());
            LogImp logImp = new LogImp();
            YeseaConstants.setLog(logImp);
            MediaConstants.setLogger(logImp);
            HxResourcesProxy.getInstance().setResources(new HxResourcesImp());
            AttrFactory.setAttrFactory(new CustomAttrFactoryImp());
            // Tab items are looked up per key through TabConfig each time a tab layout asks;
            // nothing is cached here.
            TabLayoutConfig.setTabConfig(new TabLayoutConfig.ITabConfig() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public List<TabItemData> getTabItemDatas(String str) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 59935, new Class[]{String.class}, List.class);
                    // A supported patch result replaces the list returned by TabConfig.
                    return result.isSupported ? (List) result.result : TabConfig.getTabItems(str);
                }
            });
            ApplicationManager.getInstance().initOkHttp(context);
            // Runs after initOkHttp has set the shared client.
            initDeviceRiskControl(context);
            HummerRequestManager.getInstance().loadCachedResponse();
            ActivityLifeCycleManager.registerCallbacks(application);
            ApplicationManager.getInstance().registerListeners();
            ApplicationManager.getInstance().initFileUpdate(context);
            HxModuleManager.getInstance().loadModuleConfig(context);
            WTModuleManager.loadMasterModule();
            // Router.init runs here, after registerListeners and the module loading above.
            ApplicationManager.getInstance().initRouter(context);
            ApplicationManager.getInstance().initRxJavaErrorHandler();
            ApplicationManager.getInstance().initLogging(context);
            ApplicationManager.getInstance().initEngines(context);
            ApplicationManager.getInstance().initMonitorAsync(context);
            ApplicationManager.getInstance().initVoiceLog(context);
            ApplicationManager.getInstance().initLeakCanary();
            ApplicationManager.getInstance().initIndicatorsAsync();
            // Queued on GlobalHandler rather than run inline, so DrawLineInit.init runs after
            // being dequeued, not during this call.
            GlobalHandler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // java.lang.Runnable
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59936, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    DrawLineInit.init();
                }
            });
        }
    }

    private void initSplit(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 59887, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Activity embedding rules are loaded only when the switch for this build is on; otherwise
        // SplitController is left untouched.
        if (SwitchInstanceForGoogle.isSwitchOn(context)) {
            SplitController.initialize(context, R.xml.split);
        }
    }

    /**
     * Starts from the builder's default levels. If the stored "sp_key_is_agree" flag is true, it
     * raises Android ID and MAC to 1 and the other device and app-list categories to 2. The config
     * is registered before the proxy is initialized. Without stored agreement, every category
     * keeps its default.
     */
    public void initPrivacy(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 59889, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        PrivacyConfig build = new PrivacyConfig.Builder().build();
        if (SPUtils.getBoolean(context, "sp_name_privacy_agree", "sp_key_is_agree", false)) {
            build.allowLevelAndroidID = 1;
            build.allowLevelMacAddress = 1;
            build.allowLevelExtraNetworkInfo = 2;
            build.allowLevelIMEI = 2;
            build.allowLevelIMSI = 2;
            build.allowLevelICCID = 2;
            build.allowLevelInstallAppList = 2;
            build.allowLevelRunningAppList = 2;
            build.allowLevelSensor = 2;
        }
        PrivacyResolver.registerApp(build);
        PrivacyProxy.init((Application) context, new ExternalPrivacySimple());
    }

    public void initRouter(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 59890, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // The root handler gets "hexin" and "ifind" as its default scheme and host arguments.
        Router.init(new DefaultRootUriHandler(context, "hexin", "ifind"));
        Debugger.setLogger(new DefaultLogger() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.sankuai.waimai.router.components.DefaultLogger, com.sankuai.waimai.router.core.IDebugger
            public void e(Throwable th) {
                if (PatchProxy.proxy(new Object[]{th}, this, changeQuickRedirect, false, 59937, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.e(th);
                LogUtils.eTag("wmrouter", th.getMessage());
            }
        });
        // Router logging and debug mode are turned on in every build, with no debuggable check.
        Debugger.setEnableLog(true);
        Debugger.setEnableDebug(true);
    }

    /**
     * Installing a global handler means RxJava 2 no longer passes undeliverable errors to the
     * thread's uncaught-exception handler. Here they are only logged at debug level, and a null
     * throwable is ignored.
     */
    public void initRxJavaErrorHandler() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59905, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void accept(Throwable throwable) throws Exception {
                if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 59928, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (throwable != null) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("ErrorHandler UndeliverableException message = ");
                    sb.append(throwable.getMessage());
                    sb.append(" ,stack = ${getRxStack(throwable)}");
                    Log.debug("RxJava2 error ", sb.toString());
                }
            }
        });
    }

    public void initTheme(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 59895, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Theme and rise/fall mode both default to 0 when nothing is stored. initFalcon maps
        // rise/fall mode 0 to "redRiseGreenFall".
        ThemeManager.setTheme(SPConfig.readInt(context, "_sp_system_theme", "system_theme", 0));
        HxThemeManager.setRiseDownMode(SPConfig.readInt(context, "sp_name_rise_down_mode", "sp_key_rise_down_mode", 0));
        // Colour mappings are built after the rise/fall mode is set.
        ColorBlindnessManager.initColorMappings();
        new LogoSettingTheme(context);
    }

    /**
     * One stored flag, false by default, drives both the speech-synthesis debug switch and voice
     * logging.
     */
    public void initVoiceLog(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 59908, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean readBoolean = SPConfig.readBoolean(context, "sp_name_use_synthesize_local_log", "sp_key_use_synthesize_local_log", false);
        SynthesizeConfig.getInstance().setDebug(readBoolean);
        // VoiceLog is changed only when its current status differs from the stored flag.
        if (VoiceLog.isLogOpen() != readBoolean) {
            VoiceLog.setLogStatus(readBoolean);
        }
    }

    /**
     * Asks for the "sessionid" auth. When it first returns, registers a cookie observer that copies
     * the current cookie into Falcon on every change. The modifyCookie argument and the auth result
     * are not used, and later calls add no further observer.
     */
    private void syncSessionCookie(boolean modifyCookie) {
        // The boolean argument is boxed as a Byte holding 1 or 0 for the patch guard.
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(modifyCookie ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 59917, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        AppProvider.instance.getAuth("sessionid", new AuthListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener
            public void authRet(boolean z, Map<String, Object> map) {
                if (PatchProxy.proxy(new Object[]{Byte.valueOf(z ? (byte) 1 : (byte) 0), map}, this, changeQuickRedirect, false, 59940, new Class[]{Boolean.TYPE, Map.class}, Void.TYPE).isSupported) {
                    return;
                }
                // compareAndSet lets exactly one callback through, even if answers arrive on
                // different threads at once. Every other callback returns here.
                if (!cookieObserverRegistered.compareAndSet(false, true)) {
                    return;
                }
                CookieManager.Companion.getInstance().registerDoCookieUpdateListener(str -> {
                    if (PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 59941, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // On each cookie update, AppProvider's current cookie is pushed into
                    // FalconSDK; the string handed to this listener is not used.
                    FalconSDK.setCookie(AppProvider.instance.getCookie(""));
                });
            }
        });
    }

    /**
     * Holds the only ApplicationManager. It is created when this class is first initialized, which
     * happens on the first getInstance call.
     */
    public static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final ApplicationManager INSTANCE = new ApplicationManager();

        private SingletonHolder() {
        }
    }
}
