/*
 * Sets up and tears down the application frame. initRes builds the configuration, node, model,
 * screen, runtime, URL, database and UI-factory managers, hands them to MiddlewareProxy, registers
 * the built-in modules and starts logging and monitoring. onExitApp releases those services,
 * closes the databases and nulls the shared manager fields. UI requests such as dialogs, toasts,
 * stock-code changes and tab resets are forwarded to the AbstractUIManager set through
 * registerUIManager. The isInitRes and isExited flags, together with the nulled managers, decide
 * when initRes rebuilds resources and when onExitApp skips. initCommunication calls initRes before
 * opening the communication link.
 */
package com.evtanix.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.component.adnew.NewAdRequestManager;
import com.evtanix.android.component.supercall.SuperCallModuleImp;
import com.evtanix.android.db.DatabaseAdapter;
import com.evtanix.android.grouphandler.HawkEyeHandler;
import com.evtanix.android.realdata.RealDataProcessClient;
import com.evtanix.android.service.AutoUpdateManager;
import com.evtanix.android.ui.UIFrameUtils;
import com.evtanix.android.ui.framework.AbstractUIManager;
import com.evtanix.android.ui.framework.IfindPageConfig;
import com.evtanix.android.ui.framework.TabUIManager;
import com.evtanix.android.ui.framework.UIControllerFactory;
import com.evtanix.android.ui.listener.OnAppExitListener;
import com.evtanix.app.domain.DomainManager;
import com.evtanix.app.domain.OnReplaceDomainListener;
import com.evtanix.app.event.action.HxActivityManager;
import com.evtanix.app.event.struct.ScreenChangeStackInfo;
import com.evtanix.app.model.EQModelManager;
import com.evtanix.commonservice.approvider.provider.HotUpdateProvider;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hawkeye.HawkEyeManager;
import com.evtanix.hawkeye.imp.HawkEyeUploadTextImp;
import com.evtanix.hawkeye.imp.NetworkDelayAnalysisTask;
import com.evtanix.hawkeye.imp.SendAndRetryTask;
import com.evtanix.ifind.CommunicationLinkManager;
import com.evtanix.ifind.android.AndroidRuntimeDataManager;
import com.evtanix.ifind.android.CommunicationService;
import com.evtanix.ifind.android.UserBehaviorAnalysis;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.biz.hxlog.xlog.HXLogConfigManager;
import com.evtanix.ifind.biz.hxlog.xlog.HXLogStatusListener;
import com.evtanix.ifind.biz.hxlog.xlog.HxLogan;
import com.evtanix.ifind.databrowser.DataBrowserModuleImp;
import com.evtanix.ifind.elk.ElkLogUploadManager;
import com.evtanix.ifind.fileupdate.FileUpdateCtrl;
import com.evtanix.ifind.fileupdate.model.FileUpdateModel;
import com.evtanix.ifind.function.FunctionSwitchControl;
import com.evtanix.ifind.istrategymodule.IstrategyModuleImp;
import com.evtanix.ifind.jgb.authmanager.HXAuthorManager;
import com.evtanix.ifind.market.MarketModuleImp;
import com.evtanix.ifind.market.detail.manager.AndroidUpdateAsyncTask;
import com.evtanix.ifind.market.detail.manager.StockListCacheManager;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.share.ShareModuleImp;
import com.evtanix.ifind.tool.FontManager;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.node.EQNodeManager;
import com.evtanix.ifind.tool.date.ServerTimeProvider;
import com.evtanix.ifind.weituo.TradeCapitalManager;
import com.evtanix.ifind.weituo.TradeModuleImp;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.RealDataSubcriber;
import com.evtanix.middleware.database.DatabaseService;
import com.evtanix.middleware.imp.HostModuleImp;
import com.evtanix.middleware.session.AMConnectionManager;
import com.evtanix.permission.requester.PermissionRequester;
import com.evtanix.permissionlibrary.PermissionRequestManager;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.business.TransAutoReloginManager;
import com.zenvivo.android.b2c.xlog.upload.XLogUploadConfigInfo;
import com.vivo.push.PushClient;

import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.List;

