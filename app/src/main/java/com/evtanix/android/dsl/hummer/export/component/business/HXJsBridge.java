/*
 * Gives Hummer JavaScript pages access to native app services through static methods. Some methods
 * read account, theme, server, network, device, screen and trading-day data. Others send
 * behaviour, event and ELK logs, or open pages, go back, preview images and show a permission
 * dialog. Script calls arrive through the generated invoker, which matches method names and
 * converts JSON arguments; most methods begin with a Robust PatchProxy check whose supported
 * result replaces the body. Answers that have to wait come back through a NotifyCenter event
 * (isIFindUser) or a JSCallback (getWebImageSize), and navigation is handed to GlobalHandler.
 */
package com.evtanix.android.dsl.hummer.export.component.business;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;
import com.didi.hummer.core.engine.JSCallback;
import com.didi.hummer.module.notifycenter.NotifyCenter;
import com.google.gson.internal.LinkedTreeMap;
import com.evtanix.android.HXNetworkManager;
import com.evtanix.android.activity.ThemeManager;
import com.evtanix.android.component.switchserver.HttpOrHttpsSwitch;
import com.evtanix.android.component.webjs.JSPrintManager;
import com.evtanix.android.dsl.falcon.FalconJumpClient;
import com.evtanix.android.dsl.hummer.export.component.business.model.PreviewPictureModel;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.UIFrameUtils;
import com.evtanix.app.URLParse;
import com.evtanix.commonservice.approvider.model.ImagePreviewModel;
import com.evtanix.commonservice.approvider.model.auth.AuthType;
import com.evtanix.commonservice.approvider.provider.AuthProvider;
import com.evtanix.commonservice.approvider.provider.SwitchProvider;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.component.view.HxAuthDialogManager;
import com.evtanix.hxcbas.NewCBASBuilder;
import com.evtanix.hxcbas.NewCBASUtil;
import com.evtanix.ifind.android.CommunicationService;
import com.evtanix.ifind.android.HSNative;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.elk.ELKLogUtils;
import com.evtanix.ifind.elk.ElkLogUploadManager;
import com.evtanix.ifind.hxrecord.control.DisplayUtils;
import com.evtanix.ifind.jgb.authmanager.HXAuthorManager;
import com.evtanix.ifind.jgb.task.TaskStatusType;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.globalappinfo.GlobalAppInfoManager;
import com.evtanix.ifind.tool.action.EQBackAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CBASUtil;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.date.ServerTimeProvider;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.ScreenUtils;
import com.evtanix.ifind.tool.util.gson.GsonUtil;
import com.evtanix.ifind.weituo.tradedate.TradeDateHelper;
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener;
import com.evtanix.middleware.HxURLIntent;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.session.HangqingConfigManager;
import com.evtanix.util.HexinCBASUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.event_capture_api.event.Action;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@Component("HXJsBridge")
public class HXJsBridge {
    /**
     * Robust hot-patch hook shared by all static methods and read by every PatchProxy.proxy call
     * in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Equals 2^30 = 1073741824, which still fits in int, so the constant multiplication does not
     * overflow; getDeviceInfo divides bytes by it to get whole gigabytes.
     */
    private static final long GB_UNIT = 1024 * 1024 * 1024;
    private static final int SECOND = 1000;
    private static final String KEY_TODAY_DATE = "today";
    private static final String KEY_LAST_TRADE_DAY = "lastTradingDay";
    private static final String KEY_IS_TRADE_DAY = "isTradingDay";
    private static final String KEY_ERROR_CODE = "errorCode";
    /**
     * errorCode values in the map that tradingDay returns.
     */
    private static final String KEY_TRADING_DAY_SUCCESS = "0";
    private static final String KEY_TRADING_DAY_FAIL = "-1";
    /**
     * Strings returned by getNetStatus: no network, wifi, mobile.
     */
    private static final String NET_STATUS_NO = "0";
    private static final String NET_STATUS_WIFI = "1";
    private static final String NET_STATUS_MOBILE = "2";
    /**
     * hasIFindAuth returns the same literals: "0" not authorized, "1" authorized, "2" request
     * error, "3" request still running.
     */
    private static final String IFIND_NONE = "0";
    private static final String IFIND_HAS = "1";
    private static final String IFIND_ERROR = "2";
    private static final String IFIND_LOADING = "3";
    /**
     * Used both as the NotifyCenter event name and as the single key of that event's payload.
     */
    private static final String IS_IFIND_USER = "isIFindUser";
    private static final String TOTAL_MEMORY = "totalMemory";
    private static final String DEVICE_NAME = "deviceName";
    private static final String SYSTEM = "system";
    private static final String ACTION_TYPE = "actionType";
    private static final String LOG_MAP = "logMap";
    private static final String LOG_CONTENT = "logContent";
    private static final String ERROR_MSG = "errorMsg";
    private static final String TAG = "HXJsBridge";
    private static final String CBAS_TYPE_CLICK = "1";//点击埋点
    private static final String CBAS_TYPE_JUMP = "2";//跳转埋点
    /**
     * Compared with the last dotted segment of a behavior string in sendNewF9Cbas.
     */
    private static final String SOUSUO = "sousuo";
    private static final String MULU = "mulu";
    private static final String BUSINESS_NAME = "businessName";

