package com.evtanix.middleware;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.pushservice.Client;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.android.ui.Page;
import com.evtanix.android.ui.UIFrameUtils;
import com.evtanix.android.ui.framework.AbstractUIManager;
import com.evtanix.android.ui.framework.IControllerFactory;
import com.evtanix.android.ui.parallel.ParallelMonitor;
import com.evtanix.android.uiframe.page.UIControllerParamTransfer;
import com.evtanix.app.FunctionManager;
import com.evtanix.app.RuntimeDataManager;
import com.evtanix.app.URLParse;
import com.evtanix.app.event.EQActionExecutor;
import com.evtanix.exception.handler.ExceptionLogHelper;
import com.evtanix.hexinuilib.component.view.TabWidget;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.ifind.android.CommunicationService;
import com.evtanix.ifind.android.TabActivity;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.function.FunctionSwitchControl;
import com.evtanix.ifind.login.UserInfo;
import com.evtanix.ifind.market.detail.manager.StockInfoManager;
import com.evtanix.ifind.market.detail.manager.StockListCacheManager;
import com.evtanix.ifind.market.detail.manager.selfcode.SelfStockManager;
import com.evtanix.ifind.market.detail.model.cache.MobileDataCache;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQBackAction;
import com.evtanix.ifind.tool.action.EQExitappAction;
import com.evtanix.ifind.tool.action.EQGotoActivityAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.node.EQNodeManager;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.constants.ProtocalDef;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.tool.util.FileManager;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.evtanix.interfacemoudle.proxy.callback.selfcode.SelfStockChangeListener;
import com.evtanix.middleware.database.DatabaseService;
import com.evtanix.middleware.session.AuthProcessListener;
import com.evtanix.middleware.session.RequestEmitter;
import com.evtanix.middleware.session.RequestManager;
import com.evtanix.middleware.session.process.RequestParam;
import com.evtanix.middleware.session.process.RequestProcessorHolder;
import com.evtanix.util.Log;
import com.evtanix.util.floatview.FloatWindowController;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 主流程中间件代理，提供通讯请求、界面操作、本地数据等服务
 */
public class MiddlewareProxy {

    private static FunctionManager functionManager;

    public static int baseLayoutHeight = 0;

    private static final int[] colorPalette = new int[] {
            -16777216, -16734040, -16711936, -16711681, -11250433, -11206828, -11206657,
            -5767168, -5723992, -3618616, -65536, -43948, -43777, -256, -172, -1
    };

    public static FunctionManager getFunctionManager() {
        return functionManager;
    }

    public static Activity getCurrentActivity2() {
        return currentActivity;
    }

    private static MobileDataCache mobileDataCache;
    private static com.evtanix.middleware.cache.MobileDataCache mobileDataCache2;
    private static IControllerFactory controllerFactory;

    private static Client pushClient;

    private static AbstractUIManager uiManager;

    private static EQNodeManager nodeManager;

    private static StockListCacheManager stockListCacheManager;

    private static URLParse urlParser;

    /**
     * 运行时数据管理器
     */
    private static RuntimeDataManager runtimeDataManager;

    /**
     * 数据库服务
     */
    private static DatabaseService databaseService;

    private static FileManager fileManager;

    private static final String TAG = "MiddlewareProxy";

    public static final int MODE_NONE = 0;

    private static final String EMPTY_VALUE = "--";

    private static Activity currentActivity = null;

    public static final int DEFAULT_MODE = 0;

    public static final int MODE_ONE = 1;

    public static ChangeQuickRedirect changeQuickRedirect;

    public static void sendPageRequest(int frameid, int pageid, int instanceid) {
        // Every public method first offers the call to the patch proxy; when a patch claims it,
        // the patched result is returned and the body below is skipped.
        if (PatchProxy.proxy(new Object[] { new Integer(frameid), new Integer(pageid), new Integer(instanceid) },
                null, changeQuickRedirect, true, 105051, new Class[] { int.class, int.class, int.class },
                void.class).isSupported) {
            return;
        }

        CommunicationService commApp = null;

        commApp = CommunicationService.getInstance();
        RequestProcessorHolder holder = RequestProcessorHolder.getInstance();
        // The holder is given a fresh RequestManager before dispatching, so the param is processed
        // by a new manager for each page request.
        holder.handleWithContext(null, new RequestManager());
        RequestParam param = new RequestParam(frameid, instanceid);
        param.setPageId(pageid);
        param.setContext(null);
        holder.dispatchParam(param);
        if (commApp != null) {
            // The request instance is released right after dispatch, keyed by frame, page and
            // instance id; nothing is released when the service is absent.
            commApp.releaseRequestInstance(param.getFrameId(), pageid, instanceid);
        }
    }

