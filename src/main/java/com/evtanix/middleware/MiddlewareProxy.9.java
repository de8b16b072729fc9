package com.evtanix.middleware;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.evtanix.android.biz_quote.charts.curve.CloudBuyInfo;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.Page;
import com.evtanix.android.ui.framework.AbstractUIManager;
import com.evtanix.android.ui.listener.OnPhoneNumChargeListener;
import com.evtanix.app.AppEntryHolder;
import com.evtanix.app.RuntimeDataManager;
import com.evtanix.app.URLParse;
import com.evtanix.app.event.action.EQGotoUnknownFrameAction;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.commonservice.approvider.provider.CommunicationStatusChangeListener;
import com.evtanix.exception.handler.ExceptionLogHelper;
import com.evtanix.hexinuilib.util.HxViewUtil;
import com.evtanix.hexinuilib.widget.keyboard.HexinCommonSoftKeyboard;
import com.evtanix.ifind.android.CommunicationService;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.login.UserInfo;
import com.evtanix.ifind.login.UserInfoManager;
import com.evtanix.ifind.market.detail.manager.StockListCacheManager;
import com.evtanix.ifind.market.detail.manager.selfcode.SelfStockManager;
import com.evtanix.ifind.tool.CommonDataManager;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.StockListManager;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.data.TitleLabelListStruct;
import com.evtanix.ifind.tool.manager.EngineCodeManager;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.ResFinder;
import com.evtanix.ifind.weituo.firstpage.WeituoOfflineManager;
import com.evtanix.ifind.weituo.wtmodule.WTModuleManager;
import com.evtanix.middleware.database.DatabaseService;
import com.evtanix.middleware.session.RequestEmitter;
import com.evtanix.middleware.session.process.RequestParam;
import com.evtanix.middleware.session.process.RequestProcessorHolder;
import com.evtanix.middleware.upgrade.MiniDataHeadVersionSwitch;
import com.evtanix.quotes.core.config.NewTTOConfig;
import com.evtanix.router.frame.UIController;
import com.evtanix.util.Log;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * MiddleWare proxy class.
 */
public class MiddlewareProxy {

    public static final int FLAG_ONE = 1;
    public static final int FLAG_TWO = 2;
    public static final int FLAG_FOUR = 4;
    public static final int MODE_NONE = 0x0;
    public static final int MODE_ONE = 0x1;
    public static final int MODE_FOURTH = 0x3;
    public static final int DEFAULT_MODE = MODE_NONE;
    public static final String CHARSET_UTF8 = "UTF-8";
    public static final String APP_ID_KEY = "appId";
    public static final String PACKAGE_NAME_KEY = "packagename";
    public static final String IMSI_KEY = "imsi";


    private static final String TAG = "MiddlewareProxy";
    private static AbstractUIManager uiManager; // normal ui manager
    private static RuntimeDataManager runtimeDataManager; // runtime data.
    private static DatabaseService databaseService; // database service
    private static StockListCacheManager stockListCacheManager;
    private static URLParse urlParser; // url parser.
    /**
     * 颜色集合.
     */
    private final static int[] colorPalette = new int[]{0xFF000000, 0xFF00A8A8, 0xFF00FF00, 0xFF00FFFF, 0xFF5454FF,
            0xFF54FF54, 0xFF54FFFF, 0xFFA80000, 0xFFA8A8A8, 0xFFC8C8C8, 0xFFFF0000, 0xFFFF5454, 0xFFFF54FF,
            0xFFFFFF00, 0xFFFFFF54, 0xFFFFFFFF};

    /**
     * Cache shared by all callers, keyed by int. The map is not synchronized.
     */
    private final static HashMap<Integer, String> cache = new HashMap<Integer, String>();
    private static int lastIndex = 0;
    private static CloudBuyInfo cloudBuyInfo;
    private static final String EMPTY_VALUE = "--";

    private static int lastPageRef;