    @JsMethod("hummerLog")
    public static void hummerLog(String message) {
        if (PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 39894, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty messages are dropped; anything else goes to JSPrintManager and also to the
        // Hummer debug logger under TAG.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        JSPrintManager.getInstance().print(message, 4);
        HXLog.hummerLogger().d(TAG, message);
    }

    @JsMethod("getUserCookie")
    public static String getUserCookie() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 39896, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : MiddlewareProxy.getLoginCookie();
    }

    @JsMethod("getUserName")
    public static String getUserName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 39898, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : MiddlewareProxy.getUserName();
    }

    @JsMethod("getUserAgent")
    public static String getUserAgent() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 39897, new Class[0], String.class);
        // The string handed to scripts as the user agent comes from
        // MiddlewareProxy.getActivityInfo.
        return proxy.isSupported ? (String) proxy.result : MiddlewareProxy.getActivityInfo();
    }

    @JsMethod("getTheme")
    public static int getTheme() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 39899, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : ThemeManager.getCurrentTheme();
    }

    @JsMethod("getSystemInfo")
    public static Map<String, Object> getSystemInfo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 39900, new Class[0], Map.class);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }
        // A fresh map on each call with "theme" (the same value getTheme returns) and the
        // rise/fall colour mode from HxThemeManager.
        Map<String, Object> map = new HashMap<>();
        map.put("theme", ThemeManager.getCurrentTheme());
        map.put("isColorRedFallGreenRise", HxThemeManager.getRiseDownMode());
        return map;
    }

    @JsMethod("getServerIndex")
    public static int getServerIndex() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 39901, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Reads the stored server index from shared preferences, with 0 passed as the fallback
        // value.
        return SPConfig.readInt(MiddlewareProxy.getAppContext(), "sp_address_http_index", "sp_address_http_index_type", 0);
    }

    /**
     * Fallback for hasIFindAuth when the request status decides nothing: "1" if
     * HxAuthDialogManager reports authorized, otherwise "0".
     */
    private static String getIFindAuthValue() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 39904, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : HxAuthDialogManager.Companion.getInstance().isAuthorized() ? "1" : "0";
    }

    @JsMethod("hasIFindAuth")
    public static String hasIFindAuth() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 39903, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The returned map can carry a TaskStatusType under "requestStatus". With no map, or no
        // such key, the answer comes only from the authorization flag.
        Map<String, Object> map = HXAuthorManager.getInstance().authorize("sessionid", false, null, false, true);
        if (map == null || !map.containsKey("requestStatus")) {
            return getIFindAuthValue();
        }
        TaskStatusType taskStatusType = (TaskStatusType) map.get("requestStatus");
        // Example: STATUS_PROCESSING gives "3" and STATUS_ERROR gives "2"; any other status,
        // including null, falls through to getIFindAuthValue, which gives "1" or "0".
        if (taskStatusType == TaskStatusType.STATUS_PROCESSING) {
            return "3";
        }
        return taskStatusType == TaskStatusType.STATUS_ERROR ? "2" : getIFindAuthValue();
    }

    @JsMethod("isIFindUser")
    public static void isIFindUser() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 39902, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The answer is not returned. Pages must listen for the isIFindUser notification, which
        // the listener posts once getAuth reports back.
        HXAuthorManager.getInstance().getAuth("sessionid", new AuthListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void authRet(boolean success, Map<String, Object> map) {
                // A null result map ends the callback without posting anything, so listeners get
                // no event in that case.
                if (PatchProxy.proxy(new Object[]{Byte.valueOf(success ? (byte) 1 : (byte) 0), map}, this, changeQuickRedirect, false, 39933, new Class[]{Boolean.TYPE, Map.class}, Void.TYPE).isSupported || map == null) {
                    return;
                }
                HashMap hashMap = new HashMap();
                // The payload is true only when the "sessionid" key exists and maps to a non-null
                // value. A missing key, or a key mapped to null, posts false.
                if (map.containsKey("sessionid")) {
                    if (map.get("sessionid") != null) {
                        hashMap.put(HXJsBridge.IS_IFIND_USER, true);
                        NotifyCenter.n(HXJsBridge.IS_IFIND_USER, hashMap);
                        return;
                    }
                } else {
                    hashMap.put(HXJsBridge.IS_IFIND_USER, false);
                    NotifyCenter.n(HXJsBridge.IS_IFIND_USER, hashMap);
                    return;
                }
                hashMap.put(HXJsBridge.IS_IFIND_USER, false);
                NotifyCenter.n(HXJsBridge.IS_IFIND_USER, hashMap);
            }
        });
    }

    @JsMethod("serverDomain")
    public static String getServerDomain() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 39917, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return (HttpOrHttpsSwitch.getUseHttpsDns() ? "https://" : "http://") + URLParse.getInstance().getSelectedServerUrl(MiddlewareProxy.getAppContext());
    }

    @JsMethod("isHqConnected")
    public static boolean isHQConnected() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 39908, new Class[0], Boolean.TYPE);
        // A missing CommunicationService instance counts as not connected instead of throwing.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : CommunicationService.getInstance() != null && CommunicationService.getInstance().isConnectedToServer();
    }

    @JsMethod("tradingDay")
    public static Map<String, Object> tradingDay() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 39910, new Class[0], Map.class);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }
        HashMap hashMap = new HashMap();
        boolean isTradeDay = TradeDateHelper.getInstance().isTradeDay(true);
        String latestTradeDate = TradeDateHelper.getInstance().getLatestTradeDate(true);
        String todayDateString = TradeDateHelper.getInstance().getTodayDateString(true, true);
        // When the latest trade date equals today's date string, the map holds only errorCode
        // "-1". Otherwise it also carries isTradingDay, today and lastTradingDay with errorCode
        // "0".
        if (TextUtils.equals(latestTradeDate, todayDateString)) {
            hashMap.put(KEY_ERROR_CODE, KEY_TRADING_DAY_FAIL);
            return hashMap;
        }
        hashMap.put(KEY_IS_TRADE_DAY, Boolean.valueOf(isTradeDay));
        hashMap.put(KEY_ERROR_CODE, KEY_TRADING_DAY_SUCCESS);
        hashMap.put(KEY_TODAY_DATE, todayDateString);
        hashMap.put(KEY_LAST_TRADE_DAY, latestTradeDate);
        return hashMap;
    }

    @JsMethod("netStatus")
    public static String getNetStatus() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 39916, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Maps the network type codes: -1 gives "0", 1 gives "1", 0 or 7 gives "2", and every
        // other code gives "0".
        int s = new HXNetworkManager(AppProvider.instance.getCurrentActivity()).getNetworkType();
        if (s == -1) {
            return "0";
        }
        if (s == 1) {
            return "1";
        }
        if (s != 7 && s != 0) {
            return NET_STATUS_NO;
        }
        return NET_STATUS_MOBILE;
    }

    @JsMethod("getAppInfo")
    public static Map<String, Object> getAppInfo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 39907, new Class[0], Map.class);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }
        HashMap hashMap = new HashMap();
        // The same literal that getInnerVersion returns; the two must be changed together to stay
        // equal.
        hashMap.put("innerVersion", "AF037.08.211");
        hashMap.put("platform", HangqingConfigManager.getPlatform());
        return hashMap;
    }

    /**
     * Always false, with no patch check.
     */
    @JsMethod("aimeIsShow")
    public static boolean shouldShowAiChatEverywhere() {
        return false;
    }

    @JsMethod("getInnerVersion")
    public static String getInnerVersion() {
        return "AF037.08.211";
    }

    @JsMethod("authRefresh")
    public static void authRefresh() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 39905, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // SwitchProvider chooses the path: the new auth provider resets the SESSION_ID auth, and
        // otherwise the older HXAuthorManager refreshes the user state.
        if (SwitchProvider.INSTANCE.useNewAuth()) {
            AuthProvider.INSTANCE.resetAuth(AuthType.SESSION_ID);
        } else {
            HXAuthorManager.getInstance().refreshUserState();
        }
    }

    @JsMethod("getServerTime")
    public static long getServerTime() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 39909, new Class[0], Long.TYPE);
        return proxy.isSupported ? ((Long) proxy.result).longValue() : ServerTimeProvider.Companion.getCurrentTimeMillis();
    }

    @JsMethod("getToken")
    public static Map<String, Object> getToken() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 39928, new Class[0], Map.class);
        return proxy.isSupported ? (Map) proxy.result : HSNative.getInstance().getSignHeaders();
    }

    @JsMethod("currentServerTime")
    public static String currentServerTime() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 39922, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Whole seconds as a string, where getServerTime returns milliseconds; integer division
        // drops the rest, so 12345678 ms becomes "12345".
        return String.valueOf(ServerTimeProvider.Companion.getCurrentTimeMillis() / 1000);
    }

    @JsMethod("getDeviceInfo")
    public static Map<String, Object> getDeviceInfo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 39923, new Class[0], Map.class);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }
        ActivityManager activityManager = (ActivityManager) HXCommonContext.getContext().getSystemService("activity");
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // totalMem is in bytes, and the division truncates. For example, 7,900,000,000 /
        // 1,073,741,824 ≈ 7.36, which is reported as 7. "system" is the SDK level as a string,
        // such as "33".
        long totalMemory = memoryInfo.totalMem / GB_UNIT;
        String deviceName = Build.MODEL;
        HashMap hashMap = new HashMap();
        hashMap.put(TOTAL_MEMORY, Long.valueOf(totalMemory));
        hashMap.put(DEVICE_NAME, deviceName);
        hashMap.put(SYSTEM, "" + Build.VERSION.SDK_INT);
        return hashMap;
    }

    @JsMethod("sendBehaviorLog")
    public static void sendBehaviorLog(LinkedTreeMap<String, String> linkedTreeMap) {
        if (PatchProxy.proxy(new Object[]{linkedTreeMap}, null, changeQuickRedirect, true, 39911, new Class[]{LinkedTreeMap.class}, Void.TYPE).isSupported || linkedTreeMap == null) {
            return;
        }
        // The CbasModel is sent even when logContent is missing or null. Only behaviors containing
        // a dot also reach sendNewF9Cbas.
        String behavior = linkedTreeMap.get(LOG_CONTENT);
        CbasModel cbasModel = new CbasModel();
        cbasModel.behavior = behavior;
        CBASUtil.sendCbasModel(cbasModel);
        if (TextUtils.isEmpty(behavior) || !behavior.contains(".")) {
            return;
        }
        sendNewF9Cbas(behavior);
    }

    private static void sendNewF9Cbas(String behavior) {
        if (PatchProxy.proxy(new Object[]{behavior}, null, changeQuickRedirect, true, 39912, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // split drops trailing empty strings, so a behavior of only dots such as "." gives an
        // empty array; the length check stops the last-element lookup from failing then.
        String[] split = behavior.split("\\.");
        // Extra events are sent only while the current activity's page id is 11145.
        if (split.length > 0 && 11145 == AppProvider.instance.getCurrentPageId(UIFrameUtils.getCurrentActivity())) {
            String lastSegment = split[split.length - 1];
            // The last segment picks the event. For example, "x.y.sousuo" sends f9_topFunc_search
            // with type "x.y.sousuo", and "x.y.z" sends f9_switch_jiedian with itemName "x.y.z".
            if ("mulu".equals(lastSegment)) {
                new NewCBASBuilder().addParam("type", behavior).send("f9_btmFunc_contents", Action.CLICK, false);
            } else if (SOUSUO.equals(lastSegment)) {
                new NewCBASBuilder().addParam("type", behavior).send("f9_topFunc_search", Action.CLICK, false);
            } else {
                new NewCBASBuilder().addParam("itemName", behavior).send("f9_switch_jiedian", Action.CLICK, false);
            }
        }
    }

    @JsMethod("sendEventBehaviorLog")
    public static void sendEventBehaviorLog(LinkedTreeMap<String, Object> linkedTreeMap) {
        if (PatchProxy.proxy(new Object[]{linkedTreeMap}, null, changeQuickRedirect, true, 39913, new Class[]{LinkedTreeMap.class}, Void.TYPE).isSupported || linkedTreeMap == null) {
            return;
        }
        try {
            // logContent is the event id, actionType the action index and logMap the optional
            // parameters. A value of the wrong type throws ClassCastException here, which is
            // printed and the event is dropped.
            sendNewCbas((String) linkedTreeMap.get(LOG_CONTENT), (Double) linkedTreeMap.get(ACTION_TYPE), (LinkedTreeMap) linkedTreeMap.get(LOG_MAP));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void sendNewCbas(String eventId, Double actionType, LinkedTreeMap<String, Object> linkedTreeMap) {
        // Nothing is sent without both an event id and an action type.
        if (PatchProxy.proxy(new Object[]{eventId, actionType, linkedTreeMap}, null, changeQuickRedirect, true, 39914, new Class[]{String.class, Double.class, LinkedTreeMap.class}, Void.TYPE).isSupported || eventId == null || actionType == null) {
            return;
        }
        if (linkedTreeMap != null) {
            // actionType is used as an ordinal of Action, so 1.0 selects Action.values()[1]. An
            // index out of range throws, and the try in sendEventBehaviorLog catches it.
            NewCBASUtil.Companion.getInstance().sendEvent(eventId, linkedTreeMap, Action.values()[actionType.intValue()], false);
        } else {
            NewCBASUtil.Companion.getInstance().sendEventById(eventId, Action.values()[actionType.intValue()]);
        }
    }

    @JsMethod("jumpNativePage")
    public static void jumpPage(String url) {
        if (PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 39895, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Empty URLs are logged as errors and no navigation is posted.
        if (TextUtils.isEmpty(url)) {
            HXLog.hummerLogger().e(TAG, "jumpPage url empty");
            return;
        }
        final HxURLIntent hxURLIntent = new HxURLIntent();
        // Runs later through GlobalHandler, so the current activity is looked up again inside the
        // task and may have changed since the call.
        GlobalHandler.post(() -> {
            if (PatchProxy.proxy(new Object[]{hxURLIntent, url}, null, changeQuickRedirect, true, 39930, new Class[]{HxURLIntent.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            Activity currentActivity = MiddlewareProxy.getCurrentActivity();
            if (currentActivity == null || currentActivity.isFinishing() || currentActivity.isDestroyed()) {
                HXLog.hummerLogger().e(TAG, "jumpNativePage activity destroyed");
            } else if (hxURLIntent.handleUrl(null, currentActivity, url, null)) {
                FalconJumpClient.getInstance().handleJumpUrl(url);
            }
        });
    }

    @JsMethod("getScreenHeight")
    public static float getScreenHeight() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 39918, new Class[0], Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        AppProvider.Companion appProvider = AppProvider.instance;
        // Adds the navigation bar height to the current activity's screen height, then converts
        // the total from px to dp.
        return DisplayUtils.px2dp(MiddlewareProxy.getAppContext(), ScreenUtils.getScreenHeight(appProvider.getCurrentActivity()) + ScreenUtils.getNavigationBarHeight(appProvider.getCurrentActivity()));
    }

    @JsMethod("getScreenWidth")
    public static float getScreenWidth() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 39919, new Class[0], Float.TYPE);
        return proxy.isSupported ? ((Float) proxy.result).floatValue() : DisplayUtils.px2dp(MiddlewareProxy.getAppContext(), ScreenUtils.getDefaultScreenWidth());
    }

    @JsMethod("goback")
    public static void goBack() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 39906, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The back action runs through GlobalHandler.runOnMain against whichever activity is
        // current at that time.
        GlobalHandler.runOnMain(() -> {
            if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 39929, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            MiddlewareProxy.executeAction(UIFrameUtils.getCurrentActivity(), new EQBackAction(1));
        });
    }

    @JsMethod("showBondPermissionDialog")
    public static void showBondPermissionDialog() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 39925, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final Context context = MiddlewareProxy.getAppContext();
        // The message contains a clickable span on the service hotline as shown; tapping it dials
        // the hotline's call form (both from the app's global info).
        CustomDialog create = new CustomDialog.Builder(context).setLineVisible(true).setUseCustomContent(true).setOutsideCancelable(true).setCancelable(true).setTitleText("").setClickableMessage(context.getResources().getString(com.evtanix.ifind.android.R.string.zz_permission_dialog_tip), GlobalAppInfoManager.Companion.getInstance().getHotlineShow(), new ClickableSpan() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(@NonNull View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 39935, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                HexinUtils.dialPhone(MiddlewareProxy.getAppContext(), GlobalAppInfoManager.Companion.getInstance().getHotlineCall());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint textPaint) {
                if (PatchProxy.proxy(new Object[]{textPaint}, this, changeQuickRedirect, false, 39936, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Styles the hotline link with the theme's chart colour and no underline.
                textPaint.setColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_chart_column1));
                textPaint.setUnderlineText(false);
            }
        }).setTitleSize(context.getResources().getDimension(com.fennevex.R.dimen.DP_20)).setMessageSize(context.getResources().getDimension(com.fennevex.R.dimen.DP_17)).setMessageViewGravity(Gravity.LEFT).setSingleButtonChangeColor(false).setPositiveButton(context.getResources().getString(com.evtanix.ifind.android.R.string.konwed), new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(which)}, this, changeQuickRedirect, false, 39934, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The single positive button only closes the dialog.
                dialogInterface.dismiss();
            }
        }).setPositiveColor(SkinManager.getInstance().getColor(com.evtanix.evmelin.R.color.common_main_text_color)).create();
        // A ClickableSpan receives taps only when the TextView uses LinkMovementMethod; the
        // transparent highlight hides the tap colour.
        TextView messageView = create.getMessageView();
        if (messageView != null) {
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
            messageView.setHighlightColor(SkinManager.getInstance().getColor(com.fennevex.R.color.transparent));
        }
        create.show();
    }

    @JsMethod("previewPicture")
    public static void previewPicture(String json) {
        if (PatchProxy.proxy(new Object[]{json}, null, changeQuickRedirect, true, 39927, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // The JSON needs both imagePosition and imageList. If either is missing, or the model
            // is null, nothing opens; parse or start errors go to the ELK debug log.
            PreviewPictureModel previewPictureModel = (PreviewPictureModel) GsonUtil.fromJsonClass(json, PreviewPictureModel.class);
            if (previewPictureModel != null) {
                List<String> imageList = previewPictureModel.getImageList();
                Integer imagePosition = previewPictureModel.getImagePosition();
                if (imagePosition == null || imageList == null) {
                    return;
                }
                ImagePreviewModel imagePreviewModel = new ImagePreviewModel();
                imagePreviewModel.setSelectedIndex(imagePosition);
                imagePreviewModel.setImageUrls((String[]) imageList.toArray(new String[imageList.size()]));
                // Opens frame 11083 with an EQGotoParam of type 12 carrying the urls and selected
                // index.
                EQGotoFrameAction eQGotoFrameAction = new EQGotoFrameAction(1, 11083);
                eQGotoFrameAction.setParam(new EQGotoParam(12, imagePreviewModel));
                AppProvider.instance.startPage(MiddlewareProxy.getHexin(), eQGotoFrameAction);
            }
        } catch (Exception e) {
            ElkLogUploadManager.logDebug(TAG, e.getMessage());
        }
    }

    @JsMethod("getTextWidth")
    public static String getTextWidth(Map<String, Object> map) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{map}, null, changeQuickRedirect, true, 39924, new Class[]{Map.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (map != null && !map.isEmpty()) {
            String text = (String) map.get("text");
            // fontSize is used only when the map holds it as a Long; any other type counts as 0.
            // isBold is used only when it is a Boolean.
            long longValue = map.get("fontSize") instanceof Long ? ((Long) map.get("fontSize")).longValue() : 0L;
            boolean booleanValue = map.get("isBold") instanceof Boolean ? ((Boolean) map.get("isBold")).booleanValue() : false;
            // Returns the measured width of text at that size as a string. An empty map, missing
            // or empty text, or a negative size gives "0".
            if (!TextUtils.isEmpty(text) && longValue >= 0) {
                Paint paint = new Paint();
                paint.setTextSize(longValue);
                if (booleanValue) {
                    paint.setTypeface(Typeface.DEFAULT_BOLD);
                }
                return String.valueOf(paint.measureText(text));
            }
            return "0";
        }
        return "0";
    }

    @JsMethod("getWebImageSize")
    public static void getWebImageSize(Map<String, Object> map, final JSCallback jSCallback) {
        if (PatchProxy.proxy(new Object[]{map, jSCallback}, null, changeQuickRedirect, true, 39926, new Class[]{Map.class, JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only a String imageUrl starts a load; any other value calls back false at once.
        Object imageUrl = map.get("imageUrl");
        if (imageUrl instanceof String) {
            // Glide loads the bitmap off the calling path. Only onResourceReady is overridden, so
            // the callback runs on success with width and height as strings.
            Glide.with(MiddlewareProxy.getAppContext()).asBitmap().load(imageUrl).into(new SimpleTarget<Bitmap>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                    if (PatchProxy.proxy(new Object[]{bitmap, transition}, this, changeQuickRedirect, false, 39937, new Class[]{Bitmap.class, Transition.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    HashMap hashMap = new HashMap();
                    hashMap.put("width", String.valueOf(bitmap.getWidth()));
                    hashMap.put("height", String.valueOf(bitmap.getHeight()));
                    jSCallback.call(Boolean.TRUE, hashMap);
                }
            });
        } else {
            jSCallback.call(Boolean.FALSE);
        }
    }

    @JsMethod("sendElk")
    public static void sendElk(@Nullable Map<String, Object> map) {
        if (PatchProxy.proxy(new Object[]{map}, null, changeQuickRedirect, true, 39921, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        if (map == null) {
            HXLog.hummerLogger().e(TAG, "sendElk() data is null");
            return;
        }
        try {
            // lt and bt must be strings. A cast failure is caught below and logged with its
            // message.
            String lt = (String) map.get("lt");
            String bt = (String) map.get("bt");
            Object data = map.get("data");
            // A String data value is sent as is, a Map is wrapped in a JSONObject, and any other
            // type is only logged at info level.
            if (data instanceof String) {
                ElkLogUploadManager.logWithType(lt, bt, (String) data);
            } else if (data instanceof Map) {
                ElkLogUploadManager.logJsonWithType(lt, bt, new JSONObject((Map) data));
            } else {
                HXLog.hummerLogger().i(TAG, "sendElk() data type is not support.");
            }
        } catch (Exception e) {
            HXLog.hummerLogger().e(TAG, "sendElk() e=" + e.getMessage());
        }
    }

    @JsMethod("sendClientCbas")
    public static void sendClientCbas(@Nullable Map<String, String> map) {
        if (PatchProxy.proxy(new Object[]{map}, null, changeQuickRedirect, true, 39915, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        if (map != null && map.size() != 0) {
            String type = map.get("type");
            String cbasObject = map.get("object");
            String toResourcesId = map.get("to_resourcesid");
            String toFrameId = map.get("to_frameid");
            String stockCode = map.get("to_scode");
            String targId = map.get("targid");
            String flag = map.get("flg");
            // The target id and flag are set as extras before any event is sent, and only when
            // they are non-empty.
            if (!TextUtils.isEmpty(targId)) {
                HexinCBASUtil.setExtraTargId(targId);
            }
            if (!TextUtils.isEmpty(flag)) {
                HexinCBASUtil.setExtraFlagId(flag);
            }
            // type "1" sends an operate event with 1 as its first argument, and "2" sends a goto
            // event carrying the target stock code and frame/resource ids; any other or missing
            // type sends an operate event with 0.
            if ("1".equalsIgnoreCase(type)) {
                HexinCBASUtil.sendOperateCbasWithPage(1, cbasObject, null, false);
                return;
            }
            if ("2".equalsIgnoreCase(type)) {
                HexinCBASUtil.sendGotoCbasWithStockInfo(1, cbasObject, false, null, new EQBasicStockInfo("", stockCode), new CbasJumpPageModel(toFrameId, null, toResourcesId));
                return;
            } else {
                HexinCBASUtil.sendOperateCbasWithPage(0, cbasObject, null, false);
                return;
            }
        }
        HXLog.hummerLogger().e(TAG, "sendClientCbas() input empty");
    }

    @JsMethod("sendELKLog")
    public static void sendELKLog(LinkedTreeMap<String, String> linkedTreeMap) {
        if (PatchProxy.proxy(new Object[]{linkedTreeMap}, null, changeQuickRedirect, true, 39920, new Class[]{LinkedTreeMap.class}, Void.TYPE).isSupported || linkedTreeMap == null) {
            return;
        }
        String businessName = linkedTreeMap.get(BUSINESS_NAME);
        // Always reports the call as a failed Hummer result tagged "jsCallError". A null
        // businessName is looked up as "" when the business version is fetched.
        ELKLogUtils.logHummerResult(false, businessName, AppProvider.instance.getHummerBusinessVersion(businessName == null ? "" : businessName), linkedTreeMap.get(ERROR_MSG), "jsCallError", "");
    }
}