public class AndroidAppFrame extends EQAppFrame {
    /**
     * Log tag for every message written by setPushType.
     */
    private static final String TAG_SET_PUSH_TYPE = "SET_PUSH_TYPE";
    /**
     * Set at the end of initRes. initRes also runs its body again when configManager or
     * nodeManager is null, which onExitApp causes by nulling them while this flag stays true.
     */
    private boolean isInitRes;
    private boolean isExited;

    /**
     * 应用挂起时重置ui
     */
    @Override
    public void onAppPause(@NonNull AbstractUIManager uiManager) {
        // The UI is reset on pause only when neither permission helper reports an open request,
        // because a permission prompt also pauses the activity and the current screen must survive
        // until the result returns.
        if (null != uiManager) {
            if (!PermissionRequestManager.getInstance().isRequesting()
                    && !PermissionRequester.isRequesting()
            ) {
                uiManager.resetUI();
            }
        }
    }

    /**
     * 应用恢复
     */
    @Override
    public void onAppResume(ScreenChangeStackInfo screen, boolean needRepaint) {
        // Order matters: a pending PermissionRequestManager request is completed first, otherwise
        // the PermissionRequester flag is cleared, and only when no request was in progress does
        // the UI manager get the screen change. Returning from a permission prompt therefore never
        // repaints, and needRepaint is not read here.
        if (PermissionRequestManager.getInstance().isRequesting()) {
            PermissionRequestManager.getInstance().onRequestReturn();
        } else if (PermissionRequester.isRequesting()) {
            PermissionRequester.setRequesting(false);
        } else if (uiManager != null) {
            uiManager.onScreenChanged(screen);
        }
    }

    /**
     * Created lazily by addAppExitListener and null until the first listener is added.
     */
    private List<OnAppExitListener> appExitListenerList;

    /**
     * 添加appExitListener
     *
     * @param listener
     */
    public void addAppExitListener(OnAppExitListener listener) {
        // The list is created before the lock is taken, and the list object itself then serves as
        // the monitor for later additions and removals.
        if (appExitListenerList == null) {
            appExitListenerList = new ArrayList<OnAppExitListener>();
        }
        synchronized (appExitListenerList) {
            // Both indexOf and contains compare with equals, so adding the same listener twice
            // leaves a single entry.
            if (appExitListenerList.indexOf(listener) >= 0) {
                return;
            }
            if (appExitListenerList != null && !appExitListenerList.contains(listener)) {
                appExitListenerList.add(listener);
            }
        }
    }

    /**
     * 删除已经存在的listener
     *
     * @param listener
     */
    public void removeAppExitListener(OnAppExitListener listener) {
        // Removing a listener that is not present, or removing before any listener was added, does
        // nothing.
        if (appExitListenerList != null) {
            synchronized (appExitListenerList) {
                if (appExitListenerList != null && appExitListenerList.contains(listener)) {
                    appExitListenerList.remove(listener);
                }
            }
        }
    }

    @Override
    public void exitApp() {
    }

