/*
 * Static facade through which UI library code reaches the host application's middleware.
 * setMiddleware stores one MiddlewareInterface in a static field. Most methods forward to it after
 * a null check; when none is set they return a fixed fallback (null, -1, an empty string or "1")
 * or do nothing, so callers can run before the host installs it. A few paths skip the middleware:
 * user info comes from UserInfoManager, real-data and queue cleanup go to RealDataManager and
 * QueueManagement, orientation checks read the current activity or UI controller, and the network
 * check shows its toast through ToastUtil. Every request-sending variant ends in
 * sendRequestWithAck.
 */
package com.evtanix.hexinuilib.proxy;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import build.hexin.pulltorefresh.library.PullToRefreshBase;

import com.evtanix.android.HXNetworkManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.android.uiframe.provider.PageProvider;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.exception.QueueFullException;
import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.component.view.TabWidget;
import com.evtanix.hexinuilib.util.UIFrameworkConfig;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.dialog.ProgressDialogProxy;
import com.evtanix.ifind.login.UserInfo;
import com.evtanix.ifind.login.UserInfoManager;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQBackAction;
import com.evtanix.ifind.tool.bean.node.EQNodeManager;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.data.StockInfo;
import com.evtanix.ifind.tool.data.TitleLabelListStruct;
import com.evtanix.ifind.tool.util.FileManager;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.interfacemoudle.proxy.MiddlewareInterface;
import com.evtanix.interfacemoudle.proxy.callback.AppNetOperationManagerInterface;
import com.evtanix.interfacemoudle.proxy.callback.FileUpdateCtrlInterface;
import com.evtanix.interfacemoudle.proxy.callback.HXAuthorManagerInterface;
import com.evtanix.interfacemoudle.proxy.callback.HxURLIntentInterface;
import com.evtanix.interfacemoudle.proxy.callback.SelfWebViewInterface;
import com.evtanix.interfacemoudle.proxy.callback.TitleBarViewBuilderInterface;
import com.evtanix.interfacemoudle.proxy.callback.TradeModuleInterface;
import com.evtanix.interfacemoudle.proxy.callback.fileupdate.AutoUpdateManagerInterface;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.realdata.RealDataManager;
import com.evtanix.router.frame.UIController;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

public class ModuleProxy {
    /**
     * Shared by all static calls and assigned only in setMiddleware, so replacing it redirects
     * every later forwarded call; while it is null the forwarding methods use their fallbacks.
     */
    private static MiddlewareInterface middleware;

    /**
     * 表格是否强制可横向滚动。应用里没有设置会打开它，故保持 false：可滚动距离不足一列的表格不滚动。
     */
    private static boolean forceScrollable = false;

    /**
     * 筹码分布是否用新样式（21dp 切换栏、应用内说明弹窗）。应用里没有选旧样式的设置，新样式的布局和说明弹窗都在，故为 true。
     */
    private static boolean newJetonStyle = true;


    /**
     * 跳转到请求者自己定义的扩展界面。
     *
     * @param gotoParam
     * @param title
     * @param frameid
     */
    public static void gotoPage(EQGotoParam gotoParam, String title,
                                int frameid) {
        // Without middleware the navigation request is dropped silently.
        if (null != middleware) {
            middleware.gotoPage(gotoParam, title, frameid);

        }
    }


    /**
     * 获取登陆后用户信息
     *
     * @return
     */
    public static UserInfo getUserInfo() {
        // Read from the user-info singleton directly, so it works whether or not a middleware is
        // set; getUserId and isGuestUser treat a null result as not logged in.
        return UserInfoManager.Companion.getInstance().getUserInfo();
    }

