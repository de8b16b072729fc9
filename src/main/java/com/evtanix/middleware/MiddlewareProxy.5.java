package com.evtanix.middleware;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.CookieManager;

import build.hexin.pulltorefresh.library.PullToRefreshBase;
import com.evtanix.android.HXNetworkManager;
import com.evtanix.android.biz_quote.charts.curve.CloudBuyInfo;
import com.evtanix.android.component.selfcode.manager.SelfCodeCustomGroupManager;
import com.evtanix.android.pushservice.Client;
import com.evtanix.android.pushservice.PushManager;
import com.evtanix.android.ui.framework.AbstractUIManager;
import com.evtanix.android.ui.framework.IControllerFactory;
import com.evtanix.android.view.HXToast;
import com.evtanix.android.view.SlidingView;
import com.evtanix.app.FunctionManager;
import com.evtanix.app.RuntimeDataManager;
import com.evtanix.app.URLParse;
import com.evtanix.ifind.android.AppStartInitCtrl;
import com.evtanix.ifind.android.CommunicationService;
import com.evtanix.ifind.android.HexinPushManager;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.login.UserInfoManager;
import com.evtanix.ifind.market.detail.manager.MarketStateManager;
import com.evtanix.ifind.market.detail.manager.StockInfoManager;
import com.evtanix.ifind.market.detail.manager.StockListCacheManager;
import com.evtanix.ifind.market.detail.view.TTOFirstScreenParseManager;
import com.evtanix.ifind.tool.bean.node.EQPageNode;
import com.evtanix.ifind.tool.bean.tto.IStockType;
import com.evtanix.ifind.tool.common.cache.ctrl.CacheCtrl;
import com.evtanix.ifind.tool.log.HxLogManager;
import com.evtanix.ifind.tool.log.config.CodeSwitch;
import com.evtanix.ifind.tool.util.FileManager;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.middleware.database.DatabaseService;
import com.evtanix.middleware.session.HangqingConfigManager;
import com.evtanix.middleware.session.RequestEmitter;
import com.evtanix.middleware.session.process.RequestParam;
import com.evtanix.middleware.session.process.RequestProcessorHolder;
import com.evtanix.middleware.user.IExtraUserInfoDao;
import com.evtanix.util.Log;
import com.zenvivo.android.b2c.privacy.plugin.sdk.PrivacyProxy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 中间层封装接口
 */
public class MiddlewareProxy {

    private static final String APP_VER_KEY = "appver";
    private static final String TAG = "MiddlewareProxy";
    private static final String EMPTY_VALUE = "--";
    private static FunctionManager functionManager;//通用控制接口类
    private static IControllerFactory controllerFactory;
    private static FileManager fileManager; //文件存取管理类
    private static URLParse urlParser;//url解析接口类
    private static DatabaseService databaseService;
    private static Activity currentActivity;
    private static HangqingConfigManager hangqingConfigManager;//行情配置管理类
    private static IExtraUserInfoDao extraUserInfoDao;
    private static HexinPushManager pushManager;
    private static AbstractUIManager uiManager;
    private static RuntimeDataManager runtimeDataManager;
    private static StockListCacheManager stockListCacheManager;
    private static CloudBuyInfo cloudBuyInfo;
    private static int previousPageId;


    public static void restoreStatusBar(Activity activity) {
        HexinUtils.restoreStatusBar(activity);
    }