    /**
     * 退出应用，释放各模块资源
     */
    @Override
    public void onExitApp() {
        // Guards against running the teardown twice. isExited is set only near the end, so an
        // exception partway through lets a later call try again. initRes resets it, so a later
        // start of this frame runs the exit teardown again.
        if (isExited) {
            return;
        }
        // The domain listener registered in initRes is detached first, so a domain replacement
        // during teardown no longer schedules auth, hot update or file update work.
        DomainManager.Companion.getInstance().setReplaceListener(null);
        com.evtanix.util.Log.debug("AndroidAppFrame", "onExitApp");
        // Fetched before the teardown starts, so the same instance is disconnected and destroyed
        // at the end, after the other managers are released.
        CommunicationService service = CommunicationService.getInstance();
        // Listeners are notified before the network, update and database managers are released, so
        // they can still use those managers inside onAppExit.
        notifyAppExit();
        AppNetOperationManager.getInstance().release();
        AutoUpdateManager.getInstance().release();
        if (uiManager instanceof TabUIManager) {
            ((TabUIManager) uiManager).onDestroy();
        }
        AndroidUpdateAsyncTask.stop();
        // Closes both databases that initRes opened. databaseService itself is not nulled; the
        // next initRes replaces it.
        databaseService.closeAdapter();
        databaseService.closeSearchDb();
        // Nulling these fields makes the configManager/nodeManager null check in initRes pass, so
        // a later initRes rebuilds everything even though isInitRes is still true.
        configManager = null;
        nodeManager = null;
        modelManager = null;
        frameSwitchManager = null;
        stockManager = null;
        screenManager = null;
        fileListManager = null;
        TradeCapitalManager.getInstance().clearAll(true);
        TransAutoReloginManager.release();
        // The activity comes from the UI manager, so unbinding the communication link and
        // resetting the connection manager happen only while a UI manager is registered.
        if (uiManager != null) {
            Activity activity = uiManager.getActivity();
            CommunicationLinkManager.getInstance().unbindCommunication(activity);
            if (AMConnectionManager.getInstance() != null) {
                AMConnectionManager.getInstance().resetAll();
                AMConnectionManager.getInstance().detachListener();
                AMConnectionManager.getInstance().release();
            }
        }
        if (service != null) {
            service.disconnectWhenExitApp();
            service.destroy();
        }
        // Cleared only after every use above; MiddlewareProxy.reset then drops its own
        // references to the same managers.
        this.uiManager = null;
        MiddlewareProxy.reset();
        // Behaviour analysis is queried after the proxy reset. If one is still returned, it is set
        // to mode 0 and asked to send its pending data with the flag true.
        UserBehaviorAnalysis analysis = MiddlewareProxy.getBehaviorAnalysis();
        if (analysis != null) {
            analysis.setMode(0);
            analysis.sendPending(true);
        }
        HxActivityManager.getInstance().reset();
        FontManager.getInstance().reset();
        isExited = true;
        // Drops the real-data client created in initRes; the next initRes creates a new one and
        // sets it as the listener.
        realDataProcessClient = null;
    }

    /**
     * 退出取消所有主动发出的监听器
     */
    private void notifyAppExit() {
        // Calls each non-null listener in insertion order and then clears the list. Every
        // registration is therefore notified at most once, and a listener must be added again
        // after a restart.
        if (appExitListenerList != null) {
            for (OnAppExitListener listener : appExitListenerList) {
                if (listener != null) {
                    listener.onAppExit();
                }
            }

            appExitListenerList.clear();
        }
    }

    /**
     * 返回事件
     */
    @Override
    public void back() {
        // Rather than popping a page, this re-runs the UI manager's init. It does nothing before
        // registerUIManager or after onExitApp.
        Log.d("PDFBACK", "AndroidAppFrame.back uiManager = " + uiManager);

        if (uiManager == null) {
            return;
        }
        uiManager.init();
    }

    /**
     * 显示进度框
     *
     * @param cancelListener 取消
     * @param title          标题
     * @param text           显示文本
     */
    @Override
    public void showProgressbar(DialogInterface.OnCancelListener cancelListener, String title, String text) {
        // Unlike cancelProgressbar, this method and the other forwarding methods below call the UI
        // manager without a null check, so they may only be used while a UI manager is registered.
        uiManager.showProgressDialog(cancelListener, title, text);
    }

    /**
     * 取消进度条
     */
    @Override
    public void cancelProgressbar() {
        if (uiManager != null) {

            // Cancelling is done by asking the UI manager to send a refresh message rather than by
            // closing a dialog here.
            uiManager.sendRefreshMessage();
        }

    }

    /**
     * 取消进度框
     */
    @Override
    public void dismissProgressbar() {
        // Dismissal is passed on as a reload message to the UI manager.
        uiManager.sendReloadMessage();
    }

    /**
     * 显示提示框
     */
    @Override
    public void showDialog(String title, String text) {
        uiManager.showTipDialog(title, text);
    }

    /**
     * 显示toast
     *
     * @param message  内容
     * @param isLong   是否长
     * @param isCenter 是否居中
     */
    public void showToast(String message, boolean isLong, boolean isCenter) {
        uiManager.showToast(message, isLong, isCenter);
    }

