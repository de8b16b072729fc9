/*
 * Runs the app's work after a login session is authenticated and tracks user and sid changes,
 * using one shared instance. When authentication succeeds, it resets trade-side state, refreshes
 * the visible quote page, fetches the session id and forwards it as a cookie URL, schedules push,
 * update and config requests, and registers group control handlers. A second session-id auth
 * request feeds sessionAuthListener, which may turn cloud sync off and then downloads stock
 * groups. State shared across calls is the VIP listener, which is guarded by the instance monitor;
 * the user-control manager; and a static timer for delayed requests. Most methods first offer the
 * call to PatchProxy.proxy and return at once when the result reports it handled.
 */
package com.evtanix.app;

import android.app.AlarmManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import com.didi.hummer.module.notifycenter.NotifyCenter;
import com.evtanix.android.base_cloud_store.config.CloudConfigGroupHandler;
import com.evtanix.android.base_common_util.CookieUpdateHelper;
import com.evtanix.android.base_common_util.GlobalHandler;
import com.evtanix.android.biz_quote.indicator.techframe.multiple.ab.manager.TechManagerProvider;
import com.evtanix.android.biz_quote.indicator.techframe.multiple.handler.MultipleTechListChangeHandler;
import com.evtanix.android.biz_quote.indicator.techframe.multiple.handler.PlatformTechListHandler;
import com.evtanix.android.component.AuthProductBuyRequest;
import com.evtanix.android.component.ad.HXCommonEntryConfig;
import com.evtanix.android.component.hq.kcb.KCBZStockInfoManager;
import com.evtanix.android.component.selfCode.AddSelfHeadManager;
import com.evtanix.android.component.selfcode.AddSelfHeadHandler;
import com.evtanix.android.component.selfcode.tableHead.repo.RepositoryInstanceHolder;
import com.evtanix.android.component.selfcode.tableHead.repo.SelfHeadGroup;
import com.evtanix.android.component.selfcode.tableHead.repo.TableHeadPushHandler;
import com.evtanix.android.component.selfstock.indexedit.handler.SelfCodeIndexManagerHandler;
import com.evtanix.android.component.stockgroup.StockGroupManager;
import com.evtanix.android.grouphandler.ChangeDomainHandler;
import com.evtanix.android.grouphandler.ClearCacheHandler;
import com.evtanix.android.grouphandler.ClearPatchHandler;
import com.evtanix.android.grouphandler.GrapLoginHandler;
import com.evtanix.android.grouphandler.HawkEyeHandler;
import com.evtanix.android.grouphandler.MultiCommandHandler;
import com.evtanix.android.grouphandler.UpdatePatchHandler;
import com.evtanix.android.realdata.IFinDStockGroupHandler;
import com.evtanix.android.realdata.StockGroupHandler;
import com.evtanix.android.server.GrayServerManager;
import com.evtanix.android.service.AppStoreAutoUpdateManager;
import com.evtanix.android.service.AutoUpdateManager;
import com.evtanix.android.service.CBASFieldBuilder;
import com.evtanix.android.ui.Page;
import com.evtanix.android.ui.framework.AbstractUIManager;
import com.evtanix.android.uiframe.page.FragmentExtKt;
import com.evtanix.android.uiframe.page.RealTimePageManager;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.evmelin.userinfo.UserInfoQuery;
import com.evtanix.ifind.android.CommunicationService;
import com.evtanix.ifind.android.vip.IFinDVipManager;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.jgb.authmanager.HXAuthorManager;
import com.evtanix.ifind.kamis.card.market.bond.assetprice.handler.BondAssetPriceIndexHandler;
import com.evtanix.ifind.login.UserInfo;
import com.evtanix.ifind.login.UserInfoManager;
import com.evtanix.ifind.login.listener.UserChangeListener;
import com.evtanix.ifind.market.detail.ad.model.IpAreaModel;
import com.evtanix.ifind.market.detail.cloudstorage.CloudDownPushUtils;
import com.evtanix.ifind.market.detail.manager.requests.TTOBondAndReportRequestManager;
import com.evtanix.ifind.market.detail.quotation.relatedplate.StockMappingDataManager;
import com.evtanix.ifind.market.detail.quotation.relatedplate.fund.FundETFMappingDataManager;
import com.evtanix.ifind.market.permission.BondPermissionManager;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.bean.auth.SetCookieBean;
import com.evtanix.ifind.tool.bean.node.EQNodeManager;
import com.evtanix.ifind.tool.bean.parse.XMLParseResult;
import com.evtanix.ifind.tool.log.config.CodeSwitch;
import com.evtanix.ifind.weituo.WTYYWManager;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.apply.notification.ApplyStockListDataManager;
import com.evtanix.ifind.weituo.data.WTFlagManager;
import com.evtanix.ifind.weituo.group.GroupManager;
import com.evtanix.ifind.weituo.hkustrade.yyw.GMGYYWManager;
import com.evtanix.ifind.weituo.keeplogin.TokenManager;
import com.evtanix.ifind.weituo.log.TradeLogManager;
import com.evtanix.ifind.weituo.usercontrol.CloudHttpHandler;
import com.evtanix.ifind.weituo.usercontrol.UserControlManager;
import com.evtanix.ifind.weituo.usercontrol.UserWebCtrlManager;
import com.evtanix.ifind.weituo.weituologin.YKBindingAccountsManager;
import com.evtanix.ifind.weituo.wtmodule.WTLuaSecretKeyManager;
import com.evtanix.ifind.weituo.wtmodule.WTModuleFileManager;
import com.evtanix.ifind.weituo.wtmodule.WTModuleManager;
import com.evtanix.ifind.weituo.ykfx.YKManagerProxy;
import com.evtanix.ifind.weituo.yyb.WeituoAccountManager;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.ifind.weituo.yyb.WeituoLoginManager;
import com.evtanix.ifind.weituo.yyb.WeituoReloginManager;
import com.evtanix.ifind.weituo.yyb.WeituoYYBProxyBridgeManager;
import com.evtanix.interfacemoudle.proxy.callback.AppNetOperationManagerInterface;
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.MiniDataHeadSwitchHandler;
import com.evtanix.middleware.environment.ThsMD5GetListener;
import com.evtanix.middleware.session.AuthProcessListener;
import com.evtanix.middleware.session.CommunicationManager;
import com.evtanix.quotes.core.templatemodule.f5bond.today.permission.BrokerPermissionManager;
import com.evtanix.router.frame.UIController;
import com.evtanix.thslogin_export.service.provide.SidPermissionProvider;
import com.evtanix.thslogin_export.service.provide.UserInfoProvider;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.evtanix.util.business.TransAutoReloginManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * Acts as the listener for user info changes, for auth progress and for MD5 results. The
 * auth-success and MD5 callbacks both funnel into executeOperation, so a session-id cookie URL may
 * be sent more than once per login.
 */
