package com.evtanix.middleware;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.evtanix.android.HXNetworkManager;
import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.base_common_util.IChangeToLandListener;
import com.evtanix.android.biz_quote.charts.curve.CloudBuyInfo;
import com.evtanix.android.component.switchserver.HttpOrHttpsSwitch;
import com.evtanix.android.ui.framework.AbstractUIManager;
import com.evtanix.android.ui.framework.IControllerFactory;
import com.evtanix.android.view.SlidingView;
import com.evtanix.app.RuntimeDataManager;
import com.evtanix.app.ScreenOrientationChangeListener;
import com.evtanix.app.URLParse;
import com.evtanix.common.component.web.core.DomainDataManager;
import com.evtanix.ifind.android.AbstractHexin;
import com.evtanix.ifind.android.CommunicationService;
import com.evtanix.ifind.android.Hexin;
import com.evtanix.ifind.android.HexinPushManager;
import com.evtanix.ifind.android.TabActivity;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.jgb.authmanager.HXAuthorManager;
import com.evtanix.ifind.market.detail.manager.MarketStateManager;
import com.evtanix.ifind.market.detail.model.cache.MobileDataCache;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoActivityAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.node.EQNodeManager;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.callback.MethodCallback;
import com.evtanix.ifind.tool.hardware.HardwareInfo;
import com.evtanix.ifind.tool.util.FileManager;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.gson.GsonUtil;
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener;
import com.evtanix.middleware.database.DatabaseService;
import com.evtanix.middleware.session.HangqingConfigManager;
import com.evtanix.middleware.session.process.RequestParam;
import com.evtanix.middleware.session.process.RequestProcessorHolder;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.moshi.Types;
import com.wearable.WConnectionManager;
import java.lang.reflect.ParameterizedType;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static facade over app-wide services. Every static field here may be null until the owning
 * components assign it, so most methods check the field and fall back to an empty or default
 * result instead of throwing.
 */
public class MiddlewareProxy {
    private static final String deviceKey = "device";// 设备标示

    public static final int MODE_DEFAULT = 0;
    public static final int MODE_SECONDARY = 1;
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String EMPTY_TEXT = "--";
    public static final int FLAG_NONE = 0;
    private static FileManager fileManager;
    private static AbstractUIManager uiManager;
    private static DatabaseService databaseService;
    private static HexinPushManager pushManager;
    private static CloudBuyInfo cloudBuyInfo;
    private static final int[] COLOR_TABLE = {-16777216, -16734040, -16711936, -16711681, -11250433, -11206828, -11206657,
            -5767168, -5723992, -3618616, -65536, -43948, -43777, -256, -172, -1};
    private static final HashMap<Integer, String> stringCache = new HashMap<>();
    private static int refreshState;

    private static RuntimeDataManager runtimeDataManager = null;
    private static MobileDataCache mobileDataCache = null;
    private static EQNodeManager nodeManager = null;
    private static IControllerFactory controllerFactory = null;
    private static URLParse urlParser = null;
    private static Hexin hexinApp = null;
    private static Activity currentActivity = null;
    private static int loadState;
    private static SlidingView slidingView = null;

    /**
     * 获取设置的数据
     */
    public static String readFileString(String key) {
        // Each patched method first asks PatchProxy whether a replacement body is registered under
        // this method's number. When proxy.isSupported is true, the boxed result is returned as-is
        // and the local body never runs. The argument array and class array must match this
        // method's signature.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 105168, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Without a file manager the method returns an empty string rather than null, so callers
        // can use the result directly.
        if (fileManager != null && fileManager != null) {
            return fileManager.getAppConfig(key);
        }
        return "";
    }