    /**
     * Description: 外部改变股票代码时
     *
     * @param pageId    需要改变的页面Id
     * @param stockCode 代码
     * @param stockName 名称
     */
    @Override
    public void changePageStockCode(int pageId, String stockCode, String stockName) {
        // EQBasicStockInfo takes the name first and the code second, the reverse order of this
        // method's parameters.
        EQBasicStockInfo info = new EQBasicStockInfo(stockName, stockCode);
        uiManager.handleStockNavigation(pageId, info);
    }

    @Override
    public void changeFrameStockCode(int frameId, String stockCode, String stockName) {
        EQBasicStockInfo info = new EQBasicStockInfo(stockName, stockCode);
        // Same conversion as changePageStockCode, but routed by frame id to handleStockAction
        // instead of by page id to handleStockNavigation.
        uiManager.handleStockAction(frameId, info);
    }

    /**
     * 改变标题
     *
     * @param frameId 需要改变的frameId
     */
    @Override
    public void changeFrameTitle(int frameId, String top, String mid, String bottom) {
        uiManager.onFrameTitleChanged(frameId, top, mid, bottom);
    }

    /**
     * 重置指定tab
     */
    @Override
    public void resetTab(int pageID) {
        uiManager.onTabChanged(pageID);
    }

    /**
     * 获取网信推送信息内容
     */
    @Override
    public ArrayList<String> getWXTSDetail() {
        // Returns null when there is no UI manager or activity. Otherwise it returns a
        // four-element list in the order id, user name, read flag, content, and any element is
        // null if saveWXTSID never stored it.
        if (uiManager == null) {
            return null;
        }
        SharedPreferences sp;
        ArrayList<String> wxtsIDList = new ArrayList<String>();
        Context context = uiManager.getActivity();
        if (context != null) {
            // Reads the same private preference file and keys that saveWXTSID writes.
            sp = context.getSharedPreferences("wxts_text", Activity.MODE_PRIVATE);
            wxtsIDList.add(sp.getString("wxtsid", null));
            wxtsIDList.add(sp.getString("username", null));
            wxtsIDList.add(sp.getString("is_read", null));
            wxtsIDList.add(sp.getString("wxts_content", null));
            return wxtsIDList;
        } else {
            return null;
        }
    }

    /**
     * 保存wxtsid
     *
     * @param wxtsId   网信推送id
     * @param userName 用户名
     * @param is_read  是否已读
     * @param content  推送内容
     */
    @Override
    public void saveWXTSID(String wxtsId, String userName, String is_read, String content) {
        // Without a UI manager or activity, nothing is stored.
        if (uiManager == null) {
            return;
        }
        SharedPreferences.Editor edit;
        Context context = uiManager.getActivity();
        if (context != null) {
            edit = context.getSharedPreferences("wxts_text", Activity.MODE_PRIVATE).edit();
            edit.putString("wxtsid", wxtsId);
            edit.putString("username", userName);
            edit.putString("is_read", is_read);
            edit.putString("wxts_content", content);
            // commit writes synchronously, so a following getWXTSDetail sees the new values.
            edit.commit();
        }
    }

    public void unbindService() {
        // Requires a registered UI manager, because its activity is passed to the unbind call.
        CommunicationLinkManager.getInstance().unbindCommunication(uiManager.getActivity());
    }

    public boolean isInitRes() {
        return this.isInitRes;
    }

    @Override
    public void initCommunication() {
        // Resources and MiddlewareProxy are set up before the link starts. The link uses the
        // proxy's current activity, not this frame's UI manager.
        initRes();
        CommunicationLinkManager.getInstance().initCommunication(MiddlewareProxy.getCurrentActivity2());
    }

    @Override
    public void registerUIManager(AbstractUIManager uiManager) {
        // The same manager is published to this frame, MiddlewareProxy and UIFrameUtils. Passing
        // null clears the manager in all three, while the activity already set in UIFrameUtils and
        // CommunicationService is left unchanged.
        this.uiManager = uiManager;
        MiddlewareProxy.setUIManager(uiManager);
        UIFrameUtils.setCurrentUIManager(uiManager);
        if (uiManager != null) {
            UIFrameUtils.setCurrentActivity(uiManager.getActivity());
        }
        if (CommunicationService.getInstance() != null && uiManager != null) {
            CommunicationService.getInstance().setCurrentActivity(uiManager.getActivity());
        }
    }