public class AppNetOperationManager implements UserChangeListener, AuthProcessListener, ThsMD5GetListener, AppNetOperationManagerInterface {
    /**
     * Created eagerly and the constructor is private, so getInstance, registerUserChangeListener
     * and removeUserInfoListener all refer to this same object.
     */
    private static AppNetOperationManager INSTANCE = new AppNetOperationManager();
    /**
     * A single Timer thread runs the delayed tasks one after another: the 5 s product-buy request
     * and the 60 s user-info re-query.
     */
    private static final Timer TIMER = new Timer("timer_AppNetOperationManager");
    /**
     * Hook passed as an argument to every PatchProxy.proxy call in this class; it starts out null.
     */
    public static ChangeQuickRedirect changeQuickRedirect = null;
    public static final int DEFAULT_FLAG = 0;
    public static final int FIVE_SECONDS_MS = 5000;
    public static final int NINETY_SECONDS_MS = 90000;
    public static final int ONE_DAY_INTERVAL_MS = 86400000;
    public static final int ONE_DAY_MS = 86400000;
    public static final int ONE_MINUTE_2S_MS = 62000;
    public static final int ONE_MINUTE_DELAY_MS = 60000;
    public static final int ONE_MINUTE_MS = 60000;
    public static final int ONE_SECOND_MS = 1000;
    /**
     * Preference keys for sync times; of these, only SYN_SELFSTOCK_TIME_KEY is read or written
     * here, under the "_sp_syn_time_after_auth_success" file.
     */
    public static final String SYN_MY_TECH_KEY = "syn_my_tech";
    public static final String SYN_PC_SELFCODE_KEY = "syn_pc_selfcode";
    public static final String SYN_PRODUCT_BUY_REQUEST_KEY = "syn_product_buy_request";
    public static final String SYN_SELFSTOCK_TIME_KEY = "syn_selfstock_time";
    public static final String SYN_SELF_ACCOUNT_INFO_KEY = "syn_self_account_info";
    public static final String SYN_STOCKLIST_KEY = "syn_stocklist";
    public static final String SYN_WEITUO_ACCOUNT_INFO_KEY = "syn_get_weituo_account_info";
    private static final String TAG = "AppNetOperationManager";
    public static final int TEN_MINUTES_INTERVAL_MS = 600000;
    public static final int TEN_MINUTES_MS = 600000;
    public static final int TEN_MINUTE_TIMEOUT_MS = 600000;
    public static final int TIMEOUT_70S_MS = 70000;
    public static final int TIMEOUT_7S_MS = 7000;
    /**
     * Values handed to VipStateListener; notifyVipState2 only ever sends STATE_VIP or
     * STATE_NOT_VIP, never STATE_UNKNOWN.
     */
    public static final int STATE_UNKNOWN = 0;
    public static final int STATE_VIP = 1;
    public static final int STATE_NOT_VIP = 2;

    /**
     * Read and written only while holding this instance's monitor, through setVipStateListener and
     * the synchronized block in notifyVipState2.
     */
    private VipStateListener vipStateListener;
    /**
     * True only after the most recent onNameChanged saw two non-null names that differ; every
     * other call to onNameChanged resets it to false.
     */
    private boolean userNameChanged = false;

    private AppNetOperationManager() {
    }

