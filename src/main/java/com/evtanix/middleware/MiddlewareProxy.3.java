package com.evtanix.middleware;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import androidx.annotation.NonNull;
import com.evtanix.android.biz_quote.charts.curve.CloudBuyInfo;
import com.evtanix.android.component.market.net.StockSearcher;
import com.evtanix.android.pushservice.Client;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.android.ui.framework.AbstractUIManager;
import com.evtanix.app.RuntimeDataManager;
import com.evtanix.b2c.android.fingerprint.DeviceFingerPrintManager;
import com.evtanix.b2c.android.fingerprint.DevicePassportService;
import com.evtanix.exception.handler.DeviceInfoKeys;
import com.evtanix.ifind.android.CommunicationService;
import com.evtanix.ifind.android.Hexin;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.jgb.authmanager.HXAuthorManager;
import com.evtanix.ifind.login.UserInfo;
import com.evtanix.ifind.market.detail.manager.StockListCacheManager;
import com.evtanix.ifind.tool.CommonDataManager;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoActivityAction;
import com.evtanix.ifind.tool.action.EQIntentStruct;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.auth.SetCookieBean;
import com.evtanix.ifind.tool.bean.node.EQPageNode;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.data.TitleLabelListStruct;
import com.evtanix.ifind.tool.util.FileManager;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.LoginDirectPageHelper;
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener;
import com.evtanix.lib.communication.request.RequestParams;
import com.evtanix.middleware.database.DatabaseService;
import com.evtanix.middleware.session.HangqingConfigManager;
import com.evtanix.middleware.session.RequestEmitter;
import com.evtanix.middleware.session.process.RequestParam;
import com.evtanix.middleware.session.process.RequestProcessorHolder;
import com.evtanix.plat.android.LandscapeActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * title: 中间服务层代理
 */
public class MiddlewareProxy {

    private static final String EMPTY_VALUE = "--";
    private static Client pushClient;
    private static Hexin hexinApp;
    public static ChangeQuickRedirect changeQuickRedirect;
    private static RuntimeDataManager runtimeDataManager;
    private static DatabaseService databaseService;
    private static StockListCacheManager stockListCacheManager;
    private static CloudBuyInfo cloudBuyInfo;
    public static final int DEFAULT_MODE = 0;
    public static final int FLAG_ONE = 1;
    public static final int FLAG_TWO = 2;
    public static final int MODE_FOURTH = 3;
    public static final int MODE_NONE = 0;
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    private static final int[] colorPalette = {-16777216, -16734040, -16711936, -16711681, -11250433, -11206828,
            -11206657, -5767168, -5723992, -3618616, -65536, -43948, -43777, -256, -172, -1};
    private static final HashMap<Integer, String> cache = new HashMap<>();
    private static FileManager fileManager;
    private static Activity currentActivity;
    private static boolean isInitialized2;
    private static HangqingConfigManager hangqingConfigManager;
    private static boolean initialized;
    public static boolean autoRequestEnabled;
    public static int counterP;
    private static int retryCount;

    public static void sendRequest(int frameid, int pageid, int requestType, byte[] buffer, int offset, int bufLength, boolean requestInBackground, boolean isAutoRequest, boolean isNeedWaitAck, int sessionType) {
        Object[] objArr = {Integer.valueOf(frameid), Integer.valueOf(pageid), Integer.valueOf(requestType), buffer, Integer.valueOf(offset), Integer.valueOf(bufLength), Byte.valueOf((byte) (requestInBackground ? 1 : 0)), Byte.valueOf((byte) (isAutoRequest ? 1 : 0)), Byte.valueOf((byte) (isNeedWaitAck ? 1 : 0)), Integer.valueOf(sessionType)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class cls = Integer.TYPE;
        // If a patch handles this call the normal path is skipped entirely; the same check opens
        // most methods below.
        if (PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 105065, new Class[]{cls, cls, cls, byte[].class, cls, cls, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, cls}, Void.TYPE).isSupported) {
            return;
        }
        CommunicationService communicationService = CommunicationService.getInstance();
        RequestProcessorHolder requestProcessorHolder = RequestProcessorHolder.getInstance();
        // The request is registered with the processor holder before sending so its generated
        // request id can be passed on; the registration happens even when the communication
        // service is null.
        RequestParam requestParam = new RequestParam(frameid, 0);
        requestParam.setPageId(pageid);
        requestParam.setCallback(null);
        requestProcessorHolder.register(requestParam);
        if (communicationService != null) {
            communicationService.sendRequest(requestParam.getRequestId(), pageid, requestType, buffer, offset, bufLength, requestInBackground, isAutoRequest, isNeedWaitAck, sessionType);
        }
    }