    /**
     * 检查手机是否已经绑定.
     *
     * @param account  用户账户.
     * @param listener 回调.
     */
    public static void checkPhoneNumBinding(String account, final OnPhoneNumChargeListener listener) {
        // Only one phone-binding check is in flight at a time: the previous request, tracked by
        // lastPageRef, is cancelled before a new one is sent. lastPageRef starts at 0, so the
        // first call cancels ref 0.
        String url = MiddlewareProxy.resolveServerUrl("is_user_phone_num_check");
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new BasicNameValuePair("account", account));
        EQHttpManager.cancelHttpRequest(lastPageRef);
        // The request has an 8000 ms timeout and sends the login cookie. The returned ref replaces
        // lastPageRef so the next call can cancel this request.
        lastPageRef = EQHttpManager.sendPost(new EQHttpReqContent("is_user_phone_num_check", url), pairs, 8000, MiddlewareProxy.getLoginCookie(), new IHttpNofity() {
            @Override
            public HttpEntity getRequestParams(int ref) {
                return null;
            }

            @Override
            public Object onParse(int ref, String content) {
                return null;
            }

            @Override
            public Object onProcessControl(int ref) {
                return null;
            }

            @Override
            public void NotifyHttpFinish(int nIndex, Object ret, int errCode) {
                // 处理
                if (ret != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(String.valueOf(ret));
                        int errno = jsonObject.optInt("errno");
                        // getJSONObject throws JSONException when "data" is missing, which sends
                        // control to the catch and gives a false result. optString returns "" for
                        // a missing key, which also gives a false result.
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        String data = dataObject.optString("is_binded");
                        if (!TextUtils.isEmpty(data)) {
                            if (listener != null) {
                                listener.onPhoneNumCharge(true, data);
                            }
                        } else {
                            if (listener != null) {
                                listener.onPhoneNumCharge(false, null);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (listener != null) {
                            listener.onPhoneNumCharge(false, null);
                        }
                    }
                } else {
                    if (listener != null) {
                        listener.onPhoneNumCharge(false, null);
                    }
                }
            }
        });
    }

    public static void closeCommunication2() {
        CommunicationService service = CommunicationService.getInstance();
        if (service != null) {
            service.resetHangqingAuth();
        }
    }

    public static void updateTitleLabels(TitleLabelListStruct titleLabelListStruct) {
        if (runtimeDataManager != null) {
            runtimeDataManager.setDefaultTitleLabelList(titleLabelListStruct);
        }
    }

    public static void showToast(CharSequence text, int duration) {
        Activity activity = null;
        // The toast is silently dropped when there is no UI manager or activity.
        if (uiManager != null) {
            activity = uiManager.getActivity();
        }
        if (activity != null) {
            ToastUtil.showTextToastOnMain(activity, text, duration);
        }
    }

    /**
     * 创建listview的header view
     *
     * @param parent  父容器
     * @param context 上下文
     * @return 返回header view
     */
    public static View createHeaderView(ViewGroup parent, Context context) {
        return HxViewUtil.createSpaceEmptyView(parent, context);
    }

    public static void deleteDataByType(int type) {
        // databaseService is not null-checked here, unlike the other database helpers, so this
        // must run only after the service is set.
        databaseService.clearType(type);
    }

    public static UIController getFocusController(boolean isSecondScreenController) {
        // Returns the focused controller of the default controller. Returns null when there is no
        // UI manager or no default controller.
        UIController defaultController = null;
        if (uiManager != null) {
            defaultController = uiManager.getDefaultUIController();
            if (defaultController != null) {
                return defaultController.getFocusUIController(isSecondScreenController);
            }
        }
        return defaultController;
    }

