package com.evtanix.middleware;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import com.evtanix.android.biz_quote.charts.curve.CloudBuyInfo;
import com.evtanix.android.component.market.net.StockInfoComplete;
import com.evtanix.android.pushservice.Client;
import com.evtanix.android.ui.UIFrameUtils;
import com.evtanix.android.ui.framework.AbstractUIManager;
import com.evtanix.android.ui.framework.IControllerFactory;
import com.evtanix.android.ui.listener.OnGotEntryStatusListener;
import com.evtanix.android.view.SlidingView;
import com.evtanix.app.EQScreenManager;
import com.evtanix.app.FunctionManager;
import com.evtanix.app.RuntimeDataManager;
import com.evtanix.app.URLParse;
import com.evtanix.evmelin.logintool.EvmeLinMiddlewareProxy;
import com.evtanix.ifind.android.CommunicationService;
import com.evtanix.ifind.android.Hexin;
import com.evtanix.ifind.android.HexinPushManager;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.jgb.authmanager.HXAuthorManager;
import com.evtanix.ifind.login.UserInfo;
import com.evtanix.ifind.market.detail.manager.StockInfoManager;
import com.evtanix.ifind.market.detail.manager.StockListCacheManager;
import com.evtanix.ifind.market.detail.model.cache.MobileDataCache;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.action.EQGotoActivityAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.node.EQNodeManager;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.data.TitleLabelListStruct;
import com.evtanix.ifind.tool.hardware.HardwareInfo;
import com.evtanix.ifind.tool.util.FileManager;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.LoginDirectPageHelper;
import com.evtanix.ifind.tool.util.ScreenUtils;
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener;
import com.evtanix.middleware.database.DatabaseService;
import com.evtanix.middleware.session.HangqingConfigManager;
import com.evtanix.middleware.session.process.RequestParam;
import com.evtanix.middleware.session.process.RequestProcessorHolder;
import com.evtanix.middleware.user.IExtraUserInfoDao;
import com.evtanix.permissionlibrary.PermissionRequestManager;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import java.util.HashMap;
import java.util.Map;

/**
 * Static hub that hands out shared managers and forwards navigation, request, auth and device-info
 * calls. Every non-trivial public method first asks PatchProxy whether a hot patch is registered
 * under its numeric id; if one is, the patch's result is returned and the body below is skipped.
 */
public class MiddlewareProxy {

    private static final String TAG = "MiddlewareProxy";

    /**
     * Set by the Robust patch runtime. While it is null, every PatchProxy check falls through to
     * the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static AbstractUIManager uiManager;

    private static Hexin hexinApp;

    private static IControllerFactory controllerFactory;

    private static FunctionManager functionManager;

    private static EQNodeManager nodeManager;

    private static DatabaseService databaseService;
    private static RuntimeDataManager runtimeDataManager;// 运行时数据管理

    private static HangqingConfigManager hangqingConfigManager;

    private static StockListCacheManager stockListCacheManager;

    private static com.evtanix.middleware.cache.MobileDataCache mobileDataCache2;

    private static HexinPushManager pushManager;// 推送

    private static Client pushClient;// 推送

    private static Activity currentActivity;

    private static IExtraUserInfoDao extraUserInfoDao;

    private static FileManager fileManager;

    private static MobileDataCache mobileDataCache;

    private static URLParse urlParser;

    private static EQScreenManager screenManager;

    private static CloudBuyInfo cloudBuyInfo;

    private static SlidingView slidingView;

    /**
     * Holds the HDInfo string built by getHdInfo. It is rebuilt only when empty or after a
     * permission change, so it outlives any single call.
     */
    private static String cachedText;

    public static final int MAX_FIELD_LENGTH = 32;

    public static int sharedState;

    private static final String appVerKey = "appver";
    private static final String appNameKey = "appname";
    private static final String osVersionKey = "osversion";
    private static final String deviceKey = "device";
    private static final String serverInfoKey = "serverinfo";
    private static final String netKey = "net";
    private static final String internalVersionKey = "internalVersion";
    private static final String sourceIdKey = "sourceid";
    private static final String deviceIdKey = "deviceid";
    private static final String lunguDeviceIdKey = "lungudeviceid";
    private static final String defaultEmptyText = "--";