    public static void setPausing(boolean pausing) {
        initialized = pausing;
    }

    @Deprecated
    public static void requireLogin(String loginRequestType, LoginDirectPageHelper.OnLoginResultListener onLoginResultListener) {
        // When not logged in, the listener is stored and the login page opened; the result arrives
        // later through that listener. When logged in, the listener is called at once with
        // success.
        if (!isLoggedIn()) {
            LoginDirectPageHelper.INSTANCE.setListener(onLoginResultListener);
            EQGotoActivityAction eQGotoActivityAction = new EQGotoActivityAction(1, 0, false);
            ArrayList arrayList = new ArrayList();
            arrayList.add(new EQIntentStruct("loginRequestType", loginRequestType));
            eQGotoActivityAction.setParam(new EQParam(0, arrayList));
            executeAction(getHexin(), eQGotoActivityAction);
            return;
        }
        onLoginResultListener.onLoginResult(true, null);
    }

    public static String getPushType() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105342, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String readString = SPConfig.readString(HXCommonContext.getAppContext(), "sp_system_property", "sp_key_push_type");
        return readString == null ? "default" : readString;
    }

    public static int getQueuePosition(NetWorkClinet netWrokClinet) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{netWrokClinet}, null, changeQuickRedirect, true, 105252, new Class[]{NetWorkClinet.class}, Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : QueueManagement.getPosition(netWrokClinet);
    }

    public static EQBasicStockInfo getStockInfoByMarket(String stockCode, String market) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stockCode, market}, null, changeQuickRedirect, true, 105274, new Class[]{String.class, String.class}, EQBasicStockInfo.class);
        // Returns null when the stock list cache has not been set.
        return proxy.isSupported ? (EQBasicStockInfo) proxy.result : stockListCacheManager != null ? stockListCacheManager.getStockInfoByMarket(stockCode, market) : null;
    }

    public static void deleteRecord(String seq) {
        if (PatchProxy.proxy(new Object[]{seq}, null, changeQuickRedirect, true, 105135, new Class[]{String.class}, Void.TYPE).isSupported || databaseService == null) {
            return;
        }
        // This records a news click for the sequence through insertNewsClick.
        databaseService.insertNewsClick(seq);
    }

    public static void cancelRequests(int frameId, int instanceId) {
        Object[] objArr = {Integer.valueOf(frameId), Integer.valueOf(instanceId)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class cls = Integer.TYPE;
        if (PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 105410, new Class[]{cls, cls}, Void.TYPE).isSupported) {
            return;
        }
        // -1 is passed as the middle argument alongside the frame and instance ids.
        RequestEmitter.getInstance().cancelRequests(frameId, -1, instanceId);
    }

    public static void sendRequestText(int frameid, int requestType, String pszBuffer, boolean requestInBackground, boolean isNotAutoRequest, boolean isNeedWaitAck, int sessionType) {
        Object[] objArr = {Integer.valueOf(frameid), Integer.valueOf(requestType), pszBuffer, Byte.valueOf((byte) (requestInBackground ? 1 : 0)), Byte.valueOf((byte) (isNotAutoRequest ? 1 : 0)), Byte.valueOf((byte) (isNeedWaitAck ? 1 : 0)), Integer.valueOf(sessionType)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class cls = Integer.TYPE;
        if (PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 105066, new Class[]{cls, cls, String.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, cls}, Void.TYPE).isSupported) {
            return;
        }
        CommunicationService communicationService = CommunicationService.getInstance();
        RequestProcessorHolder requestProcessorHolder = RequestProcessorHolder.getInstance();
        // Unlike sendRequest, no page id is set on this request.
        RequestParam requestParam = new RequestParam(frameid, 0);
        requestParam.setCallback(null);
        requestProcessorHolder.register(requestParam);
        if (communicationService != null) {
            communicationService.sendTextRequest(requestParam.getRequestId(), requestType, pszBuffer, requestInBackground, isNotAutoRequest, isNeedWaitAck, sessionType);
        }
    }

    public static void setProgressVisible(boolean isShow) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf((byte) (isShow ? 1 : 0))}, null, changeQuickRedirect, true, 105382, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported || getRuntimeDataManager() == null) {
            return;
        }
        // The visibility flag is stored as the show-logout-dialog setting of the runtime data.
        getRuntimeDataManager().setShowLogOutDialog(isShow);
    }

    public static void requireLoginWithAuth(String loginRequestType, LoginDirectPageHelper.OnLoginResultListener onLoginResultListener) {
        if (PatchProxy.proxy(new Object[]{loginRequestType, onLoginResultListener}, null, changeQuickRedirect, true, 105329, new Class[]{String.class, LoginDirectPageHelper.OnLoginResultListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isLoggedIn()) {
            LoginDirectPageHelper.INSTANCE.setListener(onLoginResultListener);
            EQGotoActivityAction eQGotoActivityAction = new EQGotoActivityAction(1, 0, false);
            ArrayList arrayList = new ArrayList();
            arrayList.add(new EQIntentStruct("loginRequestType", loginRequestType));
            eQGotoActivityAction.setParam(new EQParam(0, arrayList));
            executeAction(getHexin(), eQGotoActivityAction);
            return;
        }
        // When logged in, type "1" reports success directly, type "2" first fetches the session id
        // auth and reports its result, and any other type never calls the listener.
        if ("1".equals(loginRequestType)) {
            onLoginResultListener.onLoginResult(true, null);
        } else if ("2".equals(loginRequestType)) {
            HXAuthorManager.getInstance().getAuth("sessionid", new AuthListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void authRet(boolean bRet, Map<String, Object> map) {
                    if (PatchProxy.proxy(new Object[]{Byte.valueOf(bRet ? (byte) 1 : (byte) 0), map}, this, changeQuickRedirect, false, 105437, new Class[]{Boolean.TYPE, Map.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    onLoginResultListener.onLoginResult(bRet, null);
                }
            });
        }
    }

    public static EQAction getCurrentAction() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105325, new Class[0], EQAction.class);
        return proxy.isSupported ? (EQAction) proxy.result : runtimeDataManager != null ? runtimeDataManager.getCurrentAction() : null;
    }

    public static EQBasicStockInfo getStockInfoByHxCode(String hxCode) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{hxCode}, null, changeQuickRedirect, true, 105275, new Class[]{String.class}, EQBasicStockInfo.class);
        return proxy.isSupported ? (EQBasicStockInfo) proxy.result : stockListCacheManager != null ? stockListCacheManager.getStockInfoByHexinCode(hxCode) : null;
    }

    public static long insertRecord(String table, ContentValues values) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{table, values}, null, changeQuickRedirect, true, 105356, new Class[]{String.class, ContentValues.class}, Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        if (databaseService != null) {
            return databaseService.insertRecord(table, values);
        }
        // -1 signals that no database service is set.
        return -1L;
    }

    public static void clearRequests() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105407, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RequestEmitter.getInstance().clearRequests();
    }

    public static void sendRequestParams(RequestParams requestParams) {
        if (PatchProxy.proxy(new Object[]{requestParams}, null, changeQuickRedirect, true, 105067, new Class[]{RequestParams.class}, Void.TYPE).isSupported) {
            return;
        }
        CommunicationService communicationService = CommunicationService.getInstance();
        if (communicationService != null) {
            communicationService.request(requestParams);
        }
    }

    public static void setAction(EQAction action) {
        if (PatchProxy.proxy(new Object[]{action}, null, changeQuickRedirect, true, 105324, new Class[]{EQAction.class}, Void.TYPE).isSupported || runtimeDataManager == null) {
            return;
        }
        runtimeDataManager.setCurrentAction(action);
    }

    public static boolean isLoggedIn() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105250, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        UserInfo userInfo = getUserInfo();
        // Logged in means user info exists and isMtUser is false.
        return (userInfo == null || userInfo.isMtUser() || userInfo.isMtUser()) ? false : true;
    }

    public static Client getClient() {
        return pushClient;
    }

    public static TitleLabelListStruct getTitleLabelList2() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105422, new Class[0], TitleLabelListStruct.class);
        if (proxy.isSupported) {
            return (TitleLabelListStruct) proxy.result;
        }
        if (runtimeDataManager != null) {
            return runtimeDataManager.getTitleLabelList2();
        }
        return null;
    }

    @NonNull
    public static ArrayList<EQBasicStockInfo> getStockInfoList(String hxCodeList) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{hxCodeList}, null, changeQuickRedirect, true, 105276, new Class[]{String.class}, ArrayList.class);
        if (proxy.isSupported) {
            return (ArrayList) proxy.result;
        }
        // Never returns null; an empty list is returned when the cache is not set.
        return stockListCacheManager != null ? stockListCacheManager.getStockInfoList(hxCodeList) : new ArrayList<>();
    }

    public static void saveRecordPart(String seq, String part, long time) {
        if (PatchProxy.proxy(new Object[]{seq, part, Long.valueOf(time)}, null, changeQuickRedirect, true, 105132, new Class[]{String.class, String.class, Long.TYPE}, Void.TYPE).isSupported || databaseService == null) {
            return;
        }
        // The part is stored with type 2 and the final flag true.
        databaseService.insertNews(seq, part, time, 2, true);
    }

    // Writes the session, user and device cookies for the domain matched by the url; the url itself is returned unchanged.
    public static String syncCookies(String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 105230, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The cookies are only written when both the url and its matched domain are non-empty;
        // otherwise nothing is touched and the url is still returned as given.
        String matchedDomain = getMatchedDomain(url);
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(matchedDomain)) {
            Context context = getAppContext();
            UserInfo userInfo = getUserInfo();
            String userId = "";
            String userName = "";
            if (userInfo != null) {
                userName = userInfo.getUserName();
                userId = userInfo.getUserId();
            }
            // Before API level 19 the CookieSyncManager must exist and be synced before
            // CookieManager is used.
            if (Build.VERSION.SDK_INT < 19) {
                CookieSyncManager.createInstance(context).sync();
            }
            CookieManager cookieManager = CookieManager.getInstance();
            if (cookieManager != null) {
                String cookie = cookieManager.getCookie(matchedDomain);
                // Existing cookies for the domain are only wiped when some are already present and
                // checkCookieStale reports them stale, so a fresh cookie jar is never cleared.
                if (!TextUtils.isEmpty(cookie) && checkCookieStale(cookieManager, matchedDomain)) {
                    try {
                        // removeAllCookie clears cookies for every domain, not just the matched
                        // one, so the session, user and device cookies written below must follow
                        // it; moving this step after them would erase them.
                        cookieManager.removeAllCookie();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
            Map<String, Object> authInfo = getAuthInfo("sessionid", null);
            if (authInfo != null && authInfo.containsKey("sessionid_all")) {
                List<SetCookieBean> list = (List) authInfo.get("sessionid_all");
                if (list != null) {
                    for (SetCookieBean setCookieBean : list) {
                        if (!(setCookieBean == null || setCookieBean.setCookieStr == null)) {
                            StringBuilder sb = new StringBuilder();
                            sb.append(setCookieBean.setCookieStr);
                            sb.append(";");
                            // A Set-Cookie string with a name and a non-empty value goes through
                            // syncCookie keyed on "name=", for example "sid=abc" gives the key
                            // "sid="; a string with no "=" or ending right after it is written as
                            // is.
                            int indexOf = setCookieBean.setCookieStr.indexOf("=");
                            if (indexOf != -1 && indexOf + 1 < setCookieBean.setCookieStr.length()) {
                                syncCookie(cookieManager, matchedDomain, setCookieBean.setCookieStr.substring(0, indexOf + 1), sb.toString());
                            } else {
                                cookieManager.setCookie(matchedDomain, sb.toString());
                            }
                        }
                    }
                }
            }
            StringBuilder sb2 = new StringBuilder();
            // If gbk encoding is unavailable the raw user name is kept, so the u_name cookie may
            // then hold unencoded text.
            String encode = userName;
            try {
                encode = URLEncoder.encode(userName, "gbk");
            } catch (UnsupportedEncodingException e3) {
                e3.printStackTrace();
            }
            sb2.append("u_name");
            sb2.append("=");
            sb2.append(encode);
            sb2.append(";");
            syncCookie(cookieManager, matchedDomain, "u_name=", sb2.toString());
            String companion = com.evtanix.ifind.login.CookieManager.companion.getCookieValueDelegate();
            // With no delegate cookie value the userid cookie is built from the local user id,
            // which is the empty string when no user info exists.
            if (TextUtils.isEmpty(companion)) {
                syncCookie(cookieManager, matchedDomain, "userid=", "userid=" + userId + ";");
            } else if (!TextUtils.isEmpty(companion)) {
                if (companion.contains("version=")) {
                    // Any "version=...;" segment is dropped from the delegate value so it cannot
                    // be written here; the version cookie is set separately below.
                    companion = companion.replaceAll("version=.+?\\;", "");
                }
                String[] split = companion.split(";");
                for (int index = 0; index < split.length; index++) {
                    String[] keyValue = split[index].split("=");
                    // Segments without a value after "=" are skipped, for example "a=1;b" writes
                    // only "a=1;".
                    if (keyValue.length > 1) {
                        syncCookie(cookieManager, matchedDomain, keyValue[0] + "=", split[index] + ";");
                    }
                }
            }
            // The version cookie is always written with an empty value.
            syncCookie(cookieManager, matchedDomain, "version=", "version" + "=" + "" + ";");
            syncCookie(cookieManager, matchedDomain, "client=", "client" + "=" + "android" + ";");
            syncCookie(cookieManager, matchedDomain, DeviceInfoKeys.MODEL + "=", DeviceInfoKeys.MODEL + "=" + Build.MODEL + ";");
            syncCookie(cookieManager, matchedDomain, DeviceInfoKeys.OS_VERSION + "=", DeviceInfoKeys.OS_VERSION + "=" + Build.VERSION.RELEASE + ";");
            syncCookie(cookieManager, matchedDomain, "udid=", "udid=" + HexinUtils.getDeviceImei(HXCommonContext.getAppContext()) + ";");
            syncCookie(cookieManager, matchedDomain, "innerversion=", "innerversion" + "=" + "AF037.08.211.1.1" + ";");
            try {
                DevicePassportService passportService = DeviceFingerPrintManager.getInstance().getPassportService();
                // Device code and dpass are only written when a passport exists; any exception
                // while reading them is caught so the remaining cookies are still written.
                if (!(passportService == null || passportService.getPassport() == null)) {
                    syncCookie(cookieManager, matchedDomain, "deviceCode=", "deviceCode=" + passportService.getPassport().getDeviceCode() + ";");
                    syncCookie(cookieManager, matchedDomain, "dpass=", "dpass=" + passportService.getPassport().getDpass() + ";");
                }
            } catch (Exception e4) {
                e4.printStackTrace();
            }
            int readInt = SPConfig.readInt(HXCommonContext.getAppContext(), "sp_login_type", "sp_key_login_type_in_cookie", -1);
            // The login type cookie is only written when a value has been stored; -1 is the read
            // default meaning none.
            if (readInt != -1) {
                syncCookie(cookieManager, matchedDomain, "logintype=", "logintype=" + readInt + ";");
            }
        }
        return url;
    }

    public static void setServiceActive() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105055, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CommunicationService communicationService = CommunicationService.getInstance();
        if (communicationService != null) {
            communicationService.setActive(true);
        }
    }

    public static void saveLastPage(EQPageNode lastPageNode) {
        if (PatchProxy.proxy(new Object[]{lastPageNode}, null, changeQuickRedirect, true, 105160, new Class[]{EQPageNode.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null node removes the stored last page instead of storing null.
        if (lastPageNode == null) {
            CommonDataManager.removeValue(CommonDataManager.LAST_PAGE_NODE);
        } else {
            CommonDataManager.putValue(CommonDataManager.LAST_PAGE_NODE, lastPageNode);
        }
    }

    public static void clearCurrentPage() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105424, new Class[0], Void.TYPE).isSupported || runtimeDataManager == null) {
            return;
        }
        runtimeDataManager.setDefaultTitleLabelList(null);
    }

    @NonNull
    public static CloudBuyInfo getCloudBuyInfo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105409, new Class[0], CloudBuyInfo.class);
        if (proxy.isSupported) {
            return (CloudBuyInfo) proxy.result;
        }
        // Created lazily on first call and then reused; there is no locking, so concurrent first
        // calls could create two instances.
        if (cloudBuyInfo == null) {
            cloudBuyInfo = new CloudBuyInfo();
        }
        return cloudBuyInfo;
    }

    public static LandscapeActivity getLandscapeActivity() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105408, new Class[0], LandscapeActivity.class);
        if (proxy.isSupported) {
            return (LandscapeActivity) proxy.result;
        }
        AbstractUIManager manager = getCurrentUIManager();
        // Returns null unless the current UI manager's activity is a LandscapeActivity.
        if (manager == null || manager.getActivity() == null || !(manager.getActivity() instanceof LandscapeActivity)) {
            return null;
        }
        return (LandscapeActivity) manager.getActivity();
    }

    public static EQBasicStockInfo getStockInfoOrSearch(String stockCode) {
        EQBasicStockInfo eQBasicStockInfo;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stockCode}, null, changeQuickRedirect, true, 105273, new Class[]{String.class}, EQBasicStockInfo.class);
        if (proxy.isSupported) {
            return (EQBasicStockInfo) proxy.result;
        }
        if (stockListCacheManager != null) {
            eQBasicStockInfo = stockListCacheManager.getStockInfo(stockCode);
        } else {
            eQBasicStockInfo = null;
        }
        // A stock code that misses the cache, or any code when no cache is set, is recorded in the
        // search history.
        if (eQBasicStockInfo == null) {
            StockSearcher.getInstance().recordSearchHistory(stockCode);
        }
        return eQBasicStockInfo;
    }

    public static boolean hasRecord(String seq) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{seq}, null, changeQuickRedirect, true, 105134, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (databaseService != null) {
            return databaseService.hasRecord(seq);
        }
        // Without a database service every sequence reports no record.
        return false;
    }
}