    public static String buildDebugInfo() {
        StringBuffer debugInfoBuffer = new StringBuffer();
        CommunicationService cs = CommunicationService.getInstance();
        if (cs != null) {
            // Carriage returns are stripped so the auth info uses the same "\n" line breaks as the
            // rest of the dump.
            String authInfo = cs.getAuthInfo().replaceAll("\r", "");
            debugInfoBuffer.append(authInfo);
        }
        if (runtimeDataManager != null) {
            debugInfoBuffer.append("versionPackage=");
            String assertPackageVersion = readFileString("package_version");
            debugInfoBuffer.append(assertPackageVersion);
            debugInfoBuffer.append("\nversionCode=").append(runtimeDataManager.getVersionCode());
            debugInfoBuffer.append("\nversionName=").append(runtimeDataManager.getCachedBackupText());
        }
        if (cs != null) {
            debugInfoBuffer.append(cs.dumpConnectionInfo());
        }

        //渠道号;
        debugInfoBuffer.append("\nchannelId=").append(getPushType());
        debugInfoBuffer.append("\nuserId=").append(getUserId());
        UserInfo userInfo = UserInfoManager.Companion.getInstance().getCurrentUserInfo();
        if (userInfo != null) {
            debugInfoBuffer.append("\nuserType=" + userInfo.getUserType());
            debugInfoBuffer.append("\nswitchServer=" + userInfo.getSwitchServer());
            debugInfoBuffer.append("\niswt=" + userInfo.getIswt());
        }

        // The build is reported as a release build exactly when file logging is disabled.
        debugInfoBuffer.append("\n正式包=").append(!(Log.fileLogEnabled));
        if (cs != null) {
            debugInfoBuffer.append("\nengineCode=").append(EngineCodeManager.instance.loadEngineCode(cs));
        }
        //启动时间
        long startTime = CommonDataManager.getData(CommonDataManager.START_TIME, 0L);
        long hqAdTime = CommonDataManager.getData(CommonDataManager.LAUNCH_AD_TIME, 0L);
        // The ad wait is subtracted only when it is positive and smaller than the start time. For
        // example, a start of 3000 with an ad of 1200 reports 1800, but an ad of 3500 leaves 3000
        // unchanged. This keeps the reported start time from going negative.
        if (hqAdTime > 0 && hqAdTime < startTime) {
            startTime = startTime - hqAdTime;
        }
        debugInfoBuffer.append("\n启动时间=").append(startTime);
        debugInfoBuffer.append("\n广告页等待时间=").append(hqAdTime);
        //新协议和直联券商
        debugInfoBuffer.append("\n新协议isNewVersion=").append(MiniDataHeadVersionSwitch.isNewVersion());
        debugInfoBuffer.append("\n直连券商ID=").append(WTModuleManager.getInstance().getQsIdsJoined());

        //support abi
        boolean supportAbi = HexinUtils.isSupport64Abi();
        debugInfoBuffer.append("\n是否支持64位架构=").append(supportAbi);

        //增加当前dimens的value
        String values_home = ResFinder.getString(HXCommonContext.getAppContext(), com.fennevex.R.string.values_home);
        debugInfoBuffer.append("\n当前dimens value = ").append(values_home);

        appendLaunchInfo(debugInfoBuffer);
        return debugInfoBuffer.toString();
    }

