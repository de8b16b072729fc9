package com.evtanix.middleware;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.component.FontSettingLayout;
import com.evtanix.android.ui.Page;
import com.evtanix.android.ui.UIFrameUtils;
import com.evtanix.android.ui.framework.AbstractUIManager;
import com.evtanix.android.ui.framework.TabUIManager;
import com.evtanix.android.view.SlidingView;
import com.evtanix.app.FunctionManager;
import com.evtanix.app.RuntimeDataManager;
import com.evtanix.common.net.ServerInfo;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.ifind.android.CommunicationService;
import com.evtanix.ifind.android.Hexin;
import com.evtanix.ifind.android.TabActivity;
import com.evtanix.ifind.android.UserBehaviorAnalysis;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.DialogFactory;
import com.evtanix.ifind.fileupdate.FileUpdateCtrl;
import com.evtanix.ifind.market.detail.manager.MarketStateManager;
import com.evtanix.ifind.market.detail.model.cache.MobileDataCache;
import com.evtanix.ifind.market.manager.TradingDateParse;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoActivityAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.ifind.tool.bean.node.EQBaseNode;
import com.evtanix.ifind.tool.bean.node.EQNodeManager;
import com.evtanix.ifind.tool.data.TitleLabelListStruct;
import com.evtanix.ifind.tool.log.HxLogManager;
import com.evtanix.ifind.tool.log.item.ResponseTimeLog;
import com.evtanix.ifind.tool.log.model.LogConfig;
import com.evtanix.ifind.tool.log.model.UploadLogBean;
import com.evtanix.ifind.weituo.wtmodule.WTModuleSwitchUtils;
import com.evtanix.interfacemoudle.proxy.callback.fileupdate.OnFileLoadSucceedListener;
import com.evtanix.middleware.database.DatabaseService;
import com.evtanix.middleware.session.AuthProcessListener;
import com.evtanix.middleware.session.CommunicationManager;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import java.util.Arrays;
import java.util.HashSet;

/**
 * Static facade over app-wide singletons; every getter tolerates an unset manager or service and
 * returns a fallback (null, 0, -1, false, "0") instead of throwing.
 */
public class MiddlewareProxy {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String APP_VER_KEY = "appver";
    private static final int[] colorPalette = {-16777216, -16734040, -16711936, -16711681, -11250433, -11206828, -11206657,
            -5767168, -5723992, -3618616, -65536, -43948, -43777, -256, -172, -1};
    private static Activity currentActivity;
    private static final String DEVICE_ID_KEY = "deviceid";
    private static final String EMPTY_VALUE = "--";
    private static final String NET_KEY = "net";
    private static Hexin hexinApp;
    private static final String internalVersionKey = "internalVersion";
    private static int lastIndex;
    private static int lastPageRef;
    public static final int DEFAULT_MODE = 0;
    public static final int MODE_NONE = 0;
    public static final int MODE_ONE = 1;
    private static final String sourceIdKey = "sourceid";
    private static final String SERVER_INFO_KEY = "serverinfo";
    private static final String TAG = "MiddlewareProxy";
    public static int counterP;
    private static int frameCounter;
    private static EQNodeManager nodeManager;
    private static AbstractUIManager uiManager;
    private static RuntimeDataManager runtimeDataManager;
    private static DatabaseService databaseService;
    private static MobileDataCache mobileDataCache;
    private static FunctionManager functionManager;

    @Nullable
    public static BottomNavigationView getBottomNavigationView() {
        // Every method first offers its arguments to PatchProxy; when a hot patch claims the call
        // (isSupported), its result is returned and the body below is skipped. The numeric id must
        // stay unique per method.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105401, new Class[0], BottomNavigationView.class);
        if (proxy.isSupported) {
            return (BottomNavigationView) proxy.result;
        }
        // Only a TabActivity host has a bottom navigation bar; any other host, or none, yields
        // null.
        if (getHostActivity() instanceof TabActivity) {
            return ((TabActivity) getHostActivity()).getBottomNavigationView();
        }
        return null;
    }

    @Nullable
    public static AbstractUIManager getUiManager() {
        return uiManager;
    }