    public static final String CHARSET_UTF8 = "UTF-8";
    public static final String KEY_IMEI = "imei";
    public static final String KEY_IMSI = "imsi";
    public static final String KEY_MAUSERID = "mauserid";
    public static final String KEY_PACKAGENAME = "packagename";
    public static final String KEY_APP_ID = "appId";

    public static final int INDEX_FIRST = 0;
    public static final int INDEX_SECOND = 1;
    public static final int INDEX_THIRD = 2;

    public static final int MODE_NONE = 0;
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public static final int MODE_FOURTH = 3;
    public static final int MODE_FIFTH = 4;

    private static final int[] COLOR_PALETTE = {-16777216, -16734040, -16711936, -16711681, -11250433, -11206828,
            -11206657, -5767168, -5723992, -3618616, -65536, -43948, -43777, -256, -172, -1};

    /**
     * Maps numeric unit codes, all multiples of 16, to display suffixes. Code 0 maps to an empty
     * suffix, so a lookup with 0 adds nothing.
     */
    private static final HashMap<Integer, String> unitMap = new HashMap<>();

    private static int pendingCount = 0;

    private static int requestCount = 0;

    private static boolean initialized = false;

    private static boolean switchFlag = false;

    private static int currentPageId = -1;

    private static boolean needRefresh = false;

    public static boolean autoRequestEnabled = false;

    public static int selectedIndex = 0;

    private static int lastFrameId = -1;

    private static int lastInstanceId = -1;

    static {
        unitMap.put(16, "\u4e07\u624b");
        unitMap.put(32, "%");
        unitMap.put(48, "\u4ebf");
        unitMap.put(64, "\u4e07");
        unitMap.put(0, "");
    }

    /**
     * Static-only access; never instantiated.
     */
    private MiddlewareProxy() {}

    public static void closeCommunication() {

        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect,
                true, 105203, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        CommunicationService service = CommunicationService.getInstance();
        if (service != null) {
            service.logRunningTasks();
        }

    }