    /**
     * 获取当前用户名.
     *
     * @return The user name.
     */
    public static String getUserName() {
        UserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            return userInfo.getUserName();
        }
        return null;
    }

    /**
     * 判断是否是自选股
     *
     * @param basicStock 股票信息
     * @return true 是自选股 false 不是
     */
    public static boolean isSelfStock(EQBasicStockInfo basicStock) {
        // Returns false when there is no self-stock manager.
        boolean isStock = false;
        SelfStockManager selfStockManager = getSelfStockManager();
        if (selfStockManager != null) {
            isStock = selfStockManager.containsStock(basicStock);
        }
        return isStock;
    }

    /**
     * Resets the quote auth first, then stores -2 as the login show time.
     */
    public static void resetLoginShowTime(Context context) {
        closeCommunication2();
        SPConfig.writeLong(context, "_sp_login_record_state", "login_show_time", -2L);
    }

    /**
     * 保存数据
     *
     * @param path      路径
     * @param filename  文件名
     * @param resultMap 数据
     */
    public static void saveDataMap(String path, String filename, Map<Integer, Integer> resultMap) {
        if (databaseService != null) {
            databaseService.saveDownloadThreads(path, filename, resultMap);
        }
    }

    /**
     * @param param 参数名
     * @param value 参数值
     */
    public static void setUrlParam(String param, String value) {
        if (urlParser != null) {
            urlParser.putExtraParam(param, value);
        }
    }

    public static void loadDatabase(String path) {
        if (databaseService != null) {
            databaseService.deleteDownloadByPath(path);
        }
    }

    public static int getCurrentControllerId() {
        return getCurrentFrameId();
    }

    /**
     * Returns null, not an empty map, when no URL parser is set.
     */
    public static HashMap<String, String> getUrlParams() {
        if (urlParser != null) {
            return urlParser.getExtraParams();
        }
        return null;
    }

    public static int getLastIndex() {
        return lastIndex;
    }

    /**
     * 判断默认自选股中是否存在该股票
     *
     * @param stock  股票代码
     * @param market 市场
     * @return true 存在 false 不存在
     */
    public static boolean isSelfStockByMarket(String stock, String market) {
        // Returns false when there is no self-stock manager.
        boolean isStock = false;
        SelfStockManager selfStockManager = getSelfStockManager();
        if (selfStockManager != null) {
            isStock = selfStockManager.hasStock(stock, market);
        }
        return isStock;
    }

    public static void showKeyboardOnPage(HexinCommonSoftKeyboard keyboard) {
        // Does nothing without a UI manager or a current page.
        if (getUiManager() == null) {
            return;
        }
        Page currentPage = getUiManager().getCurrentPage();
        if (currentPage != null) {
            currentPage.addKeyboard(keyboard);
        }
    }

    /**
     * 保存消息
     *
     * @param str 消息内容
     */
    public static void saveMessage(String str) {
        if (databaseService != null) {
            databaseService.insertStockListSearch(str);
        }
    }

    public static void addStatusBarSubstitute(Activity activity) {
        // Applies only on KitKat and later. Older versions leave the decor view untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getActivityWindow(activity);
            if (window == null) {
                return;
            }
            ViewGroup contentView = (ViewGroup) window.getDecorView();
            if (contentView == null) {
                return;
            }
            View topView = contentView.findViewById(com.evtanix.ifind.android.R.id.base_substitute_top_status_view);
            // The substitute view is rebuilt only when its measured height is non-zero and differs
            // from the current status bar height. A height of 0 (not yet laid out) keeps the
            // existing view.
            boolean shouldUpdate = false;
            if (topView != null) {
                int topViewHeight = topView.getHeight();
                int statusBarHeight = com.evtanix.util.HexinUtils.getStatusBarHeight(activity);
                if (topViewHeight != 0 && topViewHeight != statusBarHeight) {
                    shouldUpdate = true;
                }
            }
            // At most one substitute view with this id is kept. A stale one is removed before its
            // replacement is added.
            if (topView == null || shouldUpdate) {
                if (shouldUpdate) {
                    contentView.removeView(topView);
                }
                TextView substituteView = new TextView(activity);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        com.evtanix.util.HexinUtils.getStatusBarHeight(activity));
                substituteView.setBackground(SkinManager.getInstance().getDrawable(com.evtanix.ifind.market.R.drawable.ifind_titlebar_normal_bg_img));
                substituteView.setId(com.evtanix.ifind.android.R.id.base_substitute_top_status_view);
                substituteView.setLayoutParams(params);
                contentView.addView(substituteView);
            }
        }
    }

    /**
     * 存储请求信息并发送请求
     *
     * @param curFrameId    当前frameid
     * @param curPageId     当前pageid
     * @param curInstanceId 当前instanceid
     * @param requestText   请求内容
     */
    public static void sendRequest2(int curFrameId, int curPageId, int curInstanceId, String requestText) {
        CommunicationService cs = CommunicationService.getInstance();
        RequestProcessorHolder holder = RequestProcessorHolder.getInstance();
        // The param is built with a null context and is dispatched to the processor holder before
        // the data request. This happens even when no CommunicationService exists, in which case
        // nothing is sent.
        RequestParam param = new RequestParam(curFrameId, curInstanceId);
        param.setPageId(curPageId);
        param.setContext(null);
        holder.dispatchParam(param);
        if (cs != null) {
            cs.requestDataForInstance(param.getFrameId(), curPageId, curInstanceId, requestText);
        }
    }

    public static void deleteDatabaseFile(String path) {
        if (databaseService != null) {
            databaseService.deleteDownloadByFile(path);
        }
    }

    public static String getSoftwareInfo() {
        return ExceptionLogHelper.getBehaviorRecord();
    }

    private static void redirectFrameAction(EQAction action) {
        if (action instanceof EQGotoFrameAction) {
            EQGotoFrameAction gotoFrameAction = (EQGotoFrameAction) action;
            int frameId = gotoFrameAction.getGotoFrameId();
            // No redirect happens unless the app frame has a switch manager.
            if (AppEntryHolder.getAppFrame().getFrameSwitchManager() != null) {
                // Frames 5233, 5231, 5350 and 2216 are redirected. When NewTTOConfig is enabled
                // and the exchange type in param key 131 is not 5336, the action goes to 5350: it
                // replaces the old frame and is pushed straight onto the stack, and the requested
                // id is first written to the bundle. Otherwise the target is resolved through
                // getHexinDefaultType(5231). A missing param or key gives exchange type 0.
                if (frameId == 5233 || frameId == 5231 || frameId == 5350 || frameId == 2216) {
                    EQParam param = action.getParam();
                    int exchangeType = param != null && param.getValue(131) != null
                            ? ((Integer) param.getValue(131)).intValue() : 0;
                    if (NewTTOConfig.isEnabled() && 5336 != exchangeType) {
                        EQGotoUnknownFrameAction.writeToBundle(gotoFrameAction, frameId);
                        gotoFrameAction.setReplaceOld(true);
                        gotoFrameAction.setAddToStackDirect(true);
                        gotoFrameAction.setGotoFrameId(5350);
                    } else {
                        gotoFrameAction.setGotoFrameId(getHexinDefaultType(5231));
                    }
                }
                // isJump is tested against the original frameId, not the possibly rewritten
                // target. These frames go to 2168 whenever the offline entrust mode is not active,
                // which overrides the redirect above.
                boolean isJump = frameId == 2635 || frameId == 2602
                        || frameId == 2683 || frameId == 2682
                        || frameId == 2604 || frameId == 2601;
                if (isJump && !WeituoOfflineManager.Companion.getInstance().isOfflineActive()) {
                    gotoFrameAction.setGotoFrameId(2168);
                }
            }
        }
    }

    /**
     * @param baseUrl 地址后缀
     * @return 完整地址，baseUrl为null时返回null
     */
    public static String buildFullUrl(String baseUrl) {
        if (baseUrl == null) {
            return null;
        }
        String url = null;
        Context context = getAppContext();
        if (urlParser != null) {
            // The full URL is the request header for this base URL followed by the base URL
            // itself. Null is returned when no URL parser is set.
            url = urlParser.getRequestHeader2(context, baseUrl) + baseUrl;
        }
        // The URL is logged every time, including when it is null.
        Log.logInfo(TAG, "" + url);
        return url;
    }

    public static void addCommunicationListener(CommunicationStatusChangeListener listener) {
        CommunicationService service = CommunicationService.getInstance();
        if (service != null) {
            service.addStatusChangeListener(listener);
        }
    }

    public static int getStockListSortIndex(TitleLabelListStruct struct) {
        return StockListManager.getInstance().addStruct(struct);
    }

    /**
     * 直接发送请求
     *
     * @param frameId    起始frameId
     * @param pageId     pageId
     * @param instanceId 目标instanceId
     * @param message    请求
     */
    @Deprecated
    public static void sendRequestDirect(int frameId, int pageId, int instanceId, String message) {
        RequestEmitter.getInstance().request(frameId, pageId, instanceId, message);
    }

    public static void resetDataByType(int i) {
        // Same precondition: databaseService must already be set.
        databaseService.clearByType(i);
    }

    public static View getCurrentView() {
        View view = null;
        // In fragment mode the view comes from the current fragment, otherwise from the current
        // page's root view. Neither result is null-checked before use.
        if (HexinUtils.isFragmentMode()) {
            view = getCurrentFragment().getView();
        } else {
            view = getCurrentPage().getRootView();
        }
        return view;
    }
}