    /**
     * 停止通信服务并结束进程
     */
    @SuppressWarnings("deprecation")
    public static void exitApp(Activity activity) {
        if (activity == null) {
            return;
        }
        int isAutoTest = 0;
        if (MiddlewareProxy.functionManager != null) {
            isAutoTest = MiddlewareProxy.functionManager.getFunctionValue("is_autotest", 1);
        }

        // Only a zero "is_autotest" value (the default when functionManager is null) stops the
        // service and kills processes; any other value makes this method a no-op, so the app stays
        // alive while an automated test runs.
        if (isAutoTest == 0) {
            Intent intent = new Intent(activity, CommunicationService.class);
            try {
                activity.stopService(intent);
            } catch (Exception e) {

                e.printStackTrace();
            }

            ActivityManager am = (ActivityManager) activity
                    .getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                // The process list comes through PrivacyProxy rather than straight from
                // ActivityManager. A null list is tolerated by the loop condition below.
                List<ActivityManager.RunningAppProcessInfo> appProcesses = PrivacyProxy.getRunningAppProcesses(am);
                // 结束本应用的 :HXIM 进程
                for (int i = 0; appProcesses != null && i < appProcesses.size(); i++) {
                    ActivityManager.RunningAppProcessInfo appProcess = appProcesses.get(i);
                    if (appProcess == null) {
                        continue;
                    }
                    // The current process is skipped here because it is killed last, after the
                    // sibling processes have been handled.
                    if (android.os.Process.myPid() != appProcess.pid) {
                        // Only processes whose name holds both this package name and ":HXIM" are
                        // killed, so processes belonging to other apps are never touched.
                        if (appProcess.processName != null && appProcess.processName != null
                                && appProcess.processName.contains(activity.getPackageName())
                                && appProcess.processName.contains(":HXIM")) {
                            android.os.Process.killProcess(appProcess.pid);
                        }
                    }
                }
            }
            // Killing our own pid must stay the final step: nothing after it runs, and sibling
            // processes left alive would outlive the app.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * 获取当前activity
     *
     * @return 当前activity
     */
    public static Activity getCurrentActivity() {

        // In pad mode the activity is taken from the stored field; otherwise it comes from the UI
        // manager. Either path can return null.
        if (HexinUtils.isPadMode()) {
            return currentActivity;
        } else {
            AbstractUIManager manager = getUiManager();
            if (manager != null) {
                return manager.getActivity();
            }
        }
        return null;
    }


    /**
     * 获取Context
     *
     * @return
     */
    public static Context getAppContext() {

        Context context = null;

        // The fallback order is UI manager activity, then top activity, then the application
        // context from HXCommonContext. The result is null only if all three are null.
        if (null == getUiManager()) {
            context = getTopActivity();
        } else {
            context = getUiManager().getActivity();
        }

        if (null == context) {
            context = HXCommonContext.getAppContext();
        }

        return context;
    }


    /**
     * 获取数据库游标
     *
     * @return
     */
    public static Cursor getDatabaseCursor() {
        if (databaseService != null) {
            return databaseService.queryAllSearch();
        } else {
            return null;
        }
    }

    /**
     * 根据参数获取数据库游标
     *
     * @param pattern
     * @return
     */
    public static Cursor queryCursorByPattern(String pattern) {
        if (databaseService != null) {
            return databaseService.querySearchPattern(pattern);
        } else {
            return null;
        }
    }


    /**
     * @param stockCode
     * @return
     */
    public static String getStockName(String stockCode) {
        return StockInfoManager.getInstance().getMarketByCode(stockCode);
    }

    /**
     * 获取映射后的股票信息
     *
     * @param stockCode
     * @param marketId
     * @return
     */
    public static String getCachedStockCode(String stockCode, String marketId) {
        // Returns null for a null or empty code, or before the cache manager is set. marketId is
        // accepted but never used in the lookup.
        String result = null;
        if (stockCode != null && !"".equals(stockCode)
                && null != stockListCacheManager) {
            result = stockListCacheManager.getStockName(stockCode);
        }
        return result;
    }

    public static Map<String, String> getStockInfoBatch(String[] codes, String[] marketIds) {

        return stockListCacheManager != null ? stockListCacheManager.getNameMap(codes, marketIds) : null;
    }

    /**
     * 获取股票信息
     *
     * @param stockCode
     * @param hexinCode
     * @return
     */
    public static String getStockInfo(String stockCode, String hexinCode) {
        return StockInfoManager.getInstance().getTemplateByCode(stockCode, hexinCode);
    }

    public static String getMarketType(String marketCode) {
        // Maps a market code to a type string. "17" becomes "2", "33" becomes "1", and every other
        // code, including null, becomes "0".
        String marketType = "0";
        if ("17".equals(marketCode)) {
            marketType = "2";
        } else if ("33".equals(marketCode)) {
            marketType = "1";
        }
        return marketType;
    }

    /**
     * 判断是否基金
     *
     * @param code
     * @param hexinCode
     * @return
     */
    public static boolean isFundStock(String code, String hexinCode) {
        String tableFia = getStockInfo(code, hexinCode);
        // The check is a substring test on the template text, so any template that contains "fund"
        // anywhere counts as a fund.
        if (!TextUtils.isEmpty(tableFia) && tableFia.contains("fund")) {
            return true;
        }
        return false;
    }

    /**
     * 设置当前页面节点并关闭连接
     *
     * @param currentPageNode
     * @return 通信服务存在时返回true
     */
    public static boolean sendPageNode(EQPageNode currentPageNode) {
        CommunicationService comservice = CommunicationService.getInstance();
        if (null != comservice) {
            // The page node has to be set before the connection is closed, so the service already
            // knows the current page when it reconnects.
            comservice.setCurrentPageNode(currentPageNode);
            comservice.closeAmConnection();
            return true;
        }
        return false;
    }

    public static boolean isPackageActive(int packageid) {
        CommunicationService comservice = CommunicationService.getInstance();
        if (null != comservice) {
            // True only when the session's current package id equals packageid. It is always false
            // while the communication service does not exist.
            return comservice.getSessionManager().getCurrentPackageId() != packageid ? false : true;
        }
        return false;
    }

    public static void clearStatusBar(Activity activity) {
        HexinUtils.clearStatusBar(activity);
    }


    /**
     * 发送请求
     *
     * @param requestInBackground
     * @param requestId
     * @param isWithoutRequestText
     */
    @Deprecated
    public static void sendRequest(boolean requestInBackground, int requestId, boolean isWithoutRequestText) {
        RequestEmitter
                .createTempBuilder()
                .inBackground(requestInBackground)
                .requestId(requestId)
                .withoutRequestText(isWithoutRequestText)
                .send();
    }

    public static void refreshUserInfo() {
        UserInfoManager.Companion.getInstance().refresh();
    }

    public static int getControllerPageId(int controllerId) {
        if (controllerFactory != null) {
            return controllerFactory.getPageId(controllerId);
        }
        return 0;
    }

    public static final int MODE_NONE = 0;

    public static final int MODE_ONE = 1;

    public static final int DEFAULT_MODE = 0;

    public static final int FLAG_ONE = 0x01;

    public static final int FLAG_FOUR = 0x04;

    public static void refreshPush() {
        AbstractUIManager manager = getUiManager();
        // Unbinding needs a live activity and a push client. If either is missing, the call
        // silently does nothing.
        if (manager != null && manager.getActivity() != null && pushClient != null) {
            PushManager.unbind(manager.getActivity(), pushClient.getAppId());
        }
    }

    public static void reconnectPush() {
        notifyUiHandler();
    }

    public static void stopCommunicationService() {
        CommunicationService communicationService = CommunicationService.getInstance();
        if (communicationService != null) {
            communicationService.resetConnection();
        }
    }

    /**
     * 获取推送管理实例并向界面handler发送消息
     */
    public static void notifyUiHandler() {
        // This refreshes the cached push manager instance and then asks the UI handler, with
        // message code 29, to act on it. If no handler exists, the request is only logged.
        pushManager = HexinPushManager.getInstance();
        Message msg = Message.obtain();
        msg.what = 29;
        if (null != getUiHandler()) {
            getUiHandler().sendMessage(msg);
        } else {
            Log.logInfo("getHandler", "MiddlewareProxy.getUiManager().getHandler() is false");
        }
    }

    /**
     * 获取现在选择tab的index
     *
     * @return
     */
    public static int getSelectedTabIndex() {
        // The selected tab index lives in lastPageId, despite the field's name.
        return lastPageId;
    }

    /**
     * 设置选中的tab index，并记录上一次的index
     */
    public static void selectTabIndex(int newIndex) {
        Log.logInfo("MiddlewareProxy", "selectTabIndex=" + lastPageId + "|newIndex=" + newIndex);
        // The old index must be saved to previousPageId before lastPageId is overwritten. With the
        // assignments in the other order, the previous value would be lost.
        previousPageId = lastPageId;
        lastPageId = newIndex;
    }

    public static Map<Integer, Integer> loadIntMap(String path) {
        if (databaseService != null) {
            return databaseService.getDownloadThreads(path);
        }
        return null;
    }

    public static List<Integer> loadIntegerList(String path) {

        if (databaseService != null) {
            return databaseService.getDownloadComplete(path);
        }

        return null;
    }

    public static String getFileValue(String key) {
        return fileManager != null ? fileManager.readValue(key) : null;
    }

    public static InputStream openFileInputStream(String filename) {
        // Returns null when the file cannot be opened. The caller owns the stream and has to close
        // it.
        FileInputStream fos = null;
        File file = new File(filename);

        try {
            fos = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return fos;
    }

    /**
     * 关闭左侧滑动界面
     */
    public static void closeSlidingView() {
        SlidingView slidingview = getSlidingView();
        if (null != slidingview) {
            slidingview.close();
        }
    }

    /**
     * 关闭左侧滑动界面不带动画
     */
    public static void closeSlidingViewQuick() {
        SlidingView slidingview = getSlidingView();
        if (null != slidingview) {
            slidingview.closeQuick();
        }
    }

    /**
     * 打开左侧滑动界面
     */
    public static void openLeftSlidingView() {
        SlidingView slidingview = getSlidingView();
        if (null != slidingview) {
            slidingview.openLeft();
        }
    }

    public static void setLandsBeforePortrait(boolean threeToOneLandsBeforePortrait) {
        MarketStateManager.setThreeToOneLandsBeforePortrait(threeToOneLandsBeforePortrait);
    }

    public static void clearFrameRequests(int frameid) {
        CommunicationService communicationService = CommunicationService.getInstance();
        if (communicationService != null) {
            communicationService.clearFrameRequests(frameid);
        }
    }

    /**
     * 发送frame相关请求
     */
    public static void sendFrameRequest(int frameid, int pageid, int instanceId,
                                        int reqType, String pszBuffer, boolean isNeedWaitAck) {
        CommunicationService communicationService = CommunicationService.getInstance();
        RequestProcessorHolder holder = RequestProcessorHolder.getInstance();
        // The param is passed through the processor holder before sending. The frame id that is
        // actually sent is read back from param, so a processor may have changed it.
        RequestParam param = new RequestParam(frameid, instanceId);
        param.setPageId(pageid);
        param.setContext(null);
        holder.dispatchParam(param);
        // The param is dispatched even when the service is absent; only the send itself is
        // skipped.
        if (communicationService != null) {

            communicationService.sendStringRequestWithAck(param.getFrameId(), pageid,
                    instanceId, reqType, pszBuffer, isNeedWaitAck);
        }
    }

    /**
     * 是否支持该类型的基金
     *
     * @param stockType
     * @return
     */
    public static boolean isStockTypeSupported(IStockType.TTOFstockType stockType) {
        return StockInfoManager.getInstance().isFundStockType(stockType);
    }

    /**
     * 更新下拉刷新的最后更新时间
     *
     * @param pull
     */
    public static void updateRefreshTime(PullToRefreshBase pull) {
        String formatText = "最后更新：";
        pull
                .getLoadingLayoutProxy(true, true)
                .setLastUpdatedLabel(
                        formatText
                                + new SimpleDateFormat("MM-dd HH:mm")
                                .format(new Date(System.currentTimeMillis())));
    }

    public static boolean checkNetworkAvailable(Context context) {
        return checkNetworkAndToast(context, true);
    }

    /**
     * 检测以及显示 网络不可用toast提示
     *
     * @param context
     * @param needToast 是否需要显示toast,true表示要显示
     * @return
     */
    public static boolean checkNetworkAndToast(Context context, boolean needToast) {
        boolean isAvaliable = HXNetworkManager.isNetworkAvailable();
        // A toast appears only when the network is down, a context is given and needToast is true.
        // The availability result is returned either way.
        if (!isAvaliable && context != null && needToast) {
            HXToast.makeToast(context, context.getResources().getString(com.fennevex.R.string.network_not_avaliable), 2000,
                    3)
                    .showUnlessBusy();
        }
        return isAvaliable;
    }

    /**
     * Holds 16 entries, each opaque (alpha 0xFF), so valid indexes run from 0 to 15.
     */
    private static final int[] colorPalette = { // 直接定义为int32颜色值，带透明通道
            0xFF000000,
            0xFF00A8A8,
            0xFF00FF00,
            0xFF00FFFF,
            0xFF5454FF,
            0xFF54FF54,
            0xFF54FFFF,
            0xFFA80000,
            0xFFA8A8A8,
            0xFFC8C8C8,
            0xFFFF0000,
            0xFFFF5454,
            0xFFFF54FF,
            0xFFFFFF00,
            0xFFFFFF54,
            0xFFFFFFFF,
    };


    private static boolean isInitialized2; // 用户是否发生变更

    private static Client pushClient;

    /**
     * 用户变更处理
     *
     * @param oldName 当前登录的用户
     * @param newName 要执行切换的用户
     */
    public static void onUserChanged(String oldName, String newName) {
        // Any null oldName, or a name different from newName, counts as a user change, including a
        // change from null to null. The same non-null name does not.
        if (oldName == null || !oldName.equals(newName)) {
            isInitialized2 = true;
        } else {
            isInitialized2 = false;
        }
        // After a real user change, the first-screen parse flag is cleared, which stops data from
        // the previous user from being parsed.
        if (isInitialized2) {
            TTOFirstScreenParseManager.getInstance().setNeedParse(false);
        }
        Activity activity = null;
        if (uiManager != null) {
            activity = uiManager.getActivity();
        }
        // Log and cache identity are updated for newName on every call, even when the user has not
        // changed.
        HxLogManager.getInstance().setUserName(newName);
        HxLogManager.getInstance().setUserId(getUserId());
        CacheCtrl.getInstance().setUserName(newName);
        // Per-user data is initialised only when the UI manager has an activity. Otherwise this
        // step is skipped with no retry here.
        if (activity != null) {
            AppStartInitCtrl.initUserData(activity, newName);
        }
        HXLog.getInstance().i(TAG, "old:" + oldName + "\tnew:" + newName);
        SelfCodeCustomGroupManager.getInstance().loadGroupCache();
        // Cookies are removed only when the switch is on (it defaults to true) and the user has
        // actually changed. Failures are caught so that the switch still completes.
        if(CodeSwitch.getSwitchFlagWithDefault("switch_change_user_remove_cookie",true)){
            if(isInitialized2){
                try {
                    CookieManager cookieManager = CookieManager.getInstance();
                    if(null != cookieManager){
                        cookieManager.removeAllCookie();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static String getLoginCookie() {
        // Asks the login CookieManager for the cookie matching an empty code type.
        return com.evtanix.ifind.login.CookieManager.Companion.getInstance().getCookieForCodeType("");
    }

    private static int lastPageId;
    private static int lastIndex;
    public static int counterP;
    public static boolean autoRequestEnabled;
    private static int pendingStatus;

}