    /**
     * 登录用户的数字 userId；未登录或 userId 不是数字时为 0
     */
    public static long getUserId() {
        UserInfo info = getUserInfo();
        String userId = info != null ? info.getUserId() : null;
        // The trimmed id must consist of digits only, so signs and embedded non-digits are
        // rejected: "  42 " yields 42, while "-5" and "abc" yield 0.
        if (userId == null || !userId.trim().matches("\\d+")) {
            return 0L;
        }
        // A string of digits can still exceed the long range, e.g. a 20-digit id; parseLong then
        // throws and the catch returns 0.
        try {
            return Long.parseLong(userId.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /**
     * 获取自定义的webview
     *
     * @param context
     * @return
     */
    public static SelfWebViewInterface getSelfWebView(Context context) {
        if (null != middleware) {
            return middleware.createSelfWebView(context);

        }
        return null;
    }

    /**
     * 获取根View
     *
     * @return
     */
    public static View getRootView() {
        if (null != middleware) {
            return middleware.getRootView();
        }
        return null;
    }

    public static void updateData() {
        if (null != middleware) {
            middleware.updateData();
        }
    }

    public static String queryParam(String param) {
        if (null != middleware) {
            return middleware.getRealUrl(param);
        }
        return null;
    }


    /**
     * 获取当前页面名称
     *
     * @return
     */
    public static String getCurrentPageName() {
        if (null != middleware) {
            return middleware.getCurrentPageName();
        }
        return null;
    }

    /**
     * 获取当前的接口版本号
     *
     * @return
     */
    public static int getVersionCode() {
        if (null != middleware) {
            return middleware.getVersionCode();
        }
        // -1 stands for an unknown version when no middleware is set.
        return -1;
    }

    public static void refreshPage() {
        if (null != middleware) {
            middleware.refreshPage();
        }
    }

    /**
     * 获取token
     *
     * @return
     */
    public static String getToken() {
        if (null != middleware) {
            return middleware.getToken();
        }
        // When no middleware is set the fallback is the non-null string "1", unlike most getters
        // here, which fall back to null.
        return "1";
    }

    public static void pauseService() {
        if (null != middleware) {
            middleware.onAppExit();
        }
    }

    /**
     * init hexinsdk
     */
    public static void initHexin(Context context) {
        if (null != middleware) {
            middleware.initHexinSdk(context);
        }
    }

    public static void refreshMiddleware() {
        if (null != middleware) {
            middleware.startLogin();
        }
    }

    /**
     * get current tabwidget instance
     *
     * @return
     */
    public static TabWidget getTabWidget() {
        TabWidget tabWidget = null;
        if (null != middleware) {
            View contentView = middleware.getContentView();
            // The null test adds nothing, because instanceof is false for null; any content view
            // that is not a TabWidget yields null.
            if (null != contentView && contentView instanceof TabWidget) {
                tabWidget = (TabWidget) contentView;
            }
        }

        return tabWidget;
    }

    /**
     * Goes to the home tab, the first of the tab bar; without a tab bar nothing happens.
     */
    public static void goHome() {
        TabWidget tabWidget = getTabWidget();
        if (tabWidget != null) {
            tabWidget.requestTabFocus(0);
        }
    }

    /**
     * get titlebar viewbuilder
     *
     * @return
     */
    public static TitleBarViewBuilderInterface getTitleBarViewBuilder() {
        if (null != middleware) {
            return middleware.getTitleBarViewBuilder();
        }
        return null;
    }

    /**
     * start page
     *
     * @param frameId
     * @param pageId
     * @param instanceId
     */
    public static void startActivity(int frameId, int pageId, int instanceId) {
        if (null != middleware) {
            middleware.notifyStatusChanged(frameId, pageId, instanceId);
        }
    }


    /**
     * dispatch action
     *
     * @param action
     */
    public static void dispatchAction(Activity activity, EQAction action) {
        if (null != middleware) {
            middleware.runAction(activity, action);
        }
    }

    /**
     * 发送单个请求.
     */
    public static void sendSimpleRequest(int frameId, int pageId, int instanceId,
                                         String requestText) {
        // A foreground, user-initiated request: this passes false and false, and sendRequest then
        // adds true so the send waits for an acknowledgement.
        sendRequest(frameId, pageId, instanceId, requestText, false, false);
    }

    /**
     * 发送单个请求.
     *
     * @param requestInBackground 请求是否在后台.
     * @param isAutoRequest       是否代码自动请求
     */

    public static void sendRequest(int frameId, int pageId, int instanceId, String requestText,
                                   boolean requestInBackground, boolean isAutoRequest) {
        sendRequestWithAck(frameId, pageId, instanceId, requestText, requestInBackground,
                isAutoRequest, true);
    }

    public static void sendRequestWithAck(int frameId, int pageId, int instanceId,
                                          String requestText, boolean requestInBackground, boolean isAutoRequest,
                                          boolean isNeedWaitAck) {
        // With no middleware the request text is discarded, not queued.
        if (null != middleware) {
            middleware.sendRequestWithFlags(frameId, pageId, instanceId, requestText,
                    requestInBackground, isAutoRequest, isNeedWaitAck);
        }
    }

    /**
     * 缓存请求
     *
     * @param frameId
     * @param pageId
     * @param instanceId
     * @param requestText
     */
    public static void bufferRequest(int frameId, int pageId, int instanceId,
                                     String requestText) {
        if (null != middleware) {
            middleware.addRequestToBuffer(frameId, pageId, instanceId, requestText);
        }
    }

    /**
     * Drops the requests held for this frame, page and instance (the buffered real-data request
     * among them), so they are no longer sent.
     */
    public static void clearRequests(int frameId, int pageId, int instanceId) {
        // Goes straight to the middleware module's static MiddlewareProxy, so it runs even when no
        // middleware interface has been set.
        com.evtanix.middleware.MiddlewareProxy.removeRequest(frameId, pageId, instanceId);
    }

    /**
     * 请求实时数据
     *
     * @param frameId
     * @param pageId
     * @param instanceId
     * @param requestText
     * @param requestInBackground
     * @param isAutoRequest
     * @param queryCodes
     * @param requestType
     */
    public static void requestRealData(int frameId, int pageId, int instanceId,
                                       String requestText, boolean requestInBackground, boolean isAutoRequest,
                                       int[] queryCodes, int requestType) {
        // The real-data subscription for the instance's query codes is registered first and
        // without any null check, and only then is the request text sent, waiting for
        // acknowledgement. Without middleware the send is skipped but the registration still
        // happens; releaseInstance is the counterpart that releases it.
        RealDataManager.getInstance().request(instanceId, null, queryCodes, requestType);
        sendRequestWithAck(frameId, pageId, instanceId, requestText, requestInBackground, isAutoRequest, true);
    }

    /**
     * 设置请求是否在后台
     *
     * @param requestInBackground
     */
    public static void setBackgroundMode(boolean requestInBackground) {
        if (null != middleware) {
            middleware.setRequestInBackground(requestInBackground);
        }
    }

    /**
     * 获取阶段性请求缓冲
     *
     * @return
     */
    public static StringBuffer getRequestBuffer() {
        if (null != middleware) {
            return middleware.getLogBuffer();
        }
        return null;
    }

    /**
     * 释放实例所对应的实时数据等。
     *
     * @param instanceId
     */
    public static void releaseInstance(int instanceId) {
        // Drops both the real-data entries and the queue client for the id; neither call depends
        // on the middleware.
        RealDataManager.getInstance().release(instanceId);
        QueueManagement.removeClient(instanceId);
    }

    public static void reset() {
        if (null != middleware) {
            middleware.onLogout();
        }
    }

    /**
     * 显示进度框,太阳花
     */
    public static void showProgressDialog() {
        Activity activity = getCurrentActivity();
        // Shown only on a live activity: a null or finishing activity is skipped.
        if (null != activity && !activity.isFinishing()) {
            ProgressDialogProxy.getInstance().show(activity);
        }
    }

    /**
     * 取消进度框
     */
    public static void cancelProgressDialog() {
        // Dismissal needs no activity, so it runs even when none is current.
        ProgressDialogProxy.getInstance().dismiss();
    }

    /**
     * 获取股票信息列表
     *
     * @return
     */
    public static Vector<StockInfo> getStockInfos(Context ctx) {
        // Null when no middleware is set, so callers must handle a missing list.
        if (null != middleware) {
            return middleware.getStockInfoList(ctx);
        }
        return null;
    }

    /**
     * 查询当前Activity
     *
     * @return
     */
    public static Activity getCurrentActivity() {
        if (null != middleware) {
            return middleware.getActivity();
        }
        return null;
    }

    public static String getCookie() {
        if (null != middleware) {
            return middleware.getCookie();
        }
        return null;
    }

    public static String formatDate(String date) {
        if (null != middleware) {
            return middleware.formatDate(date);
        }
        return null;
    }

    /**
     * The fallback is an empty string, so a missing middleware looks the same as an empty
     * preference value.
     */
    public static String getConfigValue(String configKey) {
        if (null != middleware) {
            return middleware.getPreference(configKey);
        }
        return "";
    }

    public static EQNodeManager getNodeManager() {
        if (null != middleware) {
            return middleware.getNodeManager();
        }
        return null;
    }

    public static void uploadBehavior(String behaviorObj) {
        if (null != middleware) {
            middleware.setTitle(behaviorObj);
        }
    }

    public static FileUpdateCtrlInterface getFileUpdateController() {
        if (null != middleware) {
            return middleware.getFileUpdateCtrl();
        }
        return null;
    }

    public static AutoUpdateManagerInterface getAutoUpdateManager() {
        if (null != middleware) {
            return middleware.getAutoUpdateManager();
        }
        return null;
    }

    public static int getVisibleHeight() {
        Activity activity = getCurrentActivity();
        // 0 when no activity is current.
        if (null == activity){
            return 0;
        }
        // Starts from the display height and switches to the decor view's drawing-cache height
        // only when the display is taller than the visible frame's top plus bottom. Example:
        // display 2400 with frame top 80 and bottom 2200 gives 2400 > 2280, so the cached bitmap's
        // height is returned; with bottom 2400 the display height of 2400 is kept.
        View decorView = activity.getWindow().getDecorView();
        // 获得屏幕的绘图缓冲区
        decorView.buildDrawingCache();
        Rect ret = new Rect();

        // 获得应用区域
        decorView.getWindowVisibleDisplayFrame(ret);
        int statusBarHeight = ret.top;
        int contentViewTop = ret.bottom;

        WindowManager m = activity.getWindowManager();
        Display display = m.getDefaultDisplay();
        display.getWidth();
        int height = display.getHeight();
        // Caching is enabled before getDrawingCache is read, and the cache is destroyed afterwards
        // so the bitmap is not kept.
        decorView.setDrawingCacheEnabled(true);
        if (height > (statusBarHeight + contentViewTop)) {
            height = decorView.getDrawingCache().getHeight();
        }
        //先缓存高度，在缓存中获取高度，再销毁缓存
        decorView.destroyDrawingCache();
        return height;
    }

    //获取状态栏高度
    public static int getStatusBarHeight() {
        Activity activity = getCurrentActivity();
        if (null == activity) {
            return 0;
        }

        View decorView = activity.getWindow().getDecorView();
        // 获得屏幕的绘图缓冲区
        decorView.buildDrawingCache();
        Rect ret = new Rect();
        // 获得应用区域
        decorView.getWindowVisibleDisplayFrame(ret);
        // A zero top inset is accepted only for a full-screen window. Otherwise the system
        // dimension status_bar_height from the android package is returned. Example: a window
        // without FLAG_FULLSCREEN and top 0 returns that dimension's pixel size, a full-screen one
        // returns 0, and top 80 returns 80.
        if (ret.top == 0) {
            //对于全屏显示
            boolean isFullScreen = (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;
            if (!isFullScreen) {
                int statusBarHeightId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
                return activity.getResources().getDimensionPixelSize(statusBarHeightId);
            }
        }
        return ret.top;
    }

    public static long getSecondsSinceStart() {
        // Gives whole seconds elapsed since a fixed reference moment, parsed in the default time
        // zone on each call; integer division truncates, so 90,999 ms gives 90. A parse failure is
        // printed and 0 is returned.
        SimpleDateFormat formater = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        try {
            Date d1 = formater.parse("01/01/2011 00:00:00");
            long startTime = d1.getTime();
            return (System.currentTimeMillis() - startTime) / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Hands the three strings unchanged, in the same order, to the middleware's openUrl.
     */
    public static void reportError(String type, String url, String error) {
        if (null != middleware) {
            middleware.openUrl(type, url, error);
        }
    }

    public static void reportTiming(String url, String coastTime, String completeMsg) {
        if (null != middleware) {
            middleware.writeCacheEntry(url, coastTime, completeMsg);
        }
    }

    public static void switchPosition(String position) {
        if (null != middleware) {
            middleware.showToast(position);
        }
    }

    public static View getStatusBarView(Context context) {
        if (null != middleware) {
            return middleware.getStatusBar(context);
        }
        return null;
    }

    public static HXAuthorManagerInterface getAuthorManager() {
        if (null != middleware) {
            return middleware.getHexinAuthorManager();
        }
        return null;
    }

    public static FileManager getFileManager() {
        if (null != middleware) {
            return middleware.getFileManager();
        }
        return null;
    }

    /**
     * The empty-string fallback means a missing middleware and an unresolved code look the same to
     * callers.
     */
    public static String getMarketIdByCode(String stockCode) {
        if (null != middleware) {
            return middleware.resolveUrl(stockCode);
        }
        return "";
    }

    public static AppNetOperationManagerInterface getNetOperationManager() {
        if (null != middleware) {
            return middleware.getAppNetOperationManager();
        }
        return null;
    }

    public static void executeBackAction(Context context) {
        // Builds a back action with argument 1 and resolves the activity owning the context
        // through AppProvider before executing it.
        EQBackAction backAction = new EQBackAction(1);
        executeAction(AppProvider.INSTANCE.findActivityFrom(context), backAction);
    }

    public static void executeAction(Activity activity, EQAction action) {
        // The middleware reference is logged before forwarding, so a dropped action with null
        // middleware still shows in the log. Unlike dispatchAction, which calls runAction, this
        // path uses startAction.
        Log.d("PDFBACK", "ModuleProxy.executorAction(backAction) middlewareInterface = " + middleware);
        if (null != middleware) {
            middleware.startAction(activity, action);
        }
    }

    /**
     * -1 marks no position when no middleware is set.
     */
    public static int getTitleLabelPosition(TitleLabelListStruct title) {
        if (null != middleware) {
            return middleware.getTitleLabelIndex(title);
        }
        return -1;
    }

    public static String getStockName(final String stockCode) {
        if (null != middleware) {
            return middleware.getParamValue(stockCode);
        }
        return null;
    }

    public static void setupPullToRefresh(PullToRefreshBase pullToRefreshContainer) {
        // getLoadingLayoutProxy(start, end) selects the header (true, false), the footer (false,
        // true) or both (true, true). The pull and refreshing labels are set for each end
        // separately, while the release, completion and last-updated labels are shared.
        pullToRefreshContainer.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        pullToRefreshContainer.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多");
        pullToRefreshContainer.getLoadingLayoutProxy(true, false).setRefreshingLabel("加载中....");
        pullToRefreshContainer.getLoadingLayoutProxy(false, true).setRefreshingLabel("加载中....");
        pullToRefreshContainer.getLoadingLayoutProxy(true, true).setReleaseLabel("松开刷新");
        // 刷新成功时的提示
        pullToRefreshContainer.getLoadingLayoutProxy(true, true).setRefreshCompleteSuccLabel("加载完成");
        pullToRefreshContainer.getLoadingLayoutProxy(true, true).setRefreshCompleteFailLabel("加载失败");
        // The timestamp is formatted once, as MM-dd HH:mm, when this method runs; it changes only
        // if the method is called again.
        pullToRefreshContainer.getLoadingLayoutProxy(true, true).setLastUpdatedLabel("最后更新："
                + new SimpleDateFormat("MM-dd HH:mm").format(new Date(System.currentTimeMillis())));
    }


    public static String getUserName() {
        if (null != middleware) {
            return middleware.getUserName();
        }
        return null;
    }


    public static void releaseNetworkClient(NetWorkClinet networkClient) {
        try {
            // The instance id is looked up in the queue; if that throws QueueFullException the
            // exception is logged and nothing is released.
            int instanceId = QueueManagement.getInstanceId(networkClient);
            releaseInstance(instanceId);
        } catch (QueueFullException e) {
            com.evtanix.ifind.tool.log.Log.printStackTrace(e);
        }
    }

    /**
     * 设置中间件
     *
     * @param mi
     */
    public static void setMiddleware(MiddlewareInterface mi) {
        // Passing null sends every forwarding method back to its fallback.
        middleware = mi;
    }

    /**
     * 中间件已设置且页面仍可操作（上下文所在 Activity 未结束）时为 true
     */
    public static boolean isReady(Context context) {
        // Both conditions must hold; ContextUtils decides whether the context is valid.
        return middleware != null && com.evtanix.util.ContextUtils.isContextValid(context);
    }

    /**
     * 模块能力的提供者，即 setMiddleware 设置的中间件；未设置时为 null
     */
    public static MiddlewareInterface getProvider() {
        return middleware;
    }

    /**
     * forceScrollable is private and assigned nowhere in this class, so this returns false.
     */
    public static boolean isForceScrollable() {
        return forceScrollable;
    }

    /**
     * newJetonStyle is private and assigned nowhere in this class, so this returns true.
     */
    public static boolean isNewJetonStyle() {
        return newJetonStyle;
    }

    /**
     * 标题栏返回：由中间件记为返回操作（行为统计的返回类型 1）
     */
    public static void onTitleBarBack() {
        if (null != middleware) {
            // Makes the same middleware call as updateData().
            middleware.updateData();
        }
    }

    /**
     * 页面内切换了标签，显示的内容已变：请宿主按当前页面重新触发 Aime 推荐
     */
    public static void notifyTabChange(Context context) {
        // A null context, or one that does not resolve to a FragmentActivity, makes this a no-op.
        Activity activity = context == null ? null : AppProvider.INSTANCE.findActivityFrom(context);
        if (activity instanceof FragmentActivity) {
            AppProvider.triggerAimeRecommend((FragmentActivity) activity);
        }
    }

    /**
     * 页面退到后台：收起它可能显示着的进度框（太阳花），不留在之后的页面上
     */
    public static void onPageBackground() {
        cancelProgressDialog();
    }

    /**
     * 下单入口可用：中间件已设置、页面仍可操作且网络已连接（断网时提示）
     */
    public static boolean isPlaceOrderAvailable(Context context) {
        // The && short-circuits: the network check, and its no-network toast, run only when
        // isReady holds.
        return isReady(context) && isNetworkConnected(context);
    }

    /**
     * 宽屏：大屏设备（较短边不小于720像素）当前宽度大于高度，如平板横屏或折叠屏展开
     */
    public static boolean isWideScreen() {
        // Without a current activity the screen is not wide.
        Context context = getCurrentActivity();
        // The current activity, which may be null, is what isLargeScreen judges; only when it
        // reports a large screen does the pixel width-to-height comparison decide. Example:
        // 2560x1600 on a large device is wide, 1600x2560 is not.
        if (!UIFrameworkConfig.isLargeScreen(context)) {
            return false;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels > metrics.heightPixels;
    }

    /***
     * 判断当前Activity是否横屏
     *
     * @return 返回true，表示当前应用模式为横屏。
     */
    public static boolean isActivityLandscape() {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            // It checks the activity's
            // configuration, not the page state that isLandscapeMode checks.
            return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        }
        // With no current activity the result is portrait.
        return false;
    }

    /**
     * Whether the quote tables show their simple (shorter) column sets. Nothing in the app turns
     * this mode on, so the full column sets are shown.
     */
    public static boolean isSimpleMode() {
        // A constant; no setting is read.
        return false;
    }

    /***
     * 判断Ui是否横屏模式
     *
     * @return 返回true，表示当前应用模式为横屏。
     */
    public static boolean isLandscapeMode() {
        boolean isLandscape = false;
        // In compat mode the fragment-level flag from PageProvider decides. Otherwise the current
        // UI controller, fetched with false, is cast to UIController, and a missing controller
        // counts as portrait.
        if (HexinUtils.needsCompatMode()) {
            isLandscape = PageProvider.INSTANCE.isFragmentLandscape();
        } else {
            UIController uiController = (UIController) AppProvider.INSTANCE.getCurrentUIController(false);
            isLandscape = uiController != null && uiController.isLandscape();
        }
        return isLandscape;

    }


    /**
     * 判断是否游客用户登录
     *
     * @return
     */
    public static boolean isGuestUser() {
        UserInfo info = getUserInfo();
        // Missing user info is treated as a guest, as is any user for whom isMtUser is true.
        return info == null || info.isMtUser();
    }

    /**
     * 校验当前股票代码是否有效
     *
     * @param stockCode
     * @return
     */
    public static boolean isValidCode(String stockCode) {
        boolean isValid = false;
        if (null != middleware) {
            // Without middleware every code is invalid; otherwise the middleware's hasPermission
            // result is returned.
            isValid = middleware.hasPermission(stockCode);
        }
        return isValid;
    }

    /**
     * 获取当前网络状态,是否已连接
     *
     * @return 当前网络是否连接
     */
    public static boolean isNetworkConnected() {
        // Uses the current activity as the toast context; with none, the check still runs but no
        // toast is shown.
        return isNetworkConnected(getCurrentActivity());
    }

    /**
     * 获取当前网络状态,是否已连接
     *
     * @param ctx
     * @return
     */
    public static boolean isNetworkConnected(Context ctx) {
        boolean connected = HXNetworkManager.isNetworkAvailable();
        // Only a disconnected state with a non-null context shows the network_not_avaliable
        // string, as a 2000 ms toast posted to the main thread; the result comes from
        // HXNetworkManager either way.
        if (false == connected && null != ctx) {
            String tip = ctx.getResources().getString(R.string.network_not_avaliable);
            ToastUtil.showTextToastOnMain(ctx, tip, 2 * 1000);
        }
        return connected;
    }

    /**
     * -1 is returned when no middleware is set.
     */
    public static int getUrlCode(String urlName) {
        if (null != middleware) {
            return middleware.getResourceId(urlName);
        }
        return -1;
    }

    /**
     * 获取HexinUa
     *
     * @param context
     * @return
     */
    public static String getHexinUserAgent(Context context) {
        // An empty string rather than null when no middleware is set.
        String userAgent = "";
        if (null != middleware) {
            userAgent = middleware.getHexinUA(context);
        }

        return userAgent;
    }

    /**
     * get device id
     *
     * @param context
     * @return
     */
    public static String getAppInfo(Context context) {
        // Holds the middleware's device id despite the variable name; empty when no middleware is
        // set.
        String userAgent = "";
        if (null != middleware) {
            userAgent = middleware.getDeviceId(context);
        }

        return userAgent;
    }

    public static void recordBehavior(String behaviorObj) {
        if (null != middleware) {
            middleware.showMessage(behaviorObj);
        }
    }

    public static void shareFile(final String strUrl, final String shareTitle, String filePathDir, final String fileName) {
        if (null != middleware) {
            middleware.openWebPage(strUrl, shareTitle, filePathDir, fileName);
        }
    }

    /**
     * The trade module the price bar's buy/sell buttons ask before opening the trade page. No
     * trade module is handed to this facade anywhere in the client, so there is none and those
     * buttons open the trade page.
     */
    public static TradeModuleInterface getTradeModule() {
        return null;
    }

    /**
     * 获取url构建器
     *
     * @return
     */
    public static HxURLIntentInterface getUrlIntentHandler() {
        if (null != middleware) {
            return middleware.getUrlIntent();
        }
        return null;
    }
}