    /**
     * 通讯会话ID，取不到时返回空串
     */
    @NonNull
    public static String getCommunicationSessionId() {
        ChangeQuickRedirect changeQuickRedirect = MiddlewareProxy.changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 105397, new Class[]{}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The instance and its communication manager are each checked for null before getSessionId
        // is called. A null session id is also mapped to "", which keeps the @NonNull contract on
        // every path.
        CommunicationService communicationService = CommunicationService.getInstance();
        if (communicationService == null) {
            return "";
        }
        if (CommunicationService.getInstance().getCommunicationManager() == null) {
            return "";
        }
        // Session slot 0 is the only one read here.
        String sessionid = CommunicationService.getInstance().getCommunicationManager().getSessionId(0);
        return sessionid != null ? sessionid : "";
    }

    public static void notifyOrientationChanged(int orientation) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(orientation)}, null, changeQuickRedirect, true, 105145, new Class[]{Integer.TYPE}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        notifyScreenOrientation(orientation, null);
    }

    public static void mergeStockInfo(EQBasicStockInfo stockInfo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stockInfo}, null, changeQuickRedirect, true, 105241, new Class[]{EQBasicStockInfo.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        judgeAndMergeStockInfo(stockInfo, true);
    }

    public static void judgeAndMergeStockInfo(EQBasicStockInfo stockInfo, final boolean multiThread) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stockInfo, new Byte(multiThread ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 105242, new Class[]{EQBasicStockInfo.class, Boolean.TYPE}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        Log.info("AM_SEARCHER", "judgeAndMergeStockInfoToDB");
        mergeStockInfoToDB(stockInfo, multiThread);
    }

    /**
     * 网络地址修改：按当前开关切换 http/https、ws/wss
     */
    public static String convertUrlScheme(String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 105220, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (!TextUtils.isEmpty(url)) {
            // The target scheme comes from the current switch state, not from the input. An https
            // URL can therefore be downgraded to http, and http can be upgraded.
            String httpStr = HttpOrHttpsSwitch.isHttps() ? "https" : "http";
            String wsStr = HttpOrHttpsSwitch.isHttps() ? "wss://" : "ws://";
            if (url.startsWith("https")) {
                url = httpStr + url.substring(5);
            } else if (url.startsWith("http")) {
                url = httpStr + url.substring(4);
            } else if (url.startsWith("wss://")) {
                url = wsStr + url.substring(6);
            } else if (url.startsWith("ws://")) {
                url = wsStr + url.substring(5);
            }
        } else {
            // Null or empty input becomes "", so the result is never null.
            url = "";
        }
        return url;
    }

    public static void reportDatabaseComplete(String url, int complete) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url, new Integer(complete)}, null, changeQuickRedirect, true, 105341, new Class[]{String.class, Integer.TYPE}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        if (databaseService != null) {
            databaseService.updateDownloadComplete(url, complete);
        }
    }

    public static void reportDatabaseThreadPos(String url, int threadID, int postion) {
        Object[] objArr = {url, new Integer(threadID), new Integer(postion)};
        ChangeQuickRedirect changeQuickRedirect = MiddlewareProxy.changeQuickRedirect;
        Class[] clsArr = new Class[3];
        clsArr[0] = String.class;
        clsArr[1] = Integer.TYPE;
        clsArr[2] = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 105337, clsArr, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        if (databaseService != null) {
            databaseService.updateDownloadPosition(url, threadID, postion);
        }
    }

    public static String getUserSid() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 105079, new Class[]{}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The in-memory user id is preferred. The persisted value in shared preferences is used
        // only when the runtime id is null.
        String sid = runtimeDataManager != null ? runtimeDataManager.getUserId() : null;
        if (sid != null) {
            return sid;
        } else {
            CommunicationService communicationService = CommunicationService.getInstance();
            if (communicationService != null) {
                sid = SPConfig.readString(communicationService, "sp_user_sid", "sp_key_user_sid");
                // A sid read from preferences is written back with setToken so later calls can
                // skip the preference read. The result can still be null if neither source has a
                // value.
                if (runtimeDataManager != null && sid != null) {
                    runtimeDataManager.setToken(sid);
                }
            }
            return sid;
        }
    }

    public static void checkAuth(Context context, boolean need, final MethodCallback callback) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Byte(need ? (byte) 1 : (byte) 0), callback}, null, changeQuickRedirect, true, 105295, new Class[]{Context.class, Boolean.TYPE, MethodCallback.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        authWithCallbacks(context, need, callback, null, true);
    }

    public static void authWithCallbacks(Context context, boolean need, final MethodCallback rightCallback, final MethodCallback errorCallback, boolean isDialog) {
        Object[] objArr = {context, new Byte(need ? (byte) 1 : 0), rightCallback, errorCallback, new Byte(isDialog ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect = MiddlewareProxy.changeQuickRedirect;
        Class[] clsArr = new Class[5];
        clsArr[0] = Context.class;
        clsArr[1] = Boolean.TYPE;
        clsArr[2] = MethodCallback.class;
        clsArr[3] = MethodCallback.class;
        clsArr[4] = Boolean.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 105296, clsArr, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // When need is false, no auth request is made and rightCallback fires immediately.
        if (need) {
            // When the user is not logged in, checkLoginOrGoto may already have opened the login
            // screen. In that case neither callback is called, so callers get no result.
            if (checkLoginOrGoto(context)) {
                HXAuthorManager.getInstance().getAuth("sessionid", new AuthListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void authRet(boolean success, Map<String, Object> tokens) {
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : 0), tokens}, this, changeQuickRedirect, false, 105436, new Class[]{Boolean.TYPE, Map.class}, Void.TYPE);
                        if (proxy.isSupported) {
                            return;
                        }
                        // Success is decided only by a non-null "sessionid" in tokens; the success
                        // flag is ignored. Exactly one of rightCallback or errorCallback runs per
                        // result, and each may be null.
                        if (tokens != null && tokens.get("sessionid") != null) {
                            if (rightCallback != null) {
                                rightCallback.onResult(null);
                                return;
                            }
                            return;
                        }
                        if (errorCallback != null) {
                            errorCallback.onResult(null);
                        }
                        // The auth dialog is shown only on failure, and only when isDialog is set.
                        // checkAuth always passes true.
                        if (isDialog) {
                            MiddlewareProxy.showAuthDialog();
                        }
                    }
                });
                return;
            }
            return;
        }
        if (rightCallback != null) {
            rightCallback.onResult(null);
        }
    }

    public static boolean checkLoginOrGoto(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 105328, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean login = isLoggedIn();
        // The login screen is opened only when the user is logged out and the user info is also
        // missing. Either way, the current login state is returned.
        if (!login && isUserInfoMissing()) {
            EQGotoActivityAction action = new EQGotoActivityAction(1, 0, false);
            executeAction(ActivityUtil.getActivity(context), action);
        }
        return login;
    }

    /**
     * 组装应用及设备信息
     */
    public static JSONObject buildAppInfoJson(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 105390, new Class[]{Context.class}, JSONObject.class);
        if (proxy.isSupported) {
            return (JSONObject) proxy.result;
        }
        JSONObject options = new JSONObject();
        // A null context yields an empty JSONObject, not null. A JSONException while filling the
        // object yields null, so callers must handle both cases.
        if (context != null) {
            try {
                HangqingConfigManager configManager = getHangqingConfigManager();
                options.put("appname", context.getString(com.evtanix.ifind.android.R.string.ch_app_name));
                options.put("osversion", android.os.Build.VERSION.RELEASE);
                // Spaces in the model name are replaced with underscores. For example, "Pixel 7"
                // becomes "Pixel_7".
                options.put(deviceKey, android.os.Build.MODEL.replace(" ", "_"));
                CommunicationService communicationService = CommunicationService.getInstance();
                // "serverinfo" is present only when the communication service exists. Without it,
                // "net" is set to the literal "unknow".
                if (communicationService != null) {
                    String curNetType = HXNetworkManager.getNetTypeName();
                    options.put("net", curNetType == null ? "" : curNetType.toLowerCase());
                    options.put("serverinfo", communicationService.getServerInfo());
                } else {
                    options.put("net", "unknow");
                }
                RuntimeDataManager runtimeDataManager2 = runtimeDataManager;
                if (runtimeDataManager2 != null) {
                    options.put("appver", runtimeDataManager2.getCachedBackupText());
                } else {
                    options.put("appver", "");
                }
                options.put("internalVersion", "AF037.08.211");
                options.put("sourceid", configManager.getConfigValue("sourceid"));
                String tag = "";
                String deviceID = HardwareInfo.INSTANCE2.getUdidByType(HardwareInfo.UDIDType.SYSTEM);
                // An empty device id is stored as "" so the "deviceid" key is always present.
                if (TextUtils.isEmpty(deviceID)) {
                    options.put("deviceid", tag);
                } else {
                    options.put("deviceid", deviceID);
                }
                options.put("imei", HardwareInfo.INSTANCE2.getImeiByType(HardwareInfo.IMEIType.SYSTEM_WITH_UDID));
                options.put("imsi", HardwareInfo.INSTANCE2.getImsiByType(HardwareInfo.IMSIType.SYSTEM_IMSI_WITH_UDID));
                options.put("mauserid", getUserId());
                // This relies on getAppContext() being non-null. It is not guarded the way context
                // is.
                options.put("packagename", getAppContext().getPackageName());
                options.put("appId", "14");
            } catch (JSONException exception) {
                Log.logException(exception);
                return null;
            }
        }
        return options;
    }

    public static boolean isMarketOpenNow() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 105313, new Class[]{}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return MarketStateManager.getFundTemplateState(HXCommonContext.getAppContext());
    }

    public static boolean isMarketTrading() {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 105315, new Class[]{}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return MarketStateManager.getFundTemplateStateLandscape(HXCommonContext.getAppContext());
    }

    public static void resetAuth() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 105258, new Class[]{}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        HXAuthorManager.getInstance().refreshMyPageTask();
    }

    public static Map<String, Object> getAuthInfo(String authStr, AuthListener listener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{authStr, listener}, null, changeQuickRedirect, true, 105326, new Class[]{String.class, AuthListener.class}, Map.class);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }
        return HXAuthorManager.getInstance().getAuth(authStr, listener);
    }

    public static Handler getUiHandler() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 105288, new Class[]{}, Handler.class);
        if (proxy.isSupported) {
            return (Handler) proxy.result;
        }
        // In compat mode the handler comes from the current activity when that activity is an
        // AbstractHexin. Otherwise a new main-looper handler is created on each call, so callers
        // should not rely on getting the same Handler instance back.
        if (HexinUtils.needsCompatMode()) {
            if (currentActivity instanceof AbstractHexin) {
                return ((AbstractHexin) currentActivity).getHandler();
            }
            return new Handler(Looper.getMainLooper());
        }
        AbstractUIManager manager = getUiManager();
        if (manager != null) {
            return manager.getMessageHandler();
        }
        return new Handler(Looper.getMainLooper());
    }

    public static SlidingView getSlidingView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 105174, new Class[]{}, SlidingView.class);
        if (proxy.isSupported) {
            return (SlidingView) proxy.result;
        }
        // The sliding view is cached lazily from the first TabActivity seen. Once set, it is never
        // refreshed, even if the activity changes.
        if (slidingView == null && (currentActivity instanceof TabActivity)) {
            slidingView = ((TabActivity) currentActivity).getSlidingView();
        }
        return slidingView;
    }

    public static void gotoFrameWithParams(Context context, int frame, Map<String, Object> pamraMap) {
        Object[] objArr = {context, new Integer(frame), pamraMap};
        ChangeQuickRedirect changeQuickRedirect = MiddlewareProxy.changeQuickRedirect;
        Class[] clsArr = new Class[3];
        clsArr[0] = Context.class;
        clsArr[1] = Integer.TYPE;
        clsArr[2] = Map.class;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 105377, clsArr, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        EQAction action = new EQGotoFrameAction(1, frame);
        // The map is serialized as Map<String, Object> JSON and passed under param id 171 to the
        // frame action.
        ParameterizedType type = Types.newParameterizedType(Map.class, String.class, Object.class);
        EQParam eqParam = new EQParam(171, GsonUtil.toJsonType(pamraMap, type));
        action.setParam(eqParam);
        executeAction(ActivityUtil.getActivity(context), action);
    }

    /**
     * 域名白名单为空时一律放行，否则主机名需为其中之一或其子域名
     */
    public static boolean isDomainAllowed(String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 105393, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (!TextUtils.isEmpty(url)) {

            // An empty whitelist allows every non-empty URL. A null or empty URL is always
            // rejected, even when the list is empty.
            List<String> domainUrlList = DomainDataManager.Companion.getDomainUrls();
            if (domainUrlList.isEmpty()) {
                return true;
            } else {
                // The URL is trimmed before parsing. A URL without a host, such as a relative
                // path, is rejected.
                String host = Uri.parse(url.trim()).getHost();
                if (TextUtils.isEmpty(host)) {
                    return false;
                }
                // Host and domain are both lower-cased with Locale.ROOT, so the comparison does
                // not depend on the device locale.
                host = host.toLowerCase(Locale.ROOT);
                Iterator<String> it = domainUrlList.iterator();
                while (it.hasNext()) {
                    if (isHostInDomain(host, it.next())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static boolean isHostInDomain(String host, String domain) {
        if (TextUtils.isEmpty(domain)) {
            return false;
        }
        String d = domain.trim().toLowerCase(Locale.ROOT);
        // A leading dot in a whitelist entry is dropped, so ".example.com" and "example.com"
        // behave the same. An entry that is empty after trimming, such as ".", matches nothing.
        if (d.startsWith(".")) {
            d = d.substring(1);
        }
        if (d.isEmpty()) {
            return false;
        }
        // The host must equal the domain or end with "." + domain. The dot prevents
        // "badexample.com" from matching "example.com", while "a.example.com" does match.
        return host.equals(d) || host.endsWith("." + d);
    }

    public static void sendRequestByType(int frameid, int pageid, int instanceid, int reqType, String requestText) {
        Object[] objArr = {new Integer(frameid), new Integer(pageid), new Integer(instanceid), new Integer(reqType), requestText};
        ChangeQuickRedirect changeQuickRedirect = MiddlewareProxy.changeQuickRedirect;
        Class[] clsArr = new Class[5];
        clsArr[0] = Integer.TYPE;
        clsArr[1] = Integer.TYPE;
        clsArr[2] = Integer.TYPE;
        clsArr[3] = Integer.TYPE;
        clsArr[4] = String.class;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 105058, clsArr, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        CommunicationService communicationService = CommunicationService.getInstance();
        RequestProcessorHolder holder = RequestProcessorHolder.getInstance();
        // The request param is registered with a null processor before it is sent, so the
        // processor id exists when doRequest is called. Registration happens even if the
        // communication service is null, and in that case no request is sent.
        RequestParam param = new RequestParam(frameid, instanceid);
        param.setPageId(pageid);
        param.setProcessor(null);
        holder.register(param);
        if (communicationService != null) {
            communicationService.doRequest(param.getProcessorId(), pageid, instanceid, reqType, requestText, true, false, false);
        }
    }

    public static void sendRequestText2(int frameid, int pageid, int instanceid, String requestParam) {
        Object[] objArr = new Object[4];
        objArr[0] = new Integer(frameid);
        objArr[1] = new Integer(pageid);
        objArr[2] = new Integer(instanceid);
        objArr[3] = requestParam;

        ChangeQuickRedirect changeQuickRedirect = MiddlewareProxy.changeQuickRedirect;

        Class[] clsArr = new Class[4];

        clsArr[0] = Integer.TYPE;
        clsArr[1] = Integer.TYPE;
        clsArr[2] = Integer.TYPE;
        clsArr[3] = String.class;

        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 105057, clsArr, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        sendRequest(frameid, pageid, instanceid, requestParam, false, false);
    }


    public static void updateFromPush(boolean push) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte((byte) (push ? 1 : 0))}, null, changeQuickRedirect, true, 105200, new Class[]{Boolean.TYPE}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        if (runtimeDataManager != null) {
            runtimeDataManager.setFromPush(push);
        }
    }

    public static void updateDatabaseItem(String key, String name, int type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, name, new Integer(type)}, null, changeQuickRedirect, true, 105112, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // Unlike the other database helpers here, this call has no null check on databaseService.
        databaseService.insertFavorite(key, name, type);
    }

    public static void notifyScreenOrientation(int orientationMode, EQParam params) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(orientationMode), params}, null, changeQuickRedirect, true, 105146, new Class[]{Integer.TYPE, EQParam.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        Activity currentActivity = getCurrentActivity2();
        // Orientation changes reach only an activity that implements
        // ScreenOrientationChangeListener. Otherwise they are dropped.
        if (currentActivity != null && (currentActivity instanceof ScreenOrientationChangeListener)) {
            ((ScreenOrientationChangeListener) currentActivity).onOrientationChangedWithParam(orientationMode, params);
        }
    }

    public static int getHexinDefaultType(int defaultType) {
        ChangeQuickRedirect changeQuickRedirect = MiddlewareProxy.changeQuickRedirect;

        Class[] clsArr = new Class[1];
        clsArr[0] = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(defaultType)}, null, changeQuickRedirect, true, 105378, clsArr, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        Activity activity = getCurrentActivity2();
        // The tab type is read only when the current activity is a Hexin. Otherwise defaultType is
        // returned unchanged.
        return (activity == null || !(activity instanceof Hexin)) ? defaultType : ((Hexin) activity).getTabTypeOrDefault(defaultType);
    }

    public static void resetCache() {

    }

    public static void onSessionChanged(int sessionId) {

    }

    public static void addChangeToLandListener(IChangeToLandListener listener) {
    }

    @Deprecated
    public static void onLegacyEvent() {

    }

    public static void setCommunicationService(CommunicationService communicationService) {

    }

    public static void onTabClickChanged(boolean isClickChanged) {
    }

    public static void removeChangeToLandListener(@Nullable IChangeToLandListener listener) {

    }

    public static String getStockInfoString(EQBasicStockInfo stockInfo, boolean isRequest) {
        // The methods from here to the end have empty bodies or return fixed values: "", false or
        // null.
        return "";
    }

    public static void clearState() {

    }

    public static void onGoingToLand(boolean isGoingToLand) {
    }

    public static void clearCache() {

    }

    public static void onIfindIdChanged(String ifindId) {
    }

    public static boolean isAvailable() {
        return false;
    }

    public static void onStockInfoChanged(EQBasicStockInfo mStockInfo) {
    }

    public static void onSessionClosed(int sessionId) {
    }

    public static boolean hasPendingStock() {
        return false;
    }

    public static void sendMultiInstanceRequest(int frameid, int pageid, int instanceid, int[] instanceids, String requestText) {
    }

    public static void showStockFrame(EQBasicStockInfo stockInfo, boolean showFenshiFirst, int[] mFrameids, boolean isDapan) {
    }

    public static void onAppExit() {
    }

    public static WConnectionManager getConnectionManager() {
        return null;
    }

    public static boolean isFeatureEnabled() {
        return false;
    }
}
