/*
 * Owns one process-wide native web engine: initEngine builds and initialises it, and the other
 * methods forward to it. Requests to load a business, trigger a load spot or update by URL are
 * handed to HexinThreadPool, while version sync answers through a JavaScript interface callback.
 * Every public entry point checks whether the engine is null, so calls made before initEngine are
 * dropped or answered with null or false. Engine errors and business load failures are logged and
 * also uploaded under the sc_webapp key as JSON built by buildElkJson, while successes and
 * removals are only logged.
 */
package com.evtanix.ifind.android.hummer;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.bank.nativewebview.api.HxNativePackageBuilder;
import com.evtanix.android.bank.nativewebview.api.HxNativeWebEngine;
import com.evtanix.android.bank.nativewebview.api.ILoadBusinessListener;
import com.evtanix.android.bank.nativewebview.api.INativeWebErrorListener;
import com.evtanix.android.bank.nativewebview.api.INativeWebUserConfig;
import com.evtanix.android.bank.nativewebview.bean.RequestRemotePolicy;
import com.evtanix.android.bank.nativewebview.engine.ILoadLocsCallBack;
import com.evtanix.android.webviewjsinterface.BaseJavaScriptInterface;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.elk.ElkLogUploadManager;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.session.HangqingConfigManager;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class HxNativeWebEngineInitializaor {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "HxNativeWebEngineInitializaor";
    private static final String ELK_WEBAPP_KEY = "sc_webapp";



    public static final String HUMMER_NAME = "hummer";
    /**
     * volatile makes sure a thread that sees a non-null instance in the unlocked check of
     * getInstance also sees a fully constructed object.
     */
    private static volatile HxNativeWebEngineInitializaor instance;

    private static final String ALL_BUSINESS_NAME = "all_business";
    private static final String ROOT_DIR_NAME = "hexinApp";


    //mock测试
    private static final long INTERVAL_TEST = 10; //测试 10s
    //发版
    private static final long INTERVAL_RELEASE = 10 * 60; //10分钟


    /**
     * Builds the upload payload with keys business_name, code and message. Android's
     * JSONObject.put drops the key when the value is null, so a null message leaves only the first
     * two keys. If a put fails, the error is logged and the partly filled object is still
     * returned.
     */
    private static JSONObject buildElkJson(@NonNull String businessName, int code, @Nullable String message) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{businessName, new Integer(code), message}, null, changeQuickRedirect, true, 60932, new Class[]{String.class, Integer.TYPE, String.class}, JSONObject.class);
        if (proxy.isSupported) {
            return (JSONObject) proxy.result;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("business_name", businessName);
            jsonObject.put("code", code);
            jsonObject.put("message", message);
        } catch (JSONException e) {
            HXLog.hummerLogger().e(TAG, "buildElkJson error", e);
        }
        return jsonObject;
    }

    /**
     * webApp子业务的具体触发点
     */
    public static final class LoadSpot {
        public static final String LAUNCH = "launch";
        /**
         * 行情
         */
        public static final String MARKET = "market";
        /**
         * 自选
         */
        public static final String SELFSTOCK = "selfstock";
        /**
         * 咨讯
         */
        public static final String INFO = "info";
        /**
         * 交易
         */
        public static final String TRADE = "trade";
        /**
         * 发现
         */
        public static final String DISCOVER = "discover";
        /**
         * 理财
         */
        public static final String MONEY = "money";
        /**
         * 个股联动
         */
        public static final String GEGU = "gegu";

        /**
         * 认证成功
         */
        public static final String AUTH_SUCCESS = "authSuccess";

        /**
         * The private constructor keeps this holder of string constants from being instantiated.
         */
        private LoadSpot() {
        }

    }

    /**
     * Null until initEngine runs, and replaced by a fresh engine each time initEngine is called
     * again.
     */
    @Nullable
    private HxNativeWebEngine engine;

    /**
     * Engine-wide errors are not tied to one business, so they are uploaded under the business
     * name all_business together with the engine's code and message.
     */
    private final INativeWebErrorListener errorListener = (code, message) -> {
        if (PatchProxy.proxy(new Object[]{new Integer(code), message}, null, changeQuickRedirect, true, 60945, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        HXLog.webviewLogger().e(TAG, "onNativeWebError : code={}, message={}", code, message);
        //上传到日志系统一份
        ElkLogUploadManager.logDebugJson(ELK_WEBAPP_KEY, null, buildElkJson(ALL_BUSINESS_NAME, code, message));
    };


    /**
     * Receives business package events from the engine. Only onBusinessLoadFail uploads a payload,
     * and the other callbacks just write to the webview log.
     */
    private final ILoadBusinessListener loadBusinessListener = new ILoadBusinessListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onAllBusinessComplete() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60949, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            HXLog.webviewLogger().i(TAG, "onAllBusinessComplete");
            HxNativeWebEngine currentEngine = HxNativeWebEngineInitializaor.this.engine;
        }

        @Override
        public void onBusinessLoadFail(String business, String source, int code, String errorMessage) {
            if (PatchProxy.proxy(new Object[]{business, source, new Integer(code), errorMessage}, this, changeQuickRedirect, false, 60948, new Class[]{String.class, String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                return;
            }

            HXLog.webviewLogger().e(TAG, "onBusinessLoadFail : business={}, source={}, code={}, errorMessage={}", business, source, code, errorMessage);
            // Source and error text are folded into the message field. For example, source "net"
            // and errorMessage "timeout" give "source=net,message=timeout".
            ElkLogUploadManager.logDebugJson(ELK_WEBAPP_KEY, null, buildElkJson(business, code, "source=" + source + ",message=" + errorMessage));

        }

        @Override
        public void onBusinessLoadSuccess(String business, String source) {
            if (PatchProxy.proxy(new Object[]{business, source}, this, changeQuickRedirect, false, 60947, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            HXLog.webviewLogger().i(TAG, "onBusinessLoadSuccess : business={},source={}", business, source);

        }

        @Override
        public void onBusinessRemove(String business) {
            if (PatchProxy.proxy(new Object[]{business}, this, changeQuickRedirect, false, 60946, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            HXLog.webviewLogger().i(TAG, "onBusinessRemove : business={}", business);
        }
    };


    /**
     * Supplies user details to the engine: getUserAgent returns null, and getUserId resolves the
     * current user.
     */
    private final INativeWebUserConfig userConfig =new INativeWebUserConfig() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String getUserAgent() {
            return null;
        }

        @Override
        public String getUserId() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60950, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            String userId = MiddlewareProxy.getUserId();
            // Falls back to the last user id saved in the "_sp_last_username" preferences under
            // "login_userid". The empty current id is passed as the default, so the result can
            // still be null or empty when nothing was saved.
            if (TextUtils.isEmpty(userId)) {
                userId = SPUtils.getStringWithDefault(HXCommonContext.getAppContext(), "_sp_last_username", "login_userid", userId);

            }
            return userId;
        }
    };



    /**
     * Double-checked locking: the unlocked check skips the lock once the instance exists, and the
     * second check inside the lock stops two racing threads from each creating one.
     */
    public static HxNativeWebEngineInitializaor getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 60930, new Class[0], HxNativeWebEngineInitializaor.class);
        if (proxy.isSupported) {
            return (HxNativeWebEngineInitializaor) proxy.result;
        } else {
            if (instance == null) {
                synchronized (HxNativeWebEngineInitializaor.class) {
                    if (instance == null) {
                        instance = new HxNativeWebEngineInitializaor();
                    }
                }
            }
            return instance;
        }
    }


    /**
     * 是否获取mock测试数据包
     */
    public static boolean isWebappTest() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 60934, new Class[0], Boolean.TYPE);
        // Reads "webapp_test" from the "webapp" store and defaults to false. initEngine reads it
        // once, so changing the switch affects only the next engine it builds.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : SPUtils.getBooleanDefault("webapp", "webapp_test", false);
    }


    /**
     * 设置测试开关
     */
    public static void setWebappTest(boolean switchStatus) {
        if (PatchProxy.proxy(new Object[]{new Byte(switchStatus?(byte)1:(byte)0)}, null, changeQuickRedirect, true, 60933, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The value is committed at once, but an engine that already exists keeps the URL and
        // interval it was built with.
        SPUtils.commitBooleanDefault("webapp", "webapp_test", switchStatus);
    }

    /**
     * 引擎
     */
    @Nullable
    public HxNativeWebEngine getEngine() {
        return engine;
    }


    /**
     * 版本同步
     */
    public void syncAllBizVersion(BaseJavaScriptInterface jsInterfaceEvent) {
        if (PatchProxy.proxy(new Object[]{jsInterfaceEvent}, this, changeQuickRedirect, false, 60935, new Class[]{BaseJavaScriptInterface.class}, Void.TYPE).isSupported) {
            return;
        }

        // Without an engine, the JavaScript side still gets an answer, a null callback, instead of
        // waiting forever.
        if (engine == null) {
            jsInterfaceEvent.onActionCallBack(null);
            return;
        }
        // The engine reports the sync version asynchronously, and the answer then goes through
        // onSyncVersionRequest to sendVersionInfo.
        engine.getSyncAllBizVersionInfo(syncVersion -> onSyncVersionRequest(jsInterfaceEvent, syncVersion));
    }


    private void onSyncVersionRequest(BaseJavaScriptInterface jsInterfaceEvent, String syncVersion) {
        if (PatchProxy.proxy(new Object[]{jsInterfaceEvent, syncVersion}, this, changeQuickRedirect, false, 60944, new Class[]{BaseJavaScriptInterface.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        sendVersionInfo(syncVersion, jsInterfaceEvent);
    }


    /**
     * Runs on a pool thread and uses engine without a check, relying on loadBusinessAsync having
     * checked it before scheduling. loadSpot and updateByUrl below follow the same pattern.
     */
    private void loadBusiness(String business, ILoadLocsCallBack callback) {
        if (PatchProxy.proxy(new Object[]{business, callback}, this, changeQuickRedirect, false, 60942, new Class[]{String.class, ILoadLocsCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        engine.triggerBusiness(business, callback);
    }

    private void loadSpot(String loadSpot) {
        if (PatchProxy.proxy(new Object[]{loadSpot}, this, changeQuickRedirect, false, 60943, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        engine.triggerLoadSpot(loadSpot);
    }

    private void updateByUrl(String url, ILoadLocsCallBack callback) {
        if (PatchProxy.proxy(new Object[]{url, callback}, this, changeQuickRedirect, false, 60941, new Class[]{String.class, ILoadLocsCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        engine.triggerUpdateByUrl(url, callback);
    }


    private void sendVersionInfo(String result, BaseJavaScriptInterface jsInterfaceEvent) {
        if (PatchProxy.proxy(new Object[]{result, jsInterfaceEvent}, this, changeQuickRedirect, false, 60936, new Class[]{String.class, BaseJavaScriptInterface.class}, Void.TYPE).isSupported) {
            return;
        }

        // Wraps the engine's version string with two fixed fields: for result "1.2" the callback
        // gets version "1.2", platform "gphone" and the fixed appVersion string. A null result
        // leaves out the version key, and a JSONException sends null instead.
        JSONObject versionJson = new JSONObject();
        try {
            versionJson.put("version", result);
            versionJson.put("platform", "gphone");
            versionJson.put("appVersion", "AF037.08.211");
            jsInterfaceEvent.onActionCallBack(versionJson);
        } catch (JSONException e) {
            Log.debug(TAG, "parseVersion error :" + e.getMessage());
            jsInterfaceEvent.onActionCallBack(null);
        }
    }

    /**
     * 初始化引擎
     */
    public void initEngine() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60929, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The test flag picks both the check URL and the request interval, so it is read once and
        // used for both.
        boolean isWebAppTest = isWebappTest();

        String versionJsonUrl = "https://hxapp.example/config/ifind_app_android.v1.txt";
        if (isWebAppTest) {
            // For test packages, the host label "hxapp" becomes "testm" and the scheme switches
            // from https to http.
            versionJsonUrl = versionJsonUrl.replace("hxapp", "testm").replace("https", "http");
        }

        // Polling on a timer is turned off, so the interval policy only paces update checks. That
        // interval is 10 in test mode and 10 * 60 = 600 otherwise. The bundled package list comes
        // from the asset webapp/webapp.json, and the three listeners above are wired in here.
        HxNativePackageBuilder builder = HxNativePackageBuilder.newBuilder()
                //日志开关
                .setLogEnable(false)
                .setAppVersion("" + HangqingConfigManager.getVersionCode())
                //引擎更新其他业务包时是否检测app包版本
                .setCheckAppVersionEnabled(false)
                //引擎主动检查更新 checkUpdate， 是否进行 版本下载检测，如果关闭则不进行检测
                .setCheckUpdateEnabled(true)
                .setCheckUpdateURL(versionJsonUrl)
                //主动定时检测 checkUpdate 是否开启定时自动轮询继续检测
                .setCheckUpdateTimingEnabled(false)
                //检查更新的请求间隔
                .setCheckUpdateRequestPolicy(
                        isWebAppTest ? new RequestRemotePolicy.Interval(INTERVAL_TEST) :
                                new RequestRemotePolicy.Interval(INTERVAL_RELEASE)
                )
                //是否对加载的资源文件进行加密判定
                .setEncryptResourceEnabled(true)
                //根路径名
                .setRootDir(ROOT_DIR_NAME)
                //webapp组件化错误监听
                .setNativeWebErrorListener(errorListener)
                //监听业务包加载结果
                .setLoadBusinessListener(loadBusinessListener)
                .setUserConfig(userConfig)
                .setSeed2("SEED2_PLACEHOLDER")
                //本地离线包
                .setFullAssetsConfig("webapp/webapp.json");

        // The field is assigned before init runs, so it stays non-null even when init throws.
        engine = new HxNativeWebEngine(builder);

        try {
            // Only IllegalArgumentException is caught. It is logged, and a message is uploaded
            // under the sc_webapp key.
            engine.init(HXCommonContext.getAppContext());
        } catch (IllegalArgumentException e) {
            HXLog.webviewLogger().e(TAG, "HxNativeWebEngine init exception,e={}", e);
            ElkLogUploadManager.logDebugWithTrace(ELK_WEBAPP_KEY, null, "HxNativeWebEngine init exception" + e.getMessage());
        }

    }


    /**
     * 最新业务的加载情况
     */
    public boolean isBusinessAvailable(@NonNull String businessName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{businessName}, this, changeQuickRedirect, false, 60931, new Class[]{String.class}, Boolean.TYPE);
        // Returns false when there is no engine, and otherwise asks the engine whether that
        // business can be used.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : engine != null && engine.isBusinessCanUse(businessName);
    }


    public void loadBusinessAsync(@NonNull String business, ILoadLocsCallBack callback) {
        if (PatchProxy.proxy(new Object[]{business, callback}, this, changeQuickRedirect, false, 60939, new Class[]{String.class, ILoadLocsCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty business name or a missing engine returns silently, so the callback is never
        // invoked in that case.
        if (engine == null || TextUtils.isEmpty(business)) {
            return;
        }

        // The engine call runs on HexinThreadPool, so any callback it makes can arrive on a pool
        // thread rather than the caller's thread.
        HexinThreadPool.execute(() -> loadBusiness(business, callback));
    }

    public void loadSpotAsync(@NonNull String loadSpot) {
        if (PatchProxy.proxy(new Object[]{loadSpot}, this, changeQuickRedirect, false, 60938, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Load spot names such as the LoadSpot constants are only forwarded. An empty one or a
        // missing engine is ignored.
        if (engine == null || TextUtils.isEmpty(loadSpot)) {
            return;
        }
        HexinThreadPool.execute(() -> loadSpot(loadSpot));
    }

    public void updateByUrlAsync(@NonNull String url, ILoadLocsCallBack callback) {
        if (PatchProxy.proxy(new Object[]{url, callback}, this, changeQuickRedirect, false, 60940, new Class[]{String.class, ILoadLocsCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        // Like loadBusinessAsync, an empty URL or a missing engine returns without invoking the
        // callback.
        if (engine == null || TextUtils.isEmpty(url)) {
            return;
        }
        HexinThreadPool.execute(() -> updateByUrl(url, callback));
    }

    /**
     * 通过 json 更新引擎的业务文件定义
     */
    public void updateBizFile(@NonNull String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 60937, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Unlike the async methods, this runs the engine update on the caller's thread, and it
        // does nothing when there is no engine.
        if (engine == null) {
            return;
        }
        engine.updateBizFileByJson(message);
    }

}