    @Override
    public void gotoFrame(EQGotoFrameAction gotoFrameAction, @NonNull AbstractUIManager uiManager) {
        // Uses the manager passed in, not the registered field; a null manager is ignored.
        if (uiManager != null) {
            uiManager.handleGotoFrame(gotoFrameAction);
        }
    }

    @Override
    public void initRes() {
        // On first start isInitRes is false, so the body runs. After onExitApp, isInitRes is still
        // true but configManager is null, so the body runs again. A second call while resources
        // exist skips everything.
        if (!isInitRes || configManager == null || nodeManager == null) {
            Log.d("HXStart", "initRes: start");
            isExited = false;
            // The listener posts to the main looper, so auth init, hot update and file update
            // after a domain replacement run on the UI thread whichever thread reports the change.
            DomainManager.Companion.getInstance().setReplaceListener(new OnReplaceDomainListener() {
                @Override
                public void onDomainReplaced() {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            HXAuthorManager.getInstance().init();
                            HotUpdateProvider.INSTANCE.startHotUpdate(MiddlewareProxy.getCurrentActivity2(), null);
                            startFileUpdate(HXCommonContext.getAppContext());
                        }
                    });

                }
            });
            // configManager must exist before EQNodeManager is built from it and before resource
            // stream 1 is opened below.
            initConfigManager();
            if (uiManager != null) {
                UIFrameUtils.setCurrentUIManager(uiManager);
                UIFrameUtils.setCurrentActivity(uiManager.getActivity());
            }
            Log.d("HXStart", "initRes: configManager end");

            FunctionManager functionManager = new FunctionManager();
            functionManager.init(HXCommonContext.getAppContext());
            Log.d("HXStart", "initRes: functionManager end");

            nodeManager = new EQNodeManager(configManager);
            DataInputStream dataInputStream = configManager
                    .openResourceInputStream(1);
            // Node data must be read before nodeManager is handed to MiddlewareProxy.init below.
            nodeManager.read(dataInputStream);
            Log.d("HXStart", "initRes: nodeManager end");

            modelManager = new EQModelManager(this);
            Log.d("HXStart", "initRes: modelManager end");

            Log.d("HXStart", "initRes: pageJumpManager end");

            screenManager = new EQScreenManager();
            Log.d("HXStart", "initRes: screenManager end");

            runtimeDataManager = new AndroidRuntimeDataManager();
            Log.d("HXStart", "initRes: runtimeDataManager end");
            // Index settings are loaded statically before the URL instance is configured. The
            // special URL type defaults to 0 when the preference is absent, and both XML files are
            // passed to loadConfig together.
            URLParse.loadIndexSettings(HXCommonContext.getAppContext());
            urlParse = new URLParse();
            urlParse.setSpecialUrlType(SPConfig.readInt(HXCommonContext.getAppContext(),
                    "sp_special_url_server", "sp_key_cloud_search_server_type",
                    0));
            urlParse.loadConfig(HXCommonContext.getAppContext(), "urls/strings.xml",
                    "urls/strings_base.xml");
            Log.d("HXStart", "initRes: urlParse end");

            // Runs before the database and proxy setup; it depends only on the phone brand and the
            // saved push type.
            setPushType();
            Log.d("HXStart", "initRes: setPushType end");

            // Opens hexin.db through an adapter, reads its version and then opens the search
            // database. onExitApp closes both.
            databaseService = new DatabaseService(new DatabaseAdapter(
                    HXCommonContext.getAppContext(), "hexin.db"));
            databaseService.getDatabaseVersion();
            databaseService.openSearchDb();
            Log.d("HXStart", "initRes: databaseService end");

            uiControllerFactory = UIControllerFactory.getInstance();
            Log.d("HXStart", "initRes: UIControllerFactory end");

            stockListCacheManager = StockListCacheManager.getInstance();
            Log.d("HXStart", "initRes: stockListCacheManager end");

            // Everything built above is handed to the proxy in one call, so code that reaches
            // managers through MiddlewareProxy works only after this line. startFileUpdate below
            // already relies on it for the backup URL and device id.
            MiddlewareProxy.init(configManager, nodeManager, uiManager,
                    screenManager, runtimeDataManager, databaseService, uiControllerFactory,
                    functionManager, stockListCacheManager, urlParse);
            Log.d("HXStart", "initRes: MiddlewareProxy.init end");

            MiddlewareProxy.isDebugMode();
            Log.d("HXStart", "initRes: MiddlewareProxy.getDebugMode end");

            // Also called from the domain listener, so the file update is initialised again each
            // time the domain is replaced.
            startFileUpdate(HXCommonContext.getAppContext());


            NewAdRequestManager.Companion.getInstance().loadCachedAd("ifindkaiping");
            Log.d("HXStart", "initRes: startFileUpdate end");

            // Modules are initialised from the app context before checkModule registers any
            // built-in ones that are still missing.
            HxModuleManager.getInstance().initModules(HXCommonContext.getAppContext());
            Log.d("HXStart", "initRes: HxModuleManager.getInstance().initConfig end");

            checkModule(HXCommonContext.getAppContext());
            Log.d("HXStart", "initRes: checkModule end");

            // A fresh client is created on each run of this body and set as the subscriber's
            // listener, replacing the one from an earlier start.
            realDataProcessClient = new RealDataProcessClient();
            RealDataSubcriber.getInstance().setListener(realDataProcessClient);
            Log.d("HXStart", "initRes: RealDataSubcriber.getInstance().setOnRealDataListener end");

            IfindPageConfig.getInstance().loadConfig(HXCommonContext.getAppContext());
            Log.d("HXStart", "initRes: IfindPageConfig.getInstance().parse end");

            Log.d("HXStart", "initRes:  MiddlewareProxy.setIsGOBackSwtich end");

            FunctionSwitchControl.INSTANCE.initConfig();
            Log.d("HXStart", "initRes:   FunctionSwitchControl.INSTANCE.initConfig end");
            // initXLog catches its own exceptions, so a logging failure does not stop the
            // monitoring setup that follows or the isInitRes flag.
            initXLog();


            HawkEyeManager hawkEyeManager = HawkEyeManager.Companion.getInstance();
            hawkEyeManager.init(HXCommonContext.getAppContext(), new HawkEyeUploadTextImp(), new SendAndRetryTask());
            Log.d("HXStart", "initRes:   HawkEyeManager.init end");

            hawkEyeManager.setNetworkDelayHandler(new NetworkDelayAnalysisTask());
            Log.d("HXStart", "initRes:   HawkEyeManager.setHawkEyeNetworkDelayHandler end");

            HawkEyeHandler.applyDefaultConfig();
            Log.d("HXStart", "initRes:   HawkEyeHandler.initDefaultConfig end");

            // Set last, so an exception earlier in the body leaves it false and the next call
            // retries the whole body.
            isInitRes = true;
        }
    }

    private void initXLog(){
        try {
            // Configuration must be complete before ensureInitialized. An exception from either
            // call is printed and reported through the ELK uploader instead of being propagated.
            initHxLogConfig();
            HxLogan.ensureInitialized();
        } catch (Exception e) {
            e.printStackTrace();
            ElkLogUploadManager.logWithType("ERROR",
                    "xlog",
                    "HxLogan.makeSureInitXLog()\t" + "Exception:" + e);
        }
    }

    private void initHxLogConfig() {
        // The common context is cast to Application, so it must be the application context.
        HXLogConfigManager.getInstance().setApplication((Application) HXCommonContext.getAppContext());
        HXLogConfigManager.getInstance().setAppVersion(AppProvider.INSTANCE.getAppVersion());
        // Log timestamps come from server time rather than from the device clock.
        HXLogConfigManager.getInstance().setTimeStampProvider(ServerTimeProvider.Companion::getCurrentTimeMillis);
        HXLogConfigManager.getInstance().setDebuggable(false);
        // Each getter reads AppProvider at call time. The device id joins brand, model and SDK
        // level with underscores; for example, brand X, model Y and SDK 33 give "X_Y_33".
        HXLogConfigManager.getInstance().setUploadConfigInfo(new XLogUploadConfigInfo() {

            @Override
            public String getAppId() {
                return "thsifind";
            }

            @Override
            public String getAppVersion() {
                return AppProvider.INSTANCE.getVersionName();
            }

            @Override
            public String getUnionId() {
                return  AppProvider.INSTANCE.getAppVersion();
            }

            @Override
            public String getUrl() {
                return AppProvider.INSTANCE.getUserId();
            }

            @Override
            public String getDeviceId() {
                return android.os.Build.BRAND + "_" + android.os.Build.MODEL + "_" + android.os.Build.VERSION.SDK_INT;
            }

            @Override
            public String getAppKey() {
                return AppProvider.INSTANCE.getServer("xlog_upload_url");
            }
        });


        // Each query is forwarded to the app's own Log switch or to AppProvider, so logging
        // follows their state at the time of the call.
        HXLogConfigManager.getInstance().setStatusListener(new HXLogStatusListener() {
            @Override
            public boolean isEnabled() {
                return com.evtanix.util.Log.isEnabled();
            }
            @Override
            public String getSessionId() {
                return AppProvider.INSTANCE.getSessionId();
            }
            @Override
            public void saveBehaviorStr(String behaviorStr, int pageId) {
                AppProvider.INSTANCE.saveBehaviorStr(behaviorStr, pageId);
            }
        });
    }

    private void setPushType() {
        com.evtanix.util.Log.verbose(TAG_SET_PUSH_TYPE, "app frame set push type");

        // Returns early only when push support is reported false and a type was already saved. In
        // every other case the type is chosen again from the phone brand and saved, replacing any
        // earlier value.
        if (!HexinUtils.isPushSupported(HexinApplication.getApplication())
                && HexinUtils.isPushTypeSet()) {
            com.evtanix.util.Log.verbose(TAG_SET_PUSH_TYPE, "has set push type:" + HexinUtils.getPushType());
            return;
        }
        String phoneBrand = HexinUtils.getPhoneBrand();
        com.evtanix.util.Log.verbose(TAG_SET_PUSH_TYPE, "has not set push type : " + phoneBrand);
        // Brand strings are compared exactly. One branch also needs its push client to report
        // support and another needs the OPPO_PUSH_ENABLED flag; a brand that fails its check, or
        // any unknown brand, ends in "default".
        if ("xiaomi_miui".equals(phoneBrand)) {
            //小米用户
            com.evtanix.util.Log.verbose(TAG_SET_PUSH_TYPE, "xiaomi push");
            HexinUtils.savePushType("xiaomi");
        } else if ("huawei_emui".equals(phoneBrand)) {
            //华为用户
            com.evtanix.util.Log.verbose(TAG_SET_PUSH_TYPE, "huawei push");
            HexinUtils.savePushType("huawei");
        } else if ("honor_magic".equals(phoneBrand)) {
            //荣耀用户
            com.evtanix.util.Log.verbose(TAG_SET_PUSH_TYPE, "honor push");
            HexinUtils.savePushType("honor");
        } else if ("meizu_flyme".equals(phoneBrand)) {
            //魅族用户
            com.evtanix.util.Log.verbose(TAG_SET_PUSH_TYPE, "meizu push");
            HexinUtils.savePushType("meizu");
        } else if ("vivo_origin".equals(phoneBrand) && PushClient.getInstance(MiddlewareProxy.getAppContext()).isSupport()) {
            //VIVO用户
            com.evtanix.util.Log.verbose(TAG_SET_PUSH_TYPE, "vivo push");
            HexinUtils.savePushType("vivo");
        } else if (HexinUtils.OPPO_PUSH_ENABLED && "oppo_colorOS".equals(phoneBrand)) {
            //OPPO用户
            com.evtanix.util.Log.verbose(TAG_SET_PUSH_TYPE, "oppo push");
            HexinUtils.savePushType("oppo");
        } else if ("google".equals(phoneBrand)) {
            //Google
            com.evtanix.util.Log.verbose(TAG_SET_PUSH_TYPE, "google fcm push");
            HexinUtils.savePushType("google");
        } else {
            com.evtanix.util.Log.verbose(TAG_SET_PUSH_TYPE, "other push");
            HexinUtils.savePushType("default");
        }
        // Marks the type as saved, for the check at the top of this method on the next run.
        HexinUtils.setPushTypeFlag();
    }

    private void startFileUpdate(Context context) {
        // The cookie is fetched from MiddlewareProxy each time the controller asks for it, so a
        // login after startup is picked up.
        FileUpdateCtrl.getInstance().setCookieListener(new FileUpdateCtrl.OnGetCookieListener() {
            @Override
            public String getCookie() {
                return MiddlewareProxy.getLoginCookie();
            }
        });
        FileUpdateCtrl.getInstance().initConfigs(context.getApplicationContext());
        FileUpdateModel fileUpdateModel = new FileUpdateModel();
        // Depends on MiddlewareProxy being initialised: the update list URL comes from its backup
        // server lookup, and the device id is set as the model's version.
        fileUpdateModel.setUrl(MiddlewareProxy.resolveBackupServerUrl("update_timelist_url"));
        fileUpdateModel.setVersion(MiddlewareProxy.getDeviceId());
        FileUpdateCtrl.getInstance().init(HXCommonContext.getAppContext(), fileUpdateModel);
    }

    /**
     * 检查module
     *
     * @param context
     */
    private void checkModule(Context context) {
        Log.i("AndroidAppFrame", "checkModule: start");
        com.evtanix.util.Log.infoLocal("AndroidAppFrame", "app start", true);
        ModuleEvent event = null;
        HxModuleManager moduleManager = HxModuleManager.getInstance();
        //hexin
        if (null == moduleManager.getModule("ifind")) {
            event = new ModuleEvent(4096, context);
            HostModuleImp hostModuleImp = new HostModuleImp();
            hostModuleImp.execute(event);
            moduleManager.registerModule("ifind", hostModuleImp);
        }
        //数据浏览器
        if (null == moduleManager.getModule("data_browser")) {
            event = new ModuleEvent(4096, context);
            DataBrowserModuleImp dataBrowserModuleImp = new DataBrowserModuleImp();
            dataBrowserModuleImp.execute(event);
            moduleManager.registerModule("data_browser", dataBrowserModuleImp);
        }
        //share
        if (null == moduleManager.getModule("share")) {
            event = new ModuleEvent(4096, context);
            ShareModuleImp shareModuleImp = new ShareModuleImp();
            shareModuleImp.execute(event);
            moduleManager.registerModule("share", shareModuleImp);
        }
        //market
        if (null == moduleManager.getModule("market")) {
            event = new ModuleEvent(4096, context);
            MarketModuleImp marketModuleImp = new MarketModuleImp();
            marketModuleImp.execute(event);
            moduleManager.registerModule("market", marketModuleImp);
        }
        //trade
        if (null == moduleManager.getModule("trade")) {
            event = new ModuleEvent(4096, context);
            TradeModuleImp tradeModuleImp = new TradeModuleImp();
            tradeModuleImp.execute(event);
            moduleManager.registerModule("trade", tradeModuleImp);
        }

        //istrategy
        if (null == moduleManager.getModule("istrategy")) {
            event = new ModuleEvent(4096, context);
            IstrategyModuleImp istrategyModuleImp = new IstrategyModuleImp();
            istrategyModuleImp.execute(event);
            moduleManager.registerModule("istrategy", istrategyModuleImp);
        }
        //supercall
        if (null == moduleManager.getModule("supercall")) {
            // Last of the seven. A new module added here must follow the same check, execute and
            // register order so that lookups by key find it.
            event = new ModuleEvent(4096, context);
            SuperCallModuleImp superCallModuleImp = new SuperCallModuleImp();
            superCallModuleImp.execute(event);
            moduleManager.registerModule("supercall", superCallModuleImp);
        }
    }
}