    /**
     * Shared callback for requestSessionAuth, so each auth success reuses this one object and does
     * not create a new listener.
     */
    private AuthListener sessionAuthListener = new AuthListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void authRet(boolean bRet, Map<String, Object> ret) {
            if (PatchProxy.proxy(new Object[]{new Byte(bRet ? (byte) 1 : (byte) 0), ret}, this, changeQuickRedirect, false, 46403, new Class[]{Boolean.TYPE, Map.class}, Void.TYPE).isSupported) {
                return;
            }
            // The auth result map is read without a null check; the "isSessionIdComplete" entry
            // decides whether cloud sync stays enabled.
            Object result = ret.get("isSessionIdComplete");
            CloudDownPushUtils.logInfo("AppNetOperationManager authRet bRet:" + bRet + "\tresult:" + result);
            HXLog.selfcodeLogger().i(AppNetOperationManager.TAG, "authRet() bRet:" + bRet + "\tresult:" + result);
            // Anything other than the Boolean.TRUE instance, including false, null or a missing
            // key, is reported as a failed cookie update and turns cloud HTTP off.
            if (Boolean.TRUE != result) {
                MiddlewareProxy.reportBehaviorWithAction(CBASFieldBuilder.buildHttpLog(0, "", "", "cookieUpdated_failed"), 41);
                CloudHttpHandler.setCloudEnabled(false);
            }
            // The stock group download runs whatever the auth result was, so a failed cookie
            // update still triggers the sync.
            AppNetOperationManager.this.syncStockGroups();
        }
    };
    /**
     * Built with the same key and handler type that updateMiniDataHeadSwitch passes again after
     * each auth success.
     */
    private UserControlManager userControlManager = new UserControlManager("ifind_minidatahead_upgrade_new", new MiniDataHeadSwitchHandler());

    /**
     * Re-applies the mini data-head switch control through the existing manager; if the field is
     * null, nothing happens.
     */
    private void updateMiniDataHeadSwitch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46388, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        UserControlManager userControlManager = this.userControlManager;
        if (userControlManager != null) {
            userControlManager.handleUserControl("ifind_minidatahead_upgrade_new", new MiniDataHeadSwitchHandler());
        }
    }

    /**
     * Sends VIP only when user info exists and Util.isSpecialSid accepts its sid; a missing user
     * or an ordinary sid gives STATE_NOT_VIP. Without a listener, nothing is sent.
     */
    private void notifyVipState2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46373, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized (this) {
            if (this.vipStateListener != null) {
                UserInfo userInfo = MiddlewareProxy.getUserInfo();
                if (userInfo == null || !com.evtanix.netmodule.util.Util.isSpecialSid(userInfo.getSid())) {
                    this.vipStateListener.notifyVipState(STATE_NOT_VIP);
                } else {
                    this.vipStateListener.notifyVipState(STATE_VIP);
                }
            }
        }
    }

    /**
     * Post-auth requests run on the calling thread. The product-buy request and the trade account
     * loads need a known user, the YYB proxy cache is cleared when user info is missing, and the
     * rest run unconditionally.
     */
    private void doAfterAuthTasks() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46382, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Context appContext = HXCommonContext.getAppContext();
        setupPushAlarm(appContext);
        TransAutoReloginManager.getInstance(appContext).sendKeepAlive();
        checkAutoUpdate();
        // The product-buy request is delayed 5000 ms on TIMER and scheduled only when user info is
        // present.
        if (!MiddlewareProxy.isUserInfoMissing()) {
            TIMER.schedule(new TimerTask() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46402, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    new AuthProductBuyRequest().request();
                }
            }, 5000);
        }
        String userId = MiddlewareProxy.getUserId();
        // An empty user id skips the account file, binding, token and trade cache loads, because
        // they are all keyed by that id.
        if (!TextUtils.isEmpty(userId)) {
            requestAccountInfo(userId);
            WeituoAccountManager.getInstance().init();
            YKBindingAccountsManager.getInstance().loadBindingInfos(userId);
            TokenManager.getInstance().loadTokens(userId);
            GMGYYWManager.getInstance().onAccountChanged();
            WTYYWManager.getInstance().checkUserAndClearCache();
        }
        if (MiddlewareProxy.isUserInfoMissing()) {
            WeituoYYBProxyBridgeManager.getInstance().clearCache();
        }
        updateMiniDataHeadSwitch();
        // The time of the previous post-auth run is read and then overwritten with now. For
        // example, stored 1,000,000 and now 1,300,000 gives 300,000 ms, which is below 600,000, so
        // syncCompare is -1.
        long currentTimeMillis = System.currentTimeMillis();
        long readLong = currentTimeMillis - SPConfig.readLong(appContext, "_sp_syn_time_after_auth_success", SYN_SELFSTOCK_TIME_KEY);
        int syncCompare = readLong != 600000 ? readLong < 600000 ? -1 : 1 : 0;
        SPConfig.writeLong(appContext, "_sp_syn_time_after_auth_success", SYN_SELFSTOCK_TIME_KEY, currentTimeMillis);
        handlePassportUpdate(appContext);
        // Requests the common entry config at most once per 86,400,000 ms; the stored time is
        // updated before the request, so a failed request waits a full day before retrying.
        if (currentTimeMillis - SPConfig.readLong(appContext, "_sp_login_record_state", "login_show_time") >= 86400000) {
            SPConfig.writeLong(appContext, "_sp_login_record_state", "login_show_time", System.currentTimeMillis());
            HXCommonEntryConfig.getInstance().requestConfigData();
        }
        ApplyStockListDataManager.getInstance().checkRefresh();
        WTFlagManager.getInstance();
        IpAreaModel.getInstance().requestArea();
        WTModuleFileManager.getInstance().checkAndRequest();
        WeiTuoUtil.refreshYybProxy();
        StockMappingDataManager.getInstance().requestMapping(1);
        StockMappingDataManager.getInstance().requestMapping(2);
        StockMappingDataManager.getInstance().requestMapping(3);
        FundETFMappingDataManager.getInstance().loadMappingAsync();
        // Starts the session-id auth whose reply reaches sessionAuthListener and from there
        // syncStockGroups.
        requestSessionAuth();
        TechManagerProvider.INSTANCE.getTechManager().requestTechList(true, null);
        // Runs after requestTechList, and only sets user info on the tech manager when a cookie is
        // already present.
        initTechCache();
        AddSelfHeadManager.INSTANCE.loadCache();
    }

    /**
     * Push counts as enabled unless the private "push_setting.dat" preferences store open_push as
     * false. When push is disabled or no alarm service exists, only refreshPush runs and no alarm
     * is set.
     */
    private void setupPushAlarm(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 46381, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean pushEnabled = true;
        SharedPreferences sharedPreferences = context.getSharedPreferences("push_setting.dat", 0);
        if (sharedPreferences != null) {
            pushEnabled = sharedPreferences.getBoolean("open_push", true);
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
        if (!pushEnabled || alarmManager == null) {
            MiddlewareProxy.refreshPush();
            return;
        }
        MiddlewareProxy.reconnectPush();
        try {
            // Type 2 is AlarmManager.ELAPSED_REALTIME_WAKEUP, so the push intent fires 1500 ms
            // from now on the boot-relative clock. The IllegalStateException is caught so that
            // doAfterAuthTasks goes on to its remaining steps.
            alarmManager.set(2, 1500 + SystemClock.elapsedRealtime(), CommunicationService.getPushPendingIntent(context));
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Static so that it can run without the instance; it passes the raw sid unchanged to
     * SidPermissionProvider and is also used by onReceiveSid.
     */
    public static void applySid(String sid) {
        if (PatchProxy.proxy(new Object[]{sid}, null, changeQuickRedirect, true, 46364, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        SidPermissionProvider.INSTANCE.receiveSidData(sid);
    }

    /**
     * Releases the user-control manager and recycles the web control manager; the field itself is
     * kept, so getUserControlManager still returns the same object afterwards.
     */
    private void refreshUserControl() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46389, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        UserControlManager userControlManager = this.userControlManager;
        if (userControlManager != null) {
            userControlManager.release();
        }
        UserWebCtrlManager.recycle();
    }

    /**
     * For frames accepted by shouldRefreshFrame, the controller is cycled through onBackground and
     * onForeground with the same argument so that it re-enters its foreground path. Any other
     * frame gets event 6, and requests are then marked as background.
     */
    private void refreshUiController(UIController uiController) {
        if (PatchProxy.proxy(new Object[]{uiController}, this, changeQuickRedirect, false, 46378, new Class[]{UIController.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.info(TAG, "refreshCurrentpage_1");
        if (uiController != null) {
            Log.info(TAG, "refreshCurrentpage_2");
            // For example, id 5360 lies in 5350..5388, so with the switch on it is cycled; id 1000
            // takes the dispatchEvent branch instead.
            if (shouldRefreshFrame(uiController.getId())) {
                Log.info(TAG, "refreshCurrentpage_3");
                uiController.onBackground(256);
                uiController.onForeground(256);
                return;
            }
            Log.info(TAG, "refreshCurrentpage_4");
            uiController.dispatchEvent(6);
            MiddlewareProxy.setRequestInBackground(true);
        }
    }

    /**
     * Same decision as refreshUiController, applied to a Page; a null page does nothing beyond the
     * first log line.
     */
    private void refreshPage(Page page) {
        if (PatchProxy.proxy(new Object[]{page}, this, changeQuickRedirect, false, 46377, new Class[]{Page.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.info(TAG, "refreshCurrentpage_1");
        if (page != null) {
            Log.info(TAG, "refreshCurrentpage_2");
            if (shouldRefreshFrame(page.getId())) {
                Log.info(TAG, "refreshCurrentpage_3");
                page.onBackground(256);
                page.onForeground(256);
                return;
            }
            Log.info(TAG, "refreshCurrentpage_4");
            page.dispatchEvent(6);
            MiddlewareProxy.setRequestInBackground(true);
        }
    }

    /**
     * Logs in for bond and report auth using the app context, then registers the bond and broker
     * permission managers as auth listeners.
     */
    private void initBondPermissions() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46374, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TTOBondAndReportRequestManager.getInstance().loginAndRequestAuth(HXCommonContext.getAppContext());
        BondPermissionManager.Companion.getInstance().registerAuthListener();
        BrokerPermissionManager.getInstance().registerAuthListener();
    }

    /**
     * In compat mode the fragment path runs on the UI thread. Otherwise only controller 0 is
     * refreshed, and only when the communication state is 2 and its frame is in the main menu. The
     * refresh itself always runs on the main thread.
     */
    private void requestQuoteDataAfterAuth() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46376, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.info(TAG, "requestHangqingDataAfterAuth_1");
        if (com.evtanix.ifind.tool.util.HexinUtils.needsCompatMode()) {
            GlobalHandler.runOnUiThread(() -> requestQuoteDataForFragment());
            return;
        }
        AbstractUIManager uiManager = MiddlewareProxy.getUiManager();
        EQNodeManager nodeManager = MiddlewareProxy.getNodeManager();
        // Without a UI manager or node manager there is no page to refresh, so the method returns
        // before any service checks.
        if (uiManager == null || nodeManager == null) {
            return;
        }
        Log.info(TAG, "requestHangqingDataAfterAuth_2");
        UIController controller = uiManager.getController(0);
        CommunicationService communicationService = CommunicationService.getInstance();
        Log.info(TAG, "refreshCurrentpage_2 service != null:" + (communicationService != null));
        if (communicationService != null) {
            Log.info(TAG, "refreshCurrentpage_2 service.getCommunicationState():" + communicationService.getCommunicationState());
        }
        if (controller != null) {
            Log.info(TAG, "refreshCurrentpage_2 isInrealPageList:" + nodeManager.hasFrameInMainMenu(controller.getId()));
        }
        // Each condition must hold: a service exists, its state is 2, a controller exists and its
        // frame appears in the main menu. A single failure skips the refresh entirely.
        if (communicationService == null || communicationService.getCommunicationState() != 2 || controller == null || !nodeManager.hasFrameInMainMenu(controller.getId())) {
            return;
        }
        Log.info(TAG, "requestHangqingDataAfterAuth_3");
        // UI controller callbacks are invoked on the main thread, so when this runs on a worker
        // thread (as it does from onAuthSuccess) the refresh is posted to the main looper.
        if (MiddlewareProxy.isMainThread()) {
            Log.info(TAG, "requestHangqingDataAfterAuth_4");
            refreshUiController(controller);
            return;
        }
        Log.info(TAG, "requestHangqingDataAfterAuth_5");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46401, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                Log.info(AppNetOperationManager.TAG, "requestHangqingDataAfterAuth_6");
                AppNetOperationManager.this.refreshUiController(controller);
            }
        });
    }

    // Forces the saved max lifecycle state of a fragment that is not attached to RESUMED through reflection.
    private void restoreFragmentResumeState(FragmentManager fragmentManager, Fragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragmentManager, fragment}, this, changeQuickRedirect, false, 46375, new Class[]{FragmentManager.class, Fragment.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Each private AndroidX field is looked up by name; if any is absent or of another
            // type, the exception is caught and printed and the state is left unchanged.
            Field declaredField = Fragment.class.getDeclaredField("mPreviousWho");
            declaredField.setAccessible(true);
            Object previousWho = declaredField.get(fragment);
            // Saved states are keyed by the fragment's previous who, so a fragment with a null or
            // empty value has nothing to restore.
            if (previousWho == null || TextUtils.isEmpty(previousWho.toString())) {
                return;
            }
            Field declaredField2 = FragmentManager.class.getDeclaredField("mFragmentStore");
            declaredField2.setAccessible(true);
            Object fragmentStore = declaredField2.get(fragmentManager);
            if (fragmentStore == null) {
                return;
            }
            Field declaredField3 = fragmentStore.getClass().getDeclaredField("mSavedState");
            declaredField3.setAccessible(true);
            // The fragment store's saved-state map; an empty or null map means there is no entry
            // to patch.
            HashMap savedStates = (HashMap) declaredField3.get(fragmentStore);
            if (savedStates == null || savedStates.isEmpty()) {
                return;
            }
            Object savedState = savedStates.get(previousWho);
            if (savedState == null) {
                return;
            }
            Field declaredField4 = savedState.getClass().getDeclaredField("mMaxLifecycleState");
            declaredField4.setAccessible(true);
            // Writes the ordinal of RESUMED into the int field, so the saved state carries RESUMED
            // as its max lifecycle.
            declaredField4.setInt(savedState, Lifecycle.State.RESUMED.ordinal());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static counterpart of registerUserChangeListener; it removes INSTANCE, which is the same
     * object that was added there.
     */
    public static void removeUserInfoListener() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 46363, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        UserInfoManager.Companion.getInstance().removeUserChangeListener(INSTANCE);
    }

    /**
     * Runs the user info query through UserInfoQuery, which decides itself whether a request is
     * needed.
     */
    private void queryUserInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46380, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        UserInfoQuery.queryUserInfoIfNeeded();
    }

    /**
     * Each call starts a new "sessionid" auth request, and all of them report to the same
     * sessionAuthListener.
     */
    private void requestSessionAuth() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46383, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HXAuthorManager.getInstance().getAuth("sessionid", this.sessionAuthListener);
    }

    /**
     * resetWeituoState runs before doAfterAuthTasks, so the trade account cache is cleared before
     * WeituoAccountManager.init and the token loads. The login-success notification is posted to
     * the UI thread last, after every other step has been started.
     */
    private void runAuthSuccessTasks() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46372, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        resetWeituoState();
        requestQuoteDataAfterAuth();
        executeOperation();
        doAfterAuthTasks();
        notifyVipState2();
        initBondPermissions();
        registerGroupHandlers();
        KCBZStockInfoManager.getInstance().refreshStockInfo();
        GlobalHandler.runOnUiThread(() -> {
            if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 46398, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            NotifyCenter.n("userLoginSuccess", Boolean.TRUE);
        });
    }

    /**
     * Skipped under monkey testing and when the app-store manager says today's check is not due.
     * Otherwise AutoUpdateManager is registered as an exit listener of the app frame and auto
     * update is switched on; any exception is only logged at debug level.
     */
    private void checkAutoUpdate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46392, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (AppProvider.INSTANCE.isMonkeyTest()) {
            return;
        }
        if (!AppStoreAutoUpdateManager.Companion.getInstance().shouldCheckToday()) {
            return;
        }
        try {
            EQAppFrame appFrame = AppEntryHolder.getAppFrame();
            if (appFrame instanceof AndroidAppFrame) {
                AutoUpdateManager autoUpdateManager = AutoUpdateManager.getInstance();
                ((AndroidAppFrame) appFrame).addAppExitListener(autoUpdateManager);
                autoUpdateManager.setAutoUpdate(true);
            }
        } catch (Exception e) {
            Log.debug(TAG, e.getMessage());
        }
    }

    /**
     * Reached from sessionAuthListener; it starts the stock group download and reloads the
     * table-head repository in that order.
     */
    private void syncStockGroups() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46385, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CloudDownPushUtils.logInfo("doYCCRequest");
        StockGroupManager.getInstance().requestDownload();
        RepositoryInstanceHolder.INSTANCE.reload();
    }

    /**
     * Returns the eagerly created singleton; callers never get a second instance.
     */
    public static AppNetOperationManager getInstance() {
        return INSTANCE;
    }

    /**
     * Reads the cached user info file for this id when a manager exists; no data means a fresh
     * query, and otherwise the cached bytes are parsed on a background thread.
     */
    private void requestAccountInfo(String userId) {
        if (PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false, 46390, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        byte[] accountData = null;
        if (UserInfoManager.Companion.getInstance() != null) {
            accountData = UserInfoManager.Companion.getInstance().readUserInfoFile(userId);
        }
        if (accountData == null) {
            queryUserInfo();
        } else {
            parseAccountResponse(accountData);
        }
    }

    /**
     * Requires a user id that is non-blank after trimming, present user info and a runtime data
     * manager. Bit 4 of the value from getDensityDpi picks the path: for example, 6 & 4 = 4
     * refreshes YYB info, while 3 & 4 = 0 notifies module init with the current YYB.
     */
    private void handlePassportUpdate(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 46387, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.debug(TAG, "AppNetOperationManager_handleRequestAfterUpdatePassport:info=1");
        UserInfo userInfo = MiddlewareProxy.getUserInfo();
        if (userInfo != null && userInfo.getUserId() != null && !"".equals(userInfo.getUserId().trim()) && !MiddlewareProxy.isUserInfoMissing()) {
            if (MiddlewareProxy.getRuntimeDataManager() == null) {
                return;
            }
            int flag = MiddlewareProxy.getRuntimeDataManager().getDensityDpi(context);
            Log.debug(TAG, "AppNetOperationManager_handleRequestAfterUpdatePassport:info=2,flag=" + flag);
            if ((flag & 4) == 4) {
                WeituoYYBProxyBridgeManager.getInstance().refreshYYBInfo();
                Log.debug(TAG, "AppNetOperationManager_handleRequestAfterUpdatePassport:info=4");
            } else {
                WTModuleManager.getInstance().notifyInitWithCurrentYyb();
            }
        }
    }

    /**
     * Brings the trade side up to date with the logged-in user, as after a passport update.
     */
    public void syncWeituoUserInfo() {
        // Not routed through PatchProxy, and it takes the context from MiddlewareProxy rather than
        // from HXCommonContext.
        handlePassportUpdate(MiddlewareProxy.getAppContext());
    }

    private void resetWeituoState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46386, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The login-time reset flag is set to false and back to true around the cache clears, as
        // the session-id change does around its relogin.
        WTModuleManager.getInstance().setLoginTimeReset(false);
        // Trade logs are allowed again and the profit-analysis proxy is reset before any account
        // cache is cleared.
        TradeLogManager.getInstance().setAllowSendLog(true);
        YKManagerProxy.reset();
        // A Lua secret key is requested only when none is held, so repeated logins do not request
        // it again.
        if (TextUtils.isEmpty(WTLuaSecretKeyManager.getInstance().getSecretKey())) {
            WTLuaSecretKeyManager.getInstance().requestSecretKey();
        }
        WeituoAccountUtils.clearAccountCache();
        WTModuleManager.getInstance().setLoginTimeReset(true);
        // Login state, the module cache and relogin state are reset after the login-time reset
        // flag has been set back to true.
        WeituoLoginManager.getInstance().resetLoginState();
        WTModuleManager.getInstance().clearModuleCache();
        WeituoReloginManager.reset();
    }

    /**
     * Single-user keys use registerCtrlHandler and all-user keys use registerCtrlAllHandler. The
     * handlers that take a flag get false for the single-user key and true for the matching "all"
     * key. This runs again on every auth success.
     */
    private void registerGroupHandlers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46395, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        GroupManager.getInstance().registerCtrlHandler("blockstock", new StockGroupHandler());
        GroupManager.getInstance().registerCtrlHandler("blockstock_ifind", new IFinDStockGroupHandler());
        GroupManager.getInstance().registerCtrlHandler("ifind_clear_cache", new ClearCacheHandler(false));
        GroupManager.getInstance().registerCtrlHandler("ifind_update_patch", new UpdatePatchHandler(false));
        GroupManager.getInstance().registerCtrlHandler("ifind_clear_patch", new ClearPatchHandler(false));
        GroupManager.getInstance().registerCtrlHandler("ifind_change_domain", new ChangeDomainHandler(false));
        GroupManager.getInstance().registerCtrlAllHandler("ifind_all_clear_cache", new ClearCacheHandler(true));
        GroupManager.getInstance().registerCtrlAllHandler("ifind_all_update_patch", new UpdatePatchHandler(true));
        GroupManager.getInstance().registerCtrlAllHandler("ifind_all_clear_patch", new ClearPatchHandler(true));
        GroupManager.getInstance().registerCtrlAllHandler("ifind_all_change_domain", new ChangeDomainHandler(true));
        GroupManager.getInstance().registerCtrlAllHandler("logUploadThresHold", new HawkEyeHandler());
        GroupManager.getInstance().registerCtrlHandler("ifind_phone_graplogin", new GrapLoginHandler());
        GroupManager.getInstance().registerCtrlHandler("mb_ifind_gphone_cmd_single_user", new MultiCommandHandler(false));
        GroupManager.getInstance().registerCtrlAllHandler("mb_ifind_gphone_cmd_all_user", new MultiCommandHandler(true));
        GroupManager.getInstance().registerCtrlAllHandler("set_self_header", new SelfHeadGroup());
        GroupManager.getInstance().registerCtrlHandler("pc_head", TableHeadPushHandler.Companion.create());
        GroupManager.getInstance().registerCtrlHandler("selfstock_detail", new AddSelfHeadHandler());
        GroupManager.getInstance().registerCtrlHandler("ifind_referenceindex", new SelfCodeIndexManagerHandler());
        GroupManager.getInstance().registerCtrlHandler("metric_graph_change", new MultipleTechListChangeHandler());
        GroupManager.getInstance().registerCtrlHandler("sjcg_setting", new CloudConfigGroupHandler());
        GroupManager.getInstance().registerCtrlHandler("mobileIndexStore", new PlatformTechListHandler());
        GroupManager.getInstance().registerCtrlHandler("ifind_bondassetprice", new BondAssetPriceIndexHandler());
        // Group info is requested only after all handlers above have been registered.
        GroupManager.getInstance().requestGroupInfo();
    }

    /**
     * With no cookie, the tech manager's user info is left untouched; otherwise it is set to the
     * current app user id.
     */
    private void initTechCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46384, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(CookieUpdateHelper.getCookie())) {
            return;
        }
        TechManagerProvider.INSTANCE.getTechManager().setUserInfo(UserInfoProvider.INSTANCE.getAppUserId(), "AppNetOperationManager_initTechCache");
    }

    /**
     * When a patch handles the call, its boxed Boolean is the answer. Otherwise the stored switch,
     * which defaults to true, must be on, and the id must be one of 5233, 5231, 5245 or 2599 or
     * lie within 5350..5388 inclusive.
     */
    private boolean shouldRefreshFrame(int frameId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(frameId)}, this, changeQuickRedirect, false, 46379, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return CodeSwitch.getSwitchFlagWithDefault("app_net_operation_manager_swich", true) && (frameId == 5233 || frameId == 5231 || frameId == 5245 || frameId == 2599 || (frameId >= 5350 && frameId <= 5388));
    }

    /**
     * An attached, live fragment gets RESUMED through a committed transaction. Otherwise its saved
     * state is patched through reflection, using the current fragment's parent manager; nothing
     * happens when there is no current fragment.
     */
    private void setFragmentLifecycleResumed(Fragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 46397, new Class[]{Fragment.class}, Void.TYPE).isSupported) {
            return;
        }
        if (fragment.isAdded() && !fragment.isDetached() && !fragment.isRemoving()) {
            fragment.getParentFragmentManager().beginTransaction().setMaxLifecycle(fragment, Lifecycle.State.RESUMED).commitNowAllowingStateLoss();
            return;
        }
        Fragment currentFragment2 = MiddlewareProxy.getCurrentFragment2();
        if (currentFragment2 == null) {
            return;
        }
        restoreFragmentResumeState(currentFragment2.getParentFragmentManager(), fragment);
    }

    /**
     * The page id stays 0 when there is no current fragment, but that case returns at the
     * following check anyway. For a real-time page with the service in state 2, the fragment is
     * capped at STARTED now and raised back to RESUMED in a later post, so its resume path runs
     * again.
     */
    private void requestQuoteDataForFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46396, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int routerPageId = 0;
        Fragment currentFragment2 = MiddlewareProxy.getCurrentFragment2();
        if (currentFragment2 != null) {
            routerPageId = FragmentExtKt.getRouterPageId(currentFragment2);
        }
        CommunicationService communicationService = CommunicationService.getInstance();
        Log.info(TAG, "requestHangqingDataAfterAuth()\t" + routerPageId);
        if (communicationService == null || communicationService.getCommunicationState() != 2 || currentFragment2 == null) {
            return;
        }
        if (!RealTimePageManager.INSTANCE.isRealTimePage(routerPageId)) {
            return;
        }
        Log.info(TAG, "requestHangqingDataAfterAuth()\tisInRealPageList");
        currentFragment2.getParentFragmentManager().beginTransaction().setMaxLifecycle(currentFragment2, Lifecycle.State.STARTED).commitNowAllowingStateLoss();
        GlobalHandler.post(() -> setFragmentLifecycleResumed(currentFragment2));
    }

    /**
     * Parsing runs on the thread pool. A match needs content "query_account", a non-null first
     * record with an email or mobile, and an account that equals the user name after trimming. A
     * match copies the fields and re-queries after 60 s; any other outcome queries immediately.
     */
    private void parseAccountResponse(final byte[] data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 46391, new Class[]{byte[].class}, Void.TYPE).isSupported) {
            return;
        }
        HexinThreadPool.getExecutor().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46404, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                XMLParseResult parseResult = new XMLParseResult();
                HexinUtils.parseGbkXmlResult(new ByteArrayInputStream(data), parseResult);
                boolean matched = false;
                // Every guard in this check must pass before records.get(0) is used; a null
                // content, an empty record list or a null first record all leave matched false.
                if (!(parseResult.content == null || !parseResult.content.equals("query_account") || parseResult.records == null || parseResult.records.size() <= 0 || parseResult.records.get(0) == null)) {
                    final HashMap<String, String> accountMap = parseResult.records.get(0);
                    UserInfo userInfo = MiddlewareProxy.getUserInfo();
                    if (userInfo != null && (accountMap.get("ckemail") != null || accountMap.get("ckmobile") != null)) {
                        String account = accountMap.get("account");
                        if (account != null && account.trim().equals(userInfo.getUserName().trim())) {
                            matched = true;
                        }
                        if (matched) {
                            // Only fields present in the record are copied; missing keys keep the
                            // user's existing values. Listeners are notified once, after all the
                            // copies.
                            if (accountMap.get("ckmobile") != null) {
                                userInfo.updatePhoneNum(accountMap.get("ckmobile"), false);
                            }
                            if (accountMap.get("ckemail") != null) {
                                userInfo.setUserEmail(accountMap.get("ckemail"));
                            }
                            if (accountMap.get("ckmobile_sp") != null) {
                                userInfo.setPhoneNumSp(accountMap.get("ckmobile_sp"));
                            }
                            if (accountMap.get("ckmobile_area") != null) {
                                userInfo.setPhoneNumArea(accountMap.get("ckmobile_area"));
                            }
                            if (accountMap.get("online") != null) {
                                userInfo.setOnLineTime(accountMap.get("online"));
                            }
                            if (accountMap.get("flag_gcx") != null) {
                                userInfo.setGcxFlag(accountMap.get("flag_gcx"));
                            }
                            UserInfoManager.Companion.getInstance().notifyUserInfoLoaded(0);
                        }
                    }
                }
                if (!matched) {
                    AppNetOperationManager.this.queryUserInfo();
                } else if (AppNetOperationManager.TIMER != null) {
                    AppNetOperationManager.TIMER.schedule(new TimerTask() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46405, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            // Exceptions are swallowed because an uncaught exception in a
                            // TimerTask ends the Timer's thread, and any later schedule on TIMER
                            // would then throw.
                            try {
                                AppNetOperationManager.this.queryUserInfo();
                            } catch (Exception unused) {
                            }
                        }
                    }, 60000);
                }
            }
        });
    }

    /**
     * Builds the resolved base URL followed by userid, an optional signvalid and sessionid. For
     * example, user 42, an empty signValid and session "abc" give base +
     * "userid=42&sessionid=abc". Without user info nothing is sent; otherwise the URL goes out as
     * activity message 12 under "zixunCookieUrl".
     */
    private void notifySessionCookie(String sessionId) {
        if (PatchProxy.proxy(new Object[]{sessionId}, this, changeQuickRedirect, false, 46366, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        StringBuffer stringBuffer = new StringBuffer(MiddlewareProxy.resolveServerUrl("do_cookie2_url"));
        UserInfo userInfo = MiddlewareProxy.getUserInfo();
        if (userInfo == null) {
            return;
        }
        String signValid = userInfo.getSignValid();
        stringBuffer.append("userid");
        stringBuffer.append("=");
        stringBuffer.append(userInfo.getUserId());
        stringBuffer.append("&");
        if (!(signValid == null || "".equals(signValid))) {
            stringBuffer.append("signvalid");
            stringBuffer.append("=");
            stringBuffer.append(signValid);
            stringBuffer.append("&");
        }
        stringBuffer.append("sessionid");
        stringBuffer.append("=");
        stringBuffer.append(sessionId);
        String cookieUrl = stringBuffer.toString();
        Bundle bundle = new Bundle();
        bundle.putString("zixunCookieUrl", cookieUrl);
        MiddlewareProxy.sendActivityMessage(12, null, bundle);
    }

    /**
     * Receives STATE_VIP or STATE_NOT_VIP from notifyVipState2.
     */
    public interface VipStateListener {
        void notifyVipState(int state);
    }

    /**
     * Removes this instance as a user change listener and releases user control;
     * registerUserChangeListener must be called again to resume callbacks.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46370, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        removeUserInfoListener();
        refreshUserControl();
    }

    /**
     * Adds this instance to UserInfoManager, which enables the onNameChanged, onReceiveSid and
     * onSidChanged callbacks.
     */
    public void registerUserChangeListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46362, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        UserInfoManager.Companion.getInstance().addUserChangeListener(this);
    }

    /**
     * Stores the listener and, when the quote session is already connected, reports the state at
     * once, so late registrants do not wait for the next auth. Java monitors are reentrant, so the
     * nested lock in notifyVipState2 does not block here.
     */
    public synchronized void setVipStateListener(VipStateListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 46394, new Class[]{VipStateListener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.vipStateListener = listener;
        CommunicationService communicationService = CommunicationService.getInstance();
        if (communicationService != null) {
            CommunicationManager manager = communicationService.getCommunicationManager();
            if (manager != null && manager.isHangqingSessionConnected()) {
                notifyVipState2();
            }
        }
    }

    /**
     * An MD5 result triggers the same session-id cookie flow as auth success.
     */
    @Override
    public void onMd5Result() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46393, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        executeOperation();
    }

    /**
     * Each call registers a new listener. Only a successful reply with a non-null map is handled,
     * and a failure does nothing. The first cookie named "sessionid" in "sessionid_all" supplies
     * the value; if there is none, an empty session id is still sent.
     */
    @Override
    public void executeOperation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46365, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HXAuthorManager.getInstance().getAuth("sessionid", new AuthListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void authRet(boolean bRet, Map<String, Object> ret) {
                if (PatchProxy.proxy(new Object[]{new Byte(bRet ? (byte) 1 : (byte) 0), ret}, this, changeQuickRedirect, false, 46399, new Class[]{Boolean.TYPE, Map.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (bRet && ret != null) {
                    String sessionId = "";
                    List list = (List) ret.get("sessionid_all");
                    if (list != null) {
                        Iterator it = list.iterator();
                        while (it.hasNext()) {
                            SetCookieBean setCookieBean = (SetCookieBean) it.next();
                            if (setCookieBean.name.equals("sessionid")) {
                                sessionId = setCookieBean.value;
                                break;
                            }
                        }
                    }
                    // The table-head manager is told the cookie was updated before the cookie URL
                    // is sent.
                    AddSelfHeadManager.INSTANCE.cookieUpdated(true, "");
                    AppNetOperationManager.this.notifySessionCookie(sessionId);
                }
            }
        });
    }

    public UserControlManager getUserControlManager() {
        return this.userControlManager;
    }

    /**
     * On the main thread with the launch-optimize switch on (it defaults to true), the tasks move
     * to the thread pool. Otherwise they run on the caller's thread. In both cases
     * requestQuoteDataAfterAuth moves its UI work to the main thread itself.
     */
    @Override
    public void onAuthSuccess(boolean isRefreshPassport) {
        if (PatchProxy.proxy(new Object[]{new Byte(isRefreshPassport ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 46371, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Log.info(TAG, "onAuthSuccess_1");
        if (Looper.getMainLooper() == Looper.myLooper() && CodeSwitch.getStoredSwitchFlag("switch_launch_optimize", true)) {
            HexinThreadPool.execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46400, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    Log.info(AppNetOperationManager.TAG, "onAuthSuccess_2");
                    AppNetOperationManager.this.runAuthSuccessTasks();
                }
            });
            return;
        }
        Log.info(TAG, "onAuthSuccess_3");
        runAuthSuccessTasks();
    }

    /**
     * Only two non-null, differing names count as a change. That case resets the gray-server
     * switch count, re-checks VIP status and refreshes tech user info; any other call only clears
     * the flag.
     */
    @Override
    public void onNameChanged(String oldUser, String newUser) {
        if (PatchProxy.proxy(new Object[]{oldUser, newUser}, this, changeQuickRedirect, false, 46367, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        HXLog.netLogger().i(TAG, "onNameChanged() oldUser:" + oldUser + " newUser:" + newUser);
        if (oldUser != null && newUser != null && !oldUser.equals(newUser)) {
            this.userNameChanged = true;
            GrayServerManager.INSTANCE.clearChangeServerCount2();
            IFinDVipManager.getInstance().requestAndTipVipStatus();
            TechManagerProvider.INSTANCE.getTechManager().setUserInfo(UserInfoProvider.INSTANCE.getAppUserId(), "AppNetOperationManageronNameChanged: true");
            return;
        }
        this.userNameChanged = false;
    }

    /**
     * Receiving a sid has the same effect as calling applySid directly.
     */
    @Override
    public void onReceiveSid(String originSid) {
        if (PatchProxy.proxy(new Object[]{originSid}, this, changeQuickRedirect, false, 46369, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        applySid(originSid);
    }

    /**
     * The gray-server count is reset only when the old sid is non-empty and differs from the new
     * one, so the first sid after an empty one leaves it untouched.
     */
    @Override
    public void onSidChanged(String oldSid, String newSid) {
        if (PatchProxy.proxy(new Object[]{oldSid, newSid}, this, changeQuickRedirect, false, 46368, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        HXLog.netLogger().i(TAG, "onSidChanged() oldSid:" + oldSid + " newSid:" + newSid);
        if (!TextUtils.isEmpty(oldSid) && !TextUtils.equals(oldSid, newSid)) {
            GrayServerManager.INSTANCE.clearChangeServerCount2();
        }
    }
}