    public static boolean isMainScreenShowing() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105176, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // With no sliding view installed the main screen counts as showing, so callers treat the
        // plain layout as the main screen.
        SlidingView slidingView = getSlidingView();
        if (slidingView != null) {
            return slidingView.isMainScreenShowing();
        }
        return true;
    }

    public static Cursor rawQuery(String sql) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{sql}, null, changeQuickRedirect, true, 105103, new Class[]{String.class}, Cursor.class);
        if (proxy.isSupported) {
            return (Cursor) proxy.result;
        }
        // Read the static field once into a local so a concurrent reset between the null check and
        // the call cannot cause a NullPointerException.
        DatabaseService databaseService2 = databaseService;
        if (databaseService2 != null) {
            return databaseService2.rawQuery(sql);
        }
        // Null means the database service is not set yet; callers must check before reading the
        // cursor.
        return null;
    }

    @NonNull
    public static Activity getActivityOrThrow(@NonNull Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 105426, new Class[]{Context.class}, Activity.class);
        if (proxy.isSupported) {
            return (Activity) proxy.result;
        }
        // Unlike getActivity, this never returns null: a context that resolves to no activity
        // throws IllegalArgumentException.
        Activity activity2 = getActivity(context);
        if (activity2 == null) {
            throw new IllegalArgumentException("Cannot find activity from " + context);
        }
        return activity2;
    }

    @Deprecated
    private static void recordLegacyBehavior(CbasModel cbasModel, UserBehaviorAnalysis userBehaviorAnalysis) {
        if (userBehaviorAnalysis == null || cbasModel == null) {
            return;
        }
        // The action type is fixed at 1 for every record made through this path.
        userBehaviorAnalysis.recordBehavior(cbasModel.cbasObj, 1, UserBehaviorAnalysis.getCurrentTime());
    }

    public static void switchServer(ServerInfo serverInfo) {
        if (PatchProxy.proxy(new Object[]{serverInfo}, null, changeQuickRedirect, true, 105044, new Class[]{ServerInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Silently does nothing if the communication service or its manager is not created yet.
        CommunicationService service = CommunicationService.getInstance();
        if (service != null) {
            CommunicationManager manager = service.getCommunicationManager();
            if (manager != null) {
                manager.switchServer(serverInfo);
            }
        }
    }

    public static int getControllerId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105286, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Resolved against the last stored currentActivity, which may be null before any activity
        // is registered.
        return UIFrameUtils.getControllerId(currentActivity);
    }

    public static String resolveTradeDate(String date) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{date}, null, changeQuickRedirect, true, 105084, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return TradingDateParse.getInstance().parseTradeDate(date);
    }

    public static void loadFile(String fileName, OnFileLoadSucceedListener listener) {
        if (PatchProxy.proxy(new Object[]{fileName, listener}, null, changeQuickRedirect, true, 105305, new Class[]{String.class, OnFileLoadSucceedListener.class}, Void.TYPE).isSupported) {
            return;
        }
        FileUpdateCtrl.getInstance().loadFile(fileName, listener);
    }

    public static boolean isMainThread() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105348, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // True only on the UI thread; a background thread with its own Looper still returns false.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    public static void recordPageJump(int pageId) {
        if (PatchProxy.proxy(new Object[]{new Integer(pageId)}, null, changeQuickRedirect, true, 105140, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Taken before any logging work so the debug line below measures the cost of this method
        // itself.
        long currentTimeMillis = System.currentTimeMillis();
        // The jump counter is bumped even for filtered pages or when logging is off, so it counts
        // every jump, not only recorded ones.
        ResponseTimeLog.RequestCount.PAGE_JUMP.incrementAndGet();
        String valueOf = String.valueOf(pageId);
        ResponseTimeLog responseTimeLog = HxLogManager.getInstance().getResponseTimeLog();
        // No response-time log, or a page excluded by its filter, means nothing is recorded for
        // this jump.
        if (responseTimeLog == null || responseTimeLog.isFiltered(pageId)) {
            return;
        }
        responseTimeLog.setRecording(true);
        responseTimeLog.startRecord(valueOf);
        UploadLogBean bean = responseTimeLog.getUploadLogBean(valueOf);
        if (bean != null) {
            // Type "2" marks a page-jump entry; the default navigation frame goes in extend so the
            // jump can be tied to the tab it started from.
            bean.extend = String.valueOf(getDefaultNaviFrameId());
            bean.type = "2";
            // reqestStartTime is the entry time of this method and time is taken just now, so the
            // pair spans only the setup here, usually a few milliseconds.
            bean.reqestStartTime = String.valueOf(currentTimeMillis);
            bean.time = String.valueOf(System.currentTimeMillis());
        }
        Log.debug("slow_jump", "MiddlewareProxy.recordLog() coastTime = " + (System.currentTimeMillis() - currentTimeMillis), true);
    }

    public static void setBackupTitleLabelList(TitleLabelListStruct backupTitleLabelListStruct) {
        if (PatchProxy.proxy(new Object[]{backupTitleLabelListStruct}, null, changeQuickRedirect, true, 105420, new Class[]{TitleLabelListStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        RuntimeDataManager runtimeDataManager2 = runtimeDataManager;
        if (runtimeDataManager2 != null) {
            runtimeDataManager2.setBackupTitleLabelList(backupTitleLabelListStruct);
        }
    }

    public static void setTipShown(String param, boolean value) {
        // The boolean is boxed as a Byte (1 or 0) to match the patch dispatch convention for
        // primitive arguments.
        if (PatchProxy.proxy(new Object[]{param, new Byte(value ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 105197, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        MarketStateManager.setTipShown(param, value);
    }

    public static boolean hasAuthProcessListener(AuthProcessListener listener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{listener}, null, changeQuickRedirect, true, 105367, new Class[]{AuthProcessListener.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        CommunicationService service = CommunicationService.getInstance();
        if (service != null) {
            return service.hasAuthProcessListener(listener);
        }
        return false;
    }

    public static String getServerHost() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105196, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Fallback host is the string "0", not null, so callers can concatenate it without a null
        // check.
        String valueOf = String.valueOf(0);
        CommunicationService service = CommunicationService.getInstance();
        return service != null ? service.getServerHost() : valueOf;
    }

    public static int getCurrentSocketPort() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105187, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        CommunicationService service = CommunicationService.getInstance();
        if (service != null) {
            return service.getCurrentSocketPort();
        }
        // -1 signals that no socket port is known because the service is absent.
        return -1;
    }

    public static int getResponseTimeSwitch(String param) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{param}, null, changeQuickRedirect, true, 105211, new Class[]{String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // The config key is spelled "reponsetime_switch" and must match the server-side name
        // exactly.
        LogConfig config = HxLogManager.getInstance().getLogConfig("reponsetime_switch");
        if (config != null) {
            // The value stored under group "1" for this param is truncated to int; -1 below means
            // no config was loaded.
            return (int) config.getValue("1", param);
        }
        return -1;
    }

    public static boolean isMyCollectionNeedRefresh() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105080, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        RuntimeDataManager runtimeDataManager2 = runtimeDataManager;
        return runtimeDataManager2 != null ? runtimeDataManager2.isMyCollectionNeedRefresh() : false;
    }

    private static void recordGotoFrame(EQAction eQAction) {
        if (PatchProxy.proxy(new Object[]{eQAction}, null, changeQuickRedirect, true, 105139, new Class[]{EQAction.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only frame jumps are timed; activity jumps and other actions are ignored here.
        if (eQAction instanceof EQGotoFrameAction) {
            recordPageJump(((EQGotoFrameAction) eQAction).getGotoFrameId());
        }
    }

    @Deprecated
    public static void reportBehaviorLegacy(String behaviorObj) {
        reportBehavior(behaviorObj);
    }

    public static final void showFontSettingDialog(View view, final Context context) {
        if (PatchProxy.proxy(new Object[]{view, context}, null, changeQuickRedirect, true, 105225, new Class[]{View.class, Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // The layout is inflated without a parent so the dialog can host it as its custom content
        // view.
        final FontSettingLayout fontSettingLayout = (FontSettingLayout) View.inflate(context, com.evtanix.ifind.android.R.layout.page_font_setting, null);
        final CustomDialog dialog = DialogFactory.createCustomViewDialog(context, context.getResources().getString(com.fennevex.R.string.font_setting_title), fontSettingLayout, context.getResources().getString(com.fennevex.R.string.button_cancel), context.getResources().getString(com.fennevex.R.string.button_ok), true);
        dialog.findViewById(com.fennevex.R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view2) {
                if (PatchProxy.proxy(new Object[]{view2}, this, changeQuickRedirect, false, 105442, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
            }
        });
        dialog.findViewById(com.fennevex.R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view2) {
                if (PatchProxy.proxy(new Object[]{view2}, this, changeQuickRedirect, false, 105443, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Font data is saved before dismissing so the choice persists even if dismissal
                // tears down the layout; cancel dismisses without saving.
                fontSettingLayout.saveFontData();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public static void showLoginRequiredDialog() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105234, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The dialog is shown only once the UI manager exists; it is built on currentActivity,
        // which must still be a live activity at that point.
        if (uiManager != null) {
            final Context context = currentActivity;
            new CustomDialog.Builder(context, getThemeMode()).setTitle("\u63d0\u793a").setMessage("\u8bf7\u7528IFinD\u8d26\u53f7\u767b\u9646!").setIcon(android.R.drawable.ic_dialog_info).setPositiveButton("\u662f", new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(which)}, this, changeQuickRedirect, false, 105445, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    dialogInterface.dismiss();
                    // The activity is looked up again from the captured context when the button is
                    // pressed, and the login activity is opened through the normal action path.
                    executeAction(ActivityUtil.findActivity(context), new EQGotoActivityAction(1, 0, false));
                }
            }).setNegativeButton("\u5426", new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(which)}, this, changeQuickRedirect, false, 105444, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    dialogInterface.dismiss();
                }
            }).show();
        }
    }

    public static boolean isTabFrame(int pageId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(pageId)}, null, changeQuickRedirect, true, 105290, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        AbstractUIManager abstractUIManager = uiManager;
        // False unless the manager is a TabUIManager with a navigation controller that lists this
        // page; the controller is fetched twice, so it must not change in between.
        return abstractUIManager != null && (abstractUIManager instanceof TabUIManager) && ((TabUIManager) abstractUIManager).getNaviController() != null && ((TabUIManager) uiManager).getNaviController().containsPage(pageId);
    }

    public static Page getCurrentPage() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105289, new Class[0], Page.class);
        if (proxy.isSupported) {
            return (Page) proxy.result;
        }
        AbstractUIManager abstractUIManager = uiManager;
        if (abstractUIManager != null) {
            return abstractUIManager.getCurrentPage();
        }
        return null;
    }

    public static int getNewsFlag(String seq, String part) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{seq, part}, null, changeQuickRedirect, true, 105133, new Class[]{String.class, String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        DatabaseService databaseService2 = databaseService;
        if (databaseService2 != null) {
            return databaseService2.queryNewsFlag(seq, part);
        }
        // 0 is returned both for "no flag" and for "database not ready"; callers cannot tell them
        // apart.
        return 0;
    }

    public static String getStringResource(int resId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(resId)}, null, changeQuickRedirect, true, 105364, new Class[]{Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            // The current activity is preferred so themed or localized resources match the screen;
            // the application context is only the fallback.
            Context context = getCurrentActivity();
            if (context == null) {
                context = HXCommonContext.getContext();
            }
            if (context != null) {
                return context.getString(resId);
            }
            return null;
        } catch (Exception e2) {
            Log.printStackTrace(e2);
            return null;
        }
    }

    private static boolean isCookieDuplicated(CookieManager cookieManager, String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cookieManager, url}, null, changeQuickRedirect, true, 105232, new Class[]{CookieManager.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // getCookie is called twice; an empty or missing cookie string counts as not duplicated.
        if (cookieManager != null && !TextUtils.isEmpty(cookieManager.getCookie(url))) {
            String[] split = cookieManager.getCookie(url).split(";");
            // Duplicates are exact repeats of a whole "name=value" segment including leading
            // spaces; e.g. "a=1; b=2; a=1" splits into 3 parts but gives 2 distinct ones, so it
            // returns true.
            HashSet hashSet = new HashSet(Arrays.asList(split));
            if (split.length != hashSet.size()) {
                return true;
            }
            return false;
        }
        return false;
    }

    public static void reportNetworkInfo(int connectType, int mobileType, int simOperType) {
        if (PatchProxy.proxy(new Object[]{new Integer(connectType), new Integer(mobileType), new Integer(simOperType)}, null, changeQuickRedirect, true, 105192, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        CommunicationService service = CommunicationService.getInstance();
        if (service != null) {
            UserBehaviorAnalysis analysis = service.getBehaviorAnalysis();
            if (analysis != null) {
                analysis.reportNetworkInfo(connectType, mobileType, simOperType);
            }
        }
    }

    @Deprecated
    public static void reportBehaviorWithAction(String behaviorObj, int actionType) {
        UserBehaviorAnalysis behaviorAnalysis = getBehaviorAnalysis();
        if (behaviorAnalysis != null && behaviorObj != null) {
            // Every call also reports a jump to page 2205 before recording the behavior, and
            // nothing is reported when behaviorObj is null.
            HexinCBASUtil.reportJump(1, behaviorObj, new CbasJumpPageModel(String.valueOf(2205)), true);
            behaviorAnalysis.recordBehavior(behaviorObj, actionType, UserBehaviorAnalysis.getCurrentTime());
        }
    }

    /**
     * Synchronized on the class so concurrent callers open the progress dialog one at a time.
     */
    public static synchronized void showProgress() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105233, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ModuleProxy.showProgressDialog();
    }

    public static void refreshPageMenu(int lastPageId) {
        if (PatchProxy.proxy(new Object[]{new Integer(lastPageId)}, null, changeQuickRedirect, true, 105163, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        AbstractUIManager abstractUIManager = uiManager;
        if (abstractUIManager != null) {
            abstractUIManager.refreshPageMenu(lastPageId);
        }
    }

    public static int getDefaultNaviFrameId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105278, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // The argument true selects the default navigation frame rather than the current one.
        return getNaviFrameId(true);
    }

    public static EQBaseNode getNode(int nodeId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(nodeId)}, null, changeQuickRedirect, true, 105153, new Class[]{Integer.TYPE}, EQBaseNode.class);
        if (proxy.isSupported) {
            return (EQBaseNode) proxy.result;
        }
        EQNodeManager eQNodeManager = nodeManager;
        if (eQNodeManager != null) {
            return eQNodeManager.getNode(nodeId);
        }
        return null;
    }

    public static UserBehaviorAnalysis getBehaviorAnalysis() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105188, new Class[0], UserBehaviorAnalysis.class);
        if (proxy.isSupported) {
            return (UserBehaviorAnalysis) proxy.result;
        }
        CommunicationService service = CommunicationService.getInstance();
        if (service == null) {
            return null;
        }
        return service.getBehaviorAnalysis();
    }

    public static boolean isLogOutDialogShown() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105381, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Treated as not shown when the runtime data manager is absent.
        if (getRuntimeDataManager() == null || !getRuntimeDataManager().isLogOutDialogShown()) {
            return false;
        }
        return true;
    }

    public static void reportTimeoutBehavior(int timeOutType, int subType) {
        if (PatchProxy.proxy(new Object[]{new Integer(timeOutType), new Integer(subType)}, null, changeQuickRedirect, true, 105190, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        CommunicationService service = CommunicationService.getInstance();
        if (service == null) {
            return;
        }
        UserBehaviorAnalysis analysis = service.getBehaviorAnalysis();
        if (analysis != null) {
            // Timeout category is fixed at 15; the default navigation frame and the current trade
            // module flag go with it.
            analysis.recordTimeout(15, timeOutType, subType, getDefaultNaviFrameId(), WTModuleSwitchUtils.getModuleFlag());
        }
    }

    public static void saveCfqSetting(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, null, changeQuickRedirect, true, 105398, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The new key always stores the index; the older key is updated for every index except 1,
        // so it keeps its previous value when 1 is chosen.
        SPUtils.putInt("sp_cfq_setting", "sp_key_new_cfq_setting", index);
        if (index != 1) {
            SPUtils.putInt("sp_cfq_setting", "sp_key_cfq_setting", index);
        }
    }
}