    public static void registerAuthListener(AuthProcessListener l) {
        if (PatchProxy.proxy(new Object[] { l }, null, changeQuickRedirect, true, 105183,
                new Class[] { AuthProcessListener.class }, void.class).isSupported) {
            return;
        }
        CommunicationService commApp = CommunicationService.getInstance();
        if (commApp != null) {
            commApp.setAuthProcessListener(l);
        }
    }

    public static void insertRecord(String table, String input, String type) {
        if (PatchProxy.proxy(new Object[] { table, input, type }, null, changeQuickRedirect, true, 105106,
                new Class[] { String.class, String.class, String.class }, void.class).isSupported) {
            return;
        }
        if (databaseService != null) {
            databaseService.saveInput(table, input, type);
        }
    }

    /**
     * 构建多股请求绑定协议
     *
     * @param corenums corenums[0] 为代码列表，corenums[1] 为对应的市场号列表
     * @return 绑定协议
     */
    private static StringBuffer buildStockCodeQuery(String corenums[][]) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[] { corenums }, null, changeQuickRedirect, true,
                105126, new Class[] { String[][].class }, StringBuffer.class);
        if (patchResult.isSupported) {
            return (StringBuffer) patchResult.result;
        }
        // Builds "code0|code1|...,mkt0|mkt1|..." from parallel arrays; market ids are appended
        // only when at least one is non-empty. Example: codes {"600000","000001"}, markets
        // {"17","33"} gives "600000|000001,17|33" when both ids pass isValidMarketId.
        StringBuffer query = new StringBuffer();
        StringBuffer queryMarketId = new StringBuffer();
        boolean isMarketId = false;
        // corenums[0] must be non-null: its length is read unconditionally, so a null code list
        // throws. corenums[1] may be null or empty, which drops the market part entirely.
        if (corenums[1] != null && corenums[1].length > 0) {
            isMarketId = !CommonUtils.isAllEmpty(corenums[1]);
        }

        int len = corenums[0].length;

        if (len >= 1) {
            query.append(corenums[0][0]);
            if (isMarketId) {
                if (HexinUtils.isValidMarketId(corenums[1][0])) {
                    queryMarketId.append(corenums[1][0]);
                } else {
                    // An invalid first market id still leaves an empty slot so positions stay
                    // aligned with the code list.
                    queryMarketId.append("");
                }
            }
        }

        // When market ids are used, corenums[1] must be at least as long as corenums[0]; a shorter
        // array throws ArrayIndexOutOfBoundsException here.
        for (int i = 1; i < len; i++) {
            query.append("|" + corenums[0][i]);
            if (isMarketId && HexinUtils.isValidMarketId(corenums[1][i])) {
                queryMarketId.append("|" + corenums[1][i]);
            } else if (isMarketId) {
                // Keeps one separator per code even for an invalid id, so the nth market always
                // pairs with the nth code.
                queryMarketId.append("|");
            }
        }

        // With an empty code list nothing is appended and an empty buffer is returned.
        if (isMarketId && queryMarketId.length() > 0) {
            query.append(",");
            query.append(queryMarketId);
        }
        return query;
    }

    public static void executeSql(String sql) {
        if (PatchProxy.proxy(new Object[] { sql }, null, changeQuickRedirect, true, 105357,
                new Class[] { String.class }, void.class).isSupported) {
            return;
        }
        if (databaseService != null) {
            databaseService.execSearchSql(sql);
        }
    }

    /**
     * 构建url中基本参数：
     * 例如：platform=gPhone&type=720X1280&sdkn=1.0&appver=6.0.0&serverAddr=192.168.1.1
     *
     * @return appver:产品的版本号 platform：表示操作系统 type:表示手机型号 sdkn:表示android版本号 serverAddr:服务器地址
     */
    public static StringBuffer buildPlatformParams() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105152,
                new Class[0], StringBuffer.class);
        if (patchResult.isSupported) {
            return (StringBuffer) patchResult.result;
        }
        StringBuffer buf = new StringBuffer();

        // Output looks like "platform=gPhone&type=MODEL&sdkn=RELEASE&appver=...&serverAddr=...";
        // appver and serverAddr are left out when their source is not available.
        buf.append("platform=gPhone");
        buf.append("&type=");
        buf.append(android.os.Build.MODEL);
        buf.append("&sdkn=");
        buf.append(android.os.Build.VERSION.RELEASE);
        if (runtimeDataManager != null) {
            buf.append("&appver=");
            buf.append(runtimeDataManager.getCachedBackupText());
        }

        CommunicationService commApp = CommunicationService.getInstance();
        if (commApp != null) {
            buf.append("&serverAddr=");
            buf.append(commApp.getServerIp());
        }

        return buf;
    }

    public static SelfStockManager getSelfStockManager() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105124,
                new Class[0], SelfStockManager.class);
        if (patchResult.isSupported) {
            return (SelfStockManager) patchResult.result;
        }
        return StockInfoManager.getInstance().getSelfStockManager();
    }

    public static URLParse getUrlParser() {
        return urlParser;
    }

    /**
     * 判断股票是否在给定市场内
     * 
     * @param marketId 市场号
     * @return true: 股票代码在市场号内；false：股票代码不在市场号内
     */
    public static boolean isMarketAllowed(String marketId) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[] { marketId }, null, changeQuickRedirect, true,
                105268, new Class[] { String.class }, boolean.class);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        return StockMarketUtils.isMarketInGroup(marketId, ProtocalDef.strCode22);
    }

    @Deprecated
    public static void requestWithClient(int frameId, int pageId, NetWorkClinet client) {
        RequestEmitter.getInstance().sendRequest(frameId, pageId, QueueManagement.addClient(client));
    }

    public static void setPushClient(Client client) {
        MiddlewareProxy.pushClient = client;
    }

    public static void updateFavorite(String id, String name, int type) {
        if (PatchProxy.proxy(new Object[] { id, name, new Integer(type) }, null, changeQuickRedirect, true, 105110,
                new Class[] { String.class, String.class, int.class }, void.class).isSupported) {
            return;
        }
        // No null check on databaseService here, unlike insertRecord; this must only be called
        // after the database service is set.
        databaseService.updateFavorite(id, name, type);
    }

    public static void cancelProgressDialog() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105235, new Class[0],
                void.class).isSupported) {
            return;
        }
        ModuleProxy.cancelProgressDialog();
    }

    public static boolean executeAction(@Nullable Activity activity, EQAction action) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[] { activity, action }, null, changeQuickRedirect,
                true, 105138, new Class[] { Activity.class, EQAction.class }, boolean.class);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        // Preparation runs before the context check, so the action is checked and prepared even
        // when the call later returns false.
        checkActionBeforeExecute(action);
        FloatWindowController.getInstance().dismissPopupSafely();
        prepareAction(action);
        android.util.Log.d("PDFBACK", "MiddlewareProxy.executorAction action = " + action);
        AbstractUIManager uiManager2 = null;
        // Back, exit and force-jump actions run even without a usable current activity; every
        // other action, and a null action, is dropped when the current activity is not available.
        if ((action == null || (!(action instanceof EQExitappAction) && !(action instanceof EQBackAction)
                && !action.isForceJump())) && !isContextAvailable(getCurrentActivity2())) {
            return false;
        }

        if (action instanceof EQGotoFrameAction) {

            // Base layout height is recorded before the jump so later frames can read it from
            // baseLayoutHeight.
            if (activity instanceof TabActivity) {
                TabActivity mainActivity = (TabActivity) activity;
                if (mainActivity.getBaseLayout() != null) {
                    baseLayoutHeight = mainActivity.getBaseLayout().getHeight();
                }
            }

            EQGotoFrameAction tmpAction = (EQGotoFrameAction) action;
            int frameId = tmpAction.getGotoFrameId();

            // 界面拦截
            if ((Boolean) FunctionSwitchControl.INSTANCE.interceptFrameJump(String.valueOf(frameId),
                    Boolean.TRUE, action)) {
                return false;
            }
            // Upload path is set only after interception passes, so intercepted jumps do not
            // change it.
            ExceptionLogHelper.uploadPath = String.valueOf(frameId);
        }

        uiManager2 = UIFrameUtils.getUIManagerFromActivity(activity);

        // Under the old UI frame a UI manager is required; the error is logged and reported rather
        // than thrown, and the call returns false. Exit actions are exempt.
        if (!HexinUtils.isNewUiFrame() && uiManager2 == null && !(action instanceof EQExitappAction)) {
            String errorMsg = "uiManager is null when executorAction!! activity is "
                    + (activity == null ? "null" : activity.toString());
            HXLog.getInstance().e("executorAction", Log.getStackTraceString(new IllegalArgumentException(errorMsg)));
            ParallelMonitor.getInstance().reportException(new IllegalArgumentException(errorMsg));
            return false;
        }

        // 执行action跳转
        EQActionExecutor.executeAction(action, activity);

        if (action instanceof EQBackAction) {
            // After a back action the upload path is refreshed from the frame now on top, which is
            // only known once the action has executed.
            ExceptionLogHelper.uploadPath = String.valueOf(getCurrentFrameId());
        }
        afterActionExecuted(action);
        return true;
    }

    public static int querySelfStockStatus(String stockcode, String marketId) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[] { stockcode, marketId }, null,
                changeQuickRedirect, true, 105222, new Class[] { String.class, String.class }, int.class);
        if (patchResult.isSupported) {
            return (Integer) patchResult.result;
        }
        ModuleEvent moduleEvent = new ModuleEvent(32);
        moduleEvent.putExtra("get_self_code_stock_code", stockcode);
        moduleEvent.putExtra("get_self_code_stock_market", marketId);
        // Unboxes the module result directly; a null or non-Integer result from the market module
        // throws here.
        return (Integer) HxModuleManager.getInstance().getResult("market", moduleEvent);

    }

    public static String resolveServerUrl(String serverName) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[] { serverName }, null, changeQuickRedirect, true,
                105205, new Class[] { String.class }, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        Context appContext = getAppContext();
        String url = null;
        if (urlParser != null) {
            url = urlParser.getRequestUrl(appContext, serverName);
        }
        // Interception is only consulted for a non-empty name and url; a non-String result leaves
        // the resolved url unchanged. Returns null when there is no url parser.
        if (!TextUtils.isEmpty(serverName) && !TextUtils.isEmpty(url)) {
            Object result = FunctionSwitchControl.INSTANCE.interceptServerUrl(serverName, url);
            if (result instanceof String) {
                url = (String) result;
            }
        }
        return url;
    }

    /**
     * 执行返回操作
     */
    public static void performBackAction(Context context) {
        if (PatchProxy.proxy(new Object[] { context }, null, changeQuickRedirect, true, 105143,
                new Class[] { Context.class }, void.class).isSupported) {
            return;
        }
        EQBackAction action = new EQBackAction(1);
        executeAction(ActivityUtil.getActivity(context), action);
    }

    /**
     * 查询当前代理所处的市场号是否与给定证券一致
     * 
     * @param stockCode 证券代码
     * @return true：一致；false：不一致
     */
    public static boolean isStockCodeInMarket(String stockCode) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[] { stockCode }, null, changeQuickRedirect, true,
                105267, new Class[] { String.class }, boolean.class);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        // Null or empty codes are rejected before a market id lookup is attempted.
        if (stockCode == null || "".equals(stockCode)) {
            return false;
        }
        return isMarketAllowed(getMarketId(stockCode));
    }

    public static void removeSelfStockListener(SelfStockChangeListener selfStockListener) {
        if (PatchProxy.proxy(new Object[] { selfStockListener }, null, changeQuickRedirect, true, 105185,
                new Class[] { SelfStockChangeListener.class }, void.class).isSupported) {
            return;
        }
        SelfStockManager  stockManager = getSelfStockManager();
        if (stockManager != null) {
            stockManager.removeListener(selfStockListener);
        }
    }

    public static boolean setActivePackage(int newPackid) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[] { new Integer(newPackid) }, null,
                changeQuickRedirect, true, 105194, new Class[] { int.class }, boolean.class);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        CommunicationService commApp = CommunicationService.getInstance();
        if (commApp != null) {
            int oldid = commApp.getUserManager().getPackageId();
            // A package id is only accepted when positive and different from the current one; -1
            // is treated as unset. Returns true only when the id actually changed.
            if ((oldid == -1 || oldid != newPackid) && newPackid > 0) {
                commApp.getUserManager().setPackageId(newPackid);
                return true;
            }
        }
        return false;
    }

    public static void deleteFavorite(String id, String name, int type) {
        if (PatchProxy.proxy(new Object[] { id, name, new Integer(type) }, null, changeQuickRedirect, true, 105111,
                new Class[] { String.class, String.class, int.class }, void.class).isSupported) {
            return;
        }
        databaseService.deleteFavorite(id, name, type);
    }

    public static void setTabBarVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[] { new Byte(visible ? (byte) 1 : (byte) 0) }, null, changeQuickRedirect,
                true, 105402, new Class[] { boolean.class }, void.class).isSupported) {
            return;
        }

        // The new UI frame toggles the activity's bottom bar; the old frame resizes the tab widget
        // to the dimension height or to 0.
        if (HexinUtils.isNewUiFrame()) {
            if (getCurrentActivity() instanceof TabActivity) {
                ((TabActivity) getCurrentActivity()).setBottomBarVisible(visible);
            }
        } else {
            TabWidget tabwidget = getActivityTabWidget();
            if (tabwidget != null) {
                tabwidget.refreshHeight(visible ? getAppContext().getResources()
                        .getDimensionPixelSize(com.fennevex.R.dimen.tabbar_height) : 0);
            }
        }
    }

    public static void executeActionNoRedirect(@Nullable Activity activity, EQAction action) {
        if (PatchProxy.proxy(new Object[] { activity, action }, null, changeQuickRedirect, true, 105141,
                new Class[] { Activity.class, EQAction.class }, void.class).isSupported) {
            return;
        }

        // Unlike executeAction, this path has no pre-check and no context-availability gate, and
        // exit actions are not exempt from the UI manager requirement.
        FloatWindowController.getInstance().dismissPopupSafely();
        prepareAction(action);

        if (action instanceof EQGotoFrameAction) {

            EQGotoFrameAction tmpAction = (EQGotoFrameAction) action;
            int frameId = tmpAction.getGotoFrameId();

            // 界面拦截
            if ((Boolean) FunctionSwitchControl.INSTANCE.interceptFrameJump(String.valueOf(frameId),
                    Boolean.FALSE, action)) {
                return;
            }
        }

        AbstractUIManager uiManager2 = UIFrameUtils.getUIManagerFromActivity(activity);

        if (!HexinUtils.isNewUiFrame() && uiManager2 == null) {
            String errorMsg = "uiManager is null when executorAction!! activity is "
                    + (activity == null ? "null" : activity.toString());
            HXLog.getInstance().e("executorAction", Log.getStackTraceString(new IllegalArgumentException(errorMsg)));
            ParallelMonitor.getInstance().reportException(new IllegalArgumentException(errorMsg));
            return;
        }

        // 执行action跳转
        EQActionExecutor.executeAction(action, activity);
        afterActionExecuted(action);
    }

    public static int getMarketType2(String market) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[] { market }, null, changeQuickRedirect, true,
                105359, new Class[] { String.class }, int.class);
        if (patchResult.isSupported) {
            return (Integer) patchResult.result;
        }
        return StockInfoManager.getInstance().getMarketType(market);
    }

    public static String resolveBackupServerUrl(String serverName) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[] { serverName }, null, changeQuickRedirect, true,
                105206, new Class[] { String.class }, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        Context appContext = getAppContext();
        String url = null;
        if (urlParser != null) {
            url = urlParser.getServerFixedUrl(appContext, serverName);
        }
        if (!TextUtils.isEmpty(serverName) && !TextUtils.isEmpty(url)) {
            Object result = FunctionSwitchControl.INSTANCE.interceptServerUrl(serverName, url);
            if (result instanceof String) {
                url = (String) result;
            }
        }
        return url;
    }

    public static void gotoFrameWithParam(Context context, String paramString) {
        if (PatchProxy.proxy(new Object[] { context, paramString }, null, changeQuickRedirect, true, 105376,
                new Class[] { Context.class, String.class }, void.class).isSupported) {
            return;
        }
        // Opens frame 7340 with the raw string carried under param type 189.
        EQAction action = new EQGotoFrameAction(1, 7340);
        EQParam eqParam = new EQParam(189, paramString);
        action.setParam(eqParam);
        executeAction(ActivityUtil.getActivity(context), action);
    }

    public static boolean isRuntimeDataReady() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105333,
                new Class[0], boolean.class);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        // runtimeDataManager is not null-checked; calling this before it is set throws.
        return runtimeDataManager.isUpdate();
    }

    public static void resetRuntimeData2() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105223, new Class[0],
                void.class).isSupported) {
            return;
        }
        if (runtimeDataManager != null) {
            runtimeDataManager.setDdeTitleLabelList(null);
            runtimeDataManager.setHqTitleLabelList(null);
            runtimeDataManager.setZxTitleLabelList(null);
        }
    }

    public static void saveLoginTime(String userName, String loginTime) {
        if (PatchProxy.proxy(new Object[] { userName, loginTime }, null, changeQuickRedirect, true, 105109,
                new Class[] { String.class, String.class }, void.class).isSupported) {
            return;
        }
        if (databaseService != null) {
            databaseService.updateAccountTime(userName, loginTime);
        }
    }

    public static void setStatusBarColor(View view, Context context, int colorId) {
        if (PatchProxy.proxy(new Object[] { view, context, new Integer(colorId) }, null, changeQuickRedirect, true,
                105363, new Class[] { View.class, Context.class, int.class }, void.class).isSupported) {
            return;
        }

        if (view != null) {
            view.setBackgroundColor(SkinManager.getInstance().getColor(colorId));
        }
    }

    /**
     * 返回当前连接的服务器地址
     */
    @Nullable
    public static String getServerIp2() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105396,
                new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        // Returns an empty string rather than null when the service is absent, though a service
        // can still return null.
        if (CommunicationService.getInstance() != null) {
            return CommunicationService.getInstance().getServerIp();
        }
        return "";
    }

    public static void openGotoActivity(Context context) {
        if (PatchProxy.proxy(new Object[] { context }, null, changeQuickRedirect, true, 105291,
                new Class[] { Context.class }, void.class).isSupported) {
            return;
        }

        EQGotoParam param = new EQGotoParam(25, null);

        EQAction action = new EQGotoActivityAction(1, 0, false);
        action.setParam(param);
        executeAction(ActivityUtil.getActivity(context), action);
    }

    public static boolean isUserInfoMissing() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105166,
                new Class[0], boolean.class);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        UserInfo userInfo = getUserInfo();
        // A missing user and an Mt user are both treated as missing user info.
        return userInfo == null || userInfo.isMtUser();
    }

    public static void reconnectService() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105182, new Class[0],
                void.class).isSupported) {
            return;
        }
        CommunicationService comminde = CommunicationService.getInstance();
        if (comminde != null) {
            comminde.releaseAuthManager();
        }
    }

    public static void updateFragmentStockInfo(EQBasicStockInfo eqBasicStockInfo) {
        if (PatchProxy.proxy(new Object[] { eqBasicStockInfo }, null, changeQuickRedirect, true, 105415,
                new Class[] { EQBasicStockInfo.class }, void.class).isSupported) {
            return;
        }
        // Both updates are best effort; any exception is printed and swallowed so a stale page
        // does not break the caller.
        try {
            // 更新页面参数值
            Fragment fragment = getCurrentFragment();
            if (fragment != null) {
                // 存在界面参数
                com.evtanix.android.uiframe.event.param.EQParam eqParam = UIControllerParamTransfer.INSTANCE.getParamFromBundle(
                        fragment.getArguments());
                // Only a param already holding stock info is replaced, so pages with other
                // parameter types keep theirs.
                if (eqParam instanceof EQParam && eqParam.getValue() instanceof EQBasicStockInfo) {
                    ((EQParam) eqParam).setValue(eqBasicStockInfo);
                }
            }

            // 更新控制器中的
            if (uiManager != null && uiManager.getDefaultUIController() instanceof Page) {
                ((Page) uiManager.getDefaultUIController()).setStockInfo(eqBasicStockInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