    public static Map<String, Object> getAuthorInfo(String authorType,
            boolean needRetry, AuthListener listener) {

        // Booleans are boxed as Byte 1 or 0 for the patch dispatcher; the Class array still
        // declares boolean. This pattern repeats in every method below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{
                authorType, Byte.valueOf(needRetry ? (byte) 1 : (byte) 0),
                listener}, null, changeQuickRedirect, true, 105327,
                new Class[]{String.class, boolean.class,
                        AuthListener.class}, Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }

        // The two trailing flags are fixed here, so callers cannot change them.
        Map<String, Object> map = HXAuthorManager.getInstance().requestAuthInfo(authorType, needRetry, listener, false, true);
        return map;
    }

    public static HangqingConfigManager getHangqingConfigManager() {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],
                null, changeQuickRedirect, true, 105360, new Class[0],
                HangqingConfigManager.class);
        if (proxyResult.isSupported) {
            return (HangqingConfigManager) proxyResult.result;
        }

        // Lazily created on first use and reused afterwards. This is unsynchronized, so two first
        // calls on different threads can each build an instance.
        if (hangqingConfigManager == null) {
            hangqingConfigManager = new HangqingConfigManager(
                    HXCommonContext.getAppContext());
        }
        return hangqingConfigManager;
    }

    public static String getSourceId() {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],
                null, changeQuickRedirect, true, 105404, new Class[0],
                String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        return getHangqingConfigManager().getConfigValue(sourceIdKey);
    }

    public static void openFrameAction(EQGotoFrameAction action) {

        if (PatchProxy.proxy(new Object[]{action}, null,
                changeQuickRedirect, true, 105389,
                new Class[]{EQGotoFrameAction.class}, Void.TYPE).isSupported) {
            return;
        }

        // 携带股票列表时先请求列表信息，请求完成后再跳转
        if (action != null) {
            EQParam param = (EQGotoParam) action.getParam();
            if (param != null && param.getExtraValue("stock_list") instanceof TitleLabelListStruct) {
                TitleLabelListStruct stockList = (TitleLabelListStruct) param.getExtraValue("stock_list");
                if (stockList != null) {
                    new StockInfoComplete(action).requestStockListInfo(stockList);
                    return;
                }
            }
        }

        // Reached for a null action too, so executeAction receives whatever was passed.
        executeAction(MiddlewareProxy.getHexin(), action);
    }

    public static void openFrameWithStock(EQGotoFrameAction action) {

        if (PatchProxy.proxy(new Object[]{action}, null,
                changeQuickRedirect, true, 105388,
                new Class[]{EQGotoFrameAction.class}, Void.TYPE).isSupported) {
            return;
        }

        // A null action is dropped silently here, unlike openFrameAction.
        if (action == null) {
            return;
        }

        EQParam param = (EQGotoParam) action.getParam();
        if (param != null) {
            if (param.getExtraValue("stock_list") instanceof TitleLabelListStruct) {
                TitleLabelListStruct stockList = (TitleLabelListStruct) param.getExtraValue("stock_list");
                if (stockList != null) {
                    new StockInfoComplete(action)
                            .requestStockListWithCallback(stockList);
                    return;
                }
            }
            // A non-null param is assumed to carry an EQBasicStockInfo as its value; any other
            // type fails the cast.
            EQBasicStockInfo stockInfo = (EQBasicStockInfo) param.getValue();
            // 无市场id的股票先请求市场id
            if (!StockInfoManager.getInstance().isValidStock(stockInfo)) {
                new StockInfoComplete(action)
                        .requestStockMarketId(stockInfo);
            } else {
                executeAction(UIFrameUtils.getCurrentHexin(), action);
            }
        } else {
            executeAction(UIFrameUtils.getCurrentHexin(), action);
        }
    }

    public static void sendRequest(int frameid, int pageid,
            int instanceid, String requestText, boolean requestInBackground,
            boolean isAutoRequest) {
        if (PatchProxy.proxy(new Object[]{frameid, pageid, instanceid,
                        requestText, Byte.valueOf(requestInBackground ? (byte) 1 : (byte) 0),
                        Byte.valueOf(isAutoRequest ? (byte) 1 : (byte) 0)},
                null, changeQuickRedirect, true, 105059,
                new Class[]{int.class, int.class, int.class, String.class,
                        boolean.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }

        // Always waits for an ack. Use sendRequestWithAck to send without waiting.
        sendRequestWithAck(frameid, pageid, instanceid, requestText,
                requestInBackground, isAutoRequest, true);

    }

    public static void setHasSendMessage(boolean hasSendMessage) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(hasSendMessage ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 105349, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Copied to a local so that the null check and the call see the same reference.
        RuntimeDataManager dataManager = runtimeDataManager;
        if (dataManager != null) {
            dataManager.setHasSendMessage(hasSendMessage);
        }
    }

    public static void recordStock(final EQBasicStockInfo stockInfo) {
        if (PatchProxy.proxy(new Object[]{stockInfo}, null, changeQuickRedirect, true, 105244,
                new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Defaults to the thread-pool path, so database writes never run on the caller's thread.
        recordStock(stockInfo, true);
    }

    public static void requestEntryStatus(final Activity activity, final OnGotEntryStatusListener listener) {
        if (PatchProxy.proxy(new Object[]{activity, listener}, null, changeQuickRedirect, true, 105293,
                new Class[]{Activity.class, OnGotEntryStatusListener.class}, Void.TYPE).isSupported) {
            return;
        }
        HXAuthorManager.getInstance().getAuth("sessionid", new AuthListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void authRet(boolean bRet, Map<String, Object> ret) {
                if (PatchProxy.proxy(new Object[]{Byte.valueOf(bRet ? (byte) 1 : (byte) 0), ret}, this,
                        changeQuickRedirect, false, 105432, new Class[]{boolean.class, Map.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                // If ret is null, the listener is never called.
                if (ret != null) {
                    // 有sessionid视为同花顺iFinD用户
                    if (ret.containsKey("sessionid") && ret.get("sessionid") != null) {
                        MiddlewareProxy.checkEntryStatus(activity, true, listener);
                        return;
                    }
                    MiddlewareProxy.checkEntryStatus(activity, false, listener);
                }
            }
        });
    }

    public static TitleLabelListStruct getTitleLabelList() {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],
                null, changeQuickRedirect, true, 105421, new Class[0],
                TitleLabelListStruct.class);
        if (proxyResult.isSupported) {
            return (TitleLabelListStruct) proxyResult.result;
        }

        RuntimeDataManager dataManager = runtimeDataManager;
        return dataManager != null ? dataManager.getTitleLabelList() : null;
    }

    /**
     * 获取对应的HDInfo字段
     */
    public static String getDefaultHdInfo() {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],
                null, changeQuickRedirect, true, 105201, new Class[0],
                String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        return getHdInfo(true);
    }

    public static int getScreenSize() {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],
                null, changeQuickRedirect, true, 105240, new Class[0],
                Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }

        // The name is misleading: the value returned is the status bar height of the current
        // activity, not a screen size.
        return ScreenUtils.getStatusBarHeight(currentActivity);// 返回状态栏高度

    }

    /**
     * 根据功能序列号判断用户权限
     *
     * @param index
     * @return
     */
    public static boolean hasUserPermission(int index) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(index)}, null, changeQuickRedirect, true, 105374, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }

        // sid is read as a string of per-feature flags, where '1' at a position grants that
        // feature. Example: for sid "0110", index 1 and index 2 return true, while index 0 returns
        // false and index 4 returns false because the length 4 is not greater than 4.
        if (index < 0) {
            return false;
        }

        String sid = null;

        UserInfo info = getUserInfo();
        if (info != null) {
            sid = info.getSid();
        }

        int length = sid != null ? sid.length() : 0;

        // Also covers a missing user or sid, because the length is then 0.
        if (length <= index) {
            return false;
        }

        if (sid == null) {
            return false;
        }

        if (sid.charAt(index) == '1') {
            return true;
        } else {
            return false;
        }
    }

    public static void sendRequestWithAck(int frameid, int pageid,
            int instanceid, String requestText, boolean requestInBackground,
            boolean isAutoRequest, boolean isNeedWaitAck) {
        if (PatchProxy.proxy(new Object[]{frameid, pageid, instanceid,
                        requestText, Byte.valueOf(requestInBackground ? (byte) 1 : (byte) 0),
                        Byte.valueOf(isAutoRequest ? (byte) 1 : (byte) 0),
                        Byte.valueOf(isNeedWaitAck ? (byte) 1 : (byte) 0)},
                null, changeQuickRedirect, true, 105061,
                new Class[]{int.class, int.class, int.class, String.class,
                        boolean.class, boolean.class, boolean.class},
                Void.TYPE).isSupported) {
            return;
        }
        CommunicationService service = CommunicationService.getInstance();
        RequestProcessorHolder processorHolder = RequestProcessorHolder
                .getInstance();
        // The processors registered in RequestProcessorHolder may rewrite the param. That is why
        // the frame id is read back from requestParam after dispatch rather than taken from the
        // argument.
        RequestParam requestParam = new RequestParam(frameid, instanceid);
        requestParam.setPageId(pageid);
        requestParam.setContext(null);
        // Dispatch runs even when the service is unavailable; only the send itself is skipped.
        processorHolder.dispatchParam(requestParam);
        if (service != null) {
            service.sendRequestWithFlags(requestParam.getFrameId(), pageid,
                    instanceid, 65536, requestText,
                    requestInBackground, isAutoRequest, isNeedWaitAck);
        }
    }

    public static void setHexin(Hexin hexin) {
        hexinApp = hexin;
    }

    public static void recordStock(final EQBasicStockInfo stockInfo, final boolean multiThread) {
        if (PatchProxy.proxy(new Object[]{stockInfo, Byte.valueOf(multiThread ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 105243, new Class[]{EQBasicStockInfo.class, boolean.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Invalid stocks are neither cached nor stored.
        if (stockInfo != null && HexinUtils.isValidStockInfo(stockInfo)) {
            // The in-memory cache is updated synchronously before the database write, so readers
            // of the cache see the stock at once.
            StockListCacheManager cacheManager = stockListCacheManager;
            if (cacheManager != null) {
                cacheManager.addStock(stockInfo);
                stockListCacheManager.saveStock(stockInfo);
            }
            // 非主线程且不要求另起线程时直接写库，否则交给线程池
            if (Looper.getMainLooper() != Looper.myLooper() && !multiThread) {
                DatabaseService service = databaseService;
                if (service != null) {
                    service.insertStock(stockInfo);
                }
            } else {
                HexinThreadPool.getInstance().execute(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 105446,
                                new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // databaseService is read again when the task runs, so a service set or
                        // cleared in the meantime is honoured.
                        if (stockInfo != null && MiddlewareProxy.databaseService != null) {
                            MiddlewareProxy.databaseService.insertStock(stockInfo);
                        }
                    }
                });
            }
        }
    }

    public static void checkLoginAndEntryStatus(final OnGotEntryStatusListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, null, changeQuickRedirect, true, 105292,
                new Class[]{OnGotEntryStatusListener.class}, Void.TYPE).isSupported) {
            return;
        }
        EvmeLinMiddlewareProxy loginProxy = EvmeLinMiddlewareProxy.INSTANCE;
        // After login, the entry check runs from the login callback. A failed login never calls
        // the listener.
        if (loginProxy.needLogin()) {
            LoginDirectPageHelper.INSTANCE.setOnLoginResultListener(new LoginDirectPageHelper.OnLoginResultListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onLoginResult(boolean result, Object ext) {
                    if (PatchProxy.proxy(new Object[]{Byte.valueOf(result ? (byte) 1 : (byte) 0), ext}, this,
                            changeQuickRedirect, false, 105448, new Class[]{boolean.class, Object.class},
                            Void.TYPE).isSupported) {
                        return;
                    }
                    if (result) {
                        MiddlewareProxy.requestEntryStatus(MiddlewareProxy.getCurrentActivity2(), listener);
                    }
                }
            });
            // The listener must be registered before the login page opens, otherwise the result
            // would be missed.
            loginProxy.gotoLogin(new EQGotoActivityAction(1, 0, false));
        } else {
            requestEntryStatus(getCurrentActivity2(), listener);
        }
    }

    public static TitleLabelListStruct getCustomTitleLabelList() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105416,
                new Class[0], TitleLabelListStruct.class);
        if (proxyResult.isSupported) {
            return (TitleLabelListStruct) proxyResult.result;
        }
        RuntimeDataManager dataManager = runtimeDataManager;
        if (dataManager != null) {
            return dataManager.getCustomTitleLabelList();
        }
        return null;
    }

    /**
     * 获取对应的HDInfo字段
     */
    public static String getHdInfo(boolean isUseUDID) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Byte.valueOf(isUseUDID ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 105202, new Class[]{Boolean.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The cache is rebuilt when it is empty or when permissions changed, for example after an
        // IMEI permission was granted. A cached value is returned unchanged whatever isUseUDID is,
        // so the flag only matters on a rebuild.
        if (cachedText == null || cachedText.length() == 0 || PermissionRequestManager.getInstance().hasPermissionChanged()) {
            // The change flag is cleared before the rebuild, so a rebuild skipped because
            // uiManager is null still consumes the change.
            PermissionRequestManager.getInstance().clearPermissionChanged();
            // With no uiManager nothing is built; the previous cachedText is returned, which may
            // be null.
            if (uiManager != null) {
                HardwareInfo hardwareInfo = HardwareInfo.INSTANCE2;
                String mac = hardwareInfo.getMacByType(isUseUDID ? HardwareInfo.MACType.SYSTEM_MAC_WITH_UDID : HardwareInfo.MACType.SYSTEM_MAC_WITHOUT_UDID);
                String imei = hardwareInfo.getImeiByType(isUseUDID ? HardwareInfo.IMEIType.SYSTEM_WITH_UDID : HardwareInfo.IMEIType.SYSTEM_WITHOUT_UDID);
                String imsi = hardwareInfo.getImsiByType(isUseUDID ? HardwareInfo.IMSIType.SYSTEM_IMSI_WITH_UDID : HardwareInfo.IMSIType.SYSTEM_IMSI_WITHOUT_UDID);
                if (mac != null) {
                    // Colons become dashes and each field is capped at 32 characters. A null value
                    // becomes empty. Example: MAC "AA:BB", null IMEI and IMSI "460" give
                    // "HDInfo=MAC:AA-BB,IMEI:,IMSI:460".
                    mac = mac.replaceAll(":", "-");
                    if (mac.length() > 32) {
                        mac = mac.substring(0, 32);
                    }
                } else {
                    mac = "";
                }
                if (imei != null) {
                    if (imei.length() > 32) {
                        imei = imei.substring(0, 32);
                    }
                } else {
                    imei = "";
                }
                if (imsi != null) {
                    if (imsi.length() > 32) {
                        imsi = imsi.substring(0, 32);
                    }
                } else {
                    imsi = "";
                }
                cachedText = new StringBuffer().append("HDInfo=MAC:").append(mac).append(",IMEI:").append(imei).
                        append(",IMSI:").append(imsi).toString();
            }
        }
        Log.logInfo("MiddlewareProxy", "getHdInfo: macinfo" + cachedText);
        return cachedText;
    }

    public static View getStatusBarView(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true,
                105362, new Class[]{Context.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        return UIFrameUtils.getStatusBarView(context);
    }

    public static void hideSoftKeyboard() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105254, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Requires a current activity; a null one throws here.
        Activity activity = getCurrentActivity2();
        View currentFocus = activity.getCurrentFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");
        if (inputMethodManager != null && currentFocus != null) {
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    public static void sendRequest(int frameid, int pageid, int instanceid, String requestText) {
        if (PatchProxy.proxy(new Object[]{frameid, pageid, instanceid, requestText}, null,
                changeQuickRedirect, true, 105053,
                new Class[]{int.class, int.class, int.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike sendRequestWithAck, this uses the service's plain send with its own default
        // flags.
        CommunicationService service = CommunicationService.getInstance();
        RequestProcessorHolder processorHolder = RequestProcessorHolder.getInstance();
        RequestParam requestParam = new RequestParam(frameid, instanceid);
        requestParam.setPageId(pageid);
        requestParam.setContext(null);
        processorHolder.dispatchParam(requestParam);
        if (service != null) {
            service.sendRequest(requestParam.getFrameId(), pageid, instanceid, requestText);
        }
    }

    public static void sendRequestWithType(int frameid, int pageid,
            int instanceid, String requestText, boolean requestInBackground,
            boolean isAutoRequest, boolean isNeedWaitAck, int requestType) {
        if (PatchProxy.proxy(new Object[]{frameid, pageid, instanceid,
                        requestText, Byte.valueOf(requestInBackground ? (byte) 1 : (byte) 0),
                        Byte.valueOf(isAutoRequest ? (byte) 1 : (byte) 0),
                        Byte.valueOf(isNeedWaitAck ? (byte) 1 : (byte) 0),
                        Integer.valueOf(requestType)}, null, changeQuickRedirect,
                true, 105062, new Class[]{int.class, int.class, int.class,
                        String.class, boolean.class, boolean.class,
                        boolean.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // All options, including requestType, are forwarded with a null final argument.
        sendRequestWithParams(frameid, pageid, instanceid, requestText,
                requestInBackground, isAutoRequest, isNeedWaitAck, requestType, null);
    }
}
