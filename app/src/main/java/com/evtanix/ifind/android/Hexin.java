/*
 * Runs the app's main activity. onCreate sends users who are not logged in to AndroidLogoActivity,
 * shows only the start_x86 layout in LCPU mode, and otherwise loads the skin; the skin callback
 * builds the content frame, the page displayer and the app frame. initApp then shows either a
 * launch or ad view, whose callbacks show the first page later, or the first page at once; the
 * direct route and the launch view's finish callback both call realShowFirstPageInit for deferred
 * loading. Page switches pass through uiDisplayer to displayController, which may park a page view
 * in screenChangeView until an orientation change arrives, or swap it halfway through a two-part
 * 3D rotation. Lifecycle callbacks keep activityState.state current and notify
 * ActivityLifeCycleManager, start-up timings, first-page state and cookie state are shared through
 * CommonDataManager keys, and the static tabUIManager and screenWidth are shared by every
 * instance.
 */
package com.evtanix.ifind.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.window.embedding.SplitController;

import com.tordabex.Exe.GravitySensorManager;
import com.tordabex.VoiceAssistantManager;
import com.evtanix.android.activity.manager.SkinUtils;
import com.evtanix.android.base_cloud_store.config.CloudConfigProvider;
import com.evtanix.android.biz_quote.charts.curve.controller.CurveCtrlNew;
import com.evtanix.android.card.GlobalCardManager;
import com.evtanix.android.component.aime.AimeEntranceSupportUtils;
import com.evtanix.android.component.aime.viewmodel.AimeViewModel;
import com.evtanix.android.component.datareminder.PushUrlStruct;
import com.evtanix.android.component.firstpage.FirstpageUnReadManager;
import com.evtanix.android.component.firstpage.feed.tab.TabWidgetControl;
import com.evtanix.android.component.moretools.SpecialToolConfigManager;
import com.evtanix.android.component.newfirstpage.CheckNoticePermissionManager;
import com.evtanix.android.component.selfcode.manager.SelfCodeChangeListenerManager;
import com.evtanix.android.component.selfcode.tableHead.repo.RepositoryInstanceHolder;
import com.evtanix.android.component.supercall.component.PhoneFloatInstance;
import com.evtanix.android.component.supercall.im.ConnectManager;
import com.evtanix.android.component.supercall.im.ImSdkInit;
import com.evtanix.android.component.supercall.request.SuperCallSession;
import com.evtanix.android.component.supercall.util.IMApplication;
import com.evtanix.android.component.video.VoiceInitialization;
import com.evtanix.android.dsl.falcon.FalconJumpClient;
import com.evtanix.android.online_coverage.CoverageCollectorProvider;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.theme.listener.ILoaderListener;
import com.evtanix.android.ui.HXDialog;
import com.evtanix.android.ui.Page;
import com.evtanix.android.ui.ParallelUtils;
import com.evtanix.android.ui.UIFrameUtils;
import com.evtanix.android.ui.framework.AbstractUIManager;
import com.evtanix.android.ui.framework.JumpHexinEvent;
import com.evtanix.android.ui.framework.TabUIManager;
import com.evtanix.android.ui.parallel.ParallelChangeCallback;
import com.evtanix.android.ui.parallel.ParallelConfigurationUtils;
import com.evtanix.android.ui.parallel.ParallelGuide;
import com.evtanix.android.ui.parallel.ParallelMonitor;
import com.evtanix.android.ui.parallel.ParallelParamAnalyser;
import com.evtanix.android.ui.parallel.ParallelStackManager;
import com.evtanix.android.ui.parallel.ParallelTcpManager;
import com.evtanix.android.ui.parallel.ParallelWindowManager;
import com.evtanix.android.ui.parallel.SwitchInstanceForGoogle;
import com.evtanix.android.view.HXToast;
import com.evtanix.android.view.LaunchAdView;
import com.evtanix.android.view.Rotate3dAnimation;
import com.evtanix.app.AndroidAppFrame;
import com.evtanix.android.ui.framework.PortraitUIManager;
import com.evtanix.app.AppEntryHolder;
import com.evtanix.app.DisplayCacheManager;
import com.evtanix.app.EQAppFrame;
import com.evtanix.app.FunctionManager;
import com.evtanix.app.QuitWeiTuoReceiver;
import com.evtanix.app.RuntimeDataManager;
import com.evtanix.app.ScreenOrientationChangeListener;
import com.evtanix.app.event.struct.ScreenChangeStackInfo;
import com.evtanix.b2c.android.fingerprint.DeviceFingerPrintManager;
import com.evtanix.b2c.android.fingerprint.model.DevicePassport;
import com.evtanix.busannocore.BusAnno;
import com.evtanix.common.component.dragableEditView.pagequeue.zixun.ZixunConfigManager;
import com.evtanix.common.component.view.HxFrameLayout;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.exception.PerformanceMonitorProxy;
import com.evtanix.exception.handler.ExceptionHandler;
import com.evtanix.hawkeye.HawkEyeManager;
import com.evtanix.hawkeye.imp.FileUploadTask;
import com.evtanix.hexinuilib.component.theme.SkinLoaderHelper;
import com.evtanix.hxcbas.NewCBASUtil;
import com.evtanix.evmelin.logintool.AgreementUrlGetter;
import com.evtanix.evmelin.privacy.PrivacyDialogFactory;
import com.evtanix.evmelin.userinfo.UserInfoQuery;
import com.evtanix.hxutils.HexinThreadPool;
import com.evtanix.ifind.CommunicationLinkManager;
import com.evtanix.ifind.android.auth.PassportDataManager;
import com.evtanix.ifind.android.module.StockGroupInfo;
import com.evtanix.ifind.android.module.SuperCallUtil;
import com.evtanix.ifind.android.net.NetWorkStatusObserver;
import com.evtanix.ifind.android.push.IShowPushDialogActivity;
import com.evtanix.ifind.android.push.PushConnectThirdJar;
import com.evtanix.ifind.android.push.PushMessageProcess;
import com.evtanix.ifind.android.service.PushService;
import com.evtanix.ifind.android.vip.IFinDVipManager;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.biz.common_utils.security.SecurityBundleUtils;
import com.evtanix.ifind.biz.common_utils.security.SecurityIntentUtils;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.biz.hxlog.xlog.HxLogan;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.elk.ElkLogUploadManager;
import com.evtanix.ifind.istrategymodule.component.global_player.GlobalPlayerManager;
import com.evtanix.ifind.jgb.authmanager.HXAuthorManager;
import com.evtanix.ifind.market.detail.TTOConfigFileManager;
import com.evtanix.ifind.market.detail.curve.CurveXMLParser;
import com.evtanix.ifind.market.detail.manager.ViewPagerGroup;
import com.evtanix.ifind.market.detail.template.TTOTemplateManager;
import com.evtanix.ifind.market.detail.template.f9.util.F9CatalogDialogInstance;
import com.evtanix.ifind.market.detail.template.quota.IndexRequestManager;
import com.evtanix.ifind.market.manager.TradingDateParse;
import com.evtanix.ifind.screen.ScreenChangeManager;
import com.evtanix.ifind.start.LogoLauchAndGridView;
import com.evtanix.ifind.start.LogoSettingTheme;
import com.evtanix.ifind.start.logointerface.ILauncherView;
import com.evtanix.ifind.start.logointerface.OnLauchAndGridViewListener;
import com.evtanix.ifind.start.monitor.AppBootHelper;
import com.evtanix.ifind.start.monitor.AppExperience;
import com.evtanix.ifind.tool.CommonDataManager;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.interfacemoudle.proxy.callback.AppNetOperationManagerInterface;
import com.evtanix.netmodule.update.HandlerHelper;
import com.evtanix.liveeventbus.LiveEventBus;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.ActivityState;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.event.EventResult;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.param.ParcelableEQParam;
import com.evtanix.ifind.tool.constants.EQConstants;
import com.evtanix.ifind.tool.globalappinfo.GlobalAppInfoManager;
import com.evtanix.ifind.tool.log.HxLogManager;
import com.evtanix.ifind.tool.log.config.CodeSwitch;
import com.evtanix.ifind.tool.log.item.ResponseTimeLog;
import com.evtanix.ifind.tool.log.model.UploadLogBean;
import com.evtanix.ifind.tool.manager.ActivityLifeCycleManager;
import com.evtanix.ifind.tool.util.CompatibilityMethod;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.HxBundleUtil;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.imsdk.HXIMClient;
import com.evtanix.imsdk.ipc.exception.IpcExcption;
import com.evtanix.imsdk.ipc.listener.OnIpcActionListener;
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.activity.NoViewActivityManager;
import com.evtanix.middleware.activity.NoViewPDFActivityManager;
import com.evtanix.middleware.imp.LogCreatorImp;
import com.evtanix.middleware.session.AuthProcessListenerManager;
import com.evtanix.permissionlibrary.HeXinCheckPermissions;
import com.evtanix.router.annotation.RouterUri;
import com.evtanix.router.frame.FragmentDisplayer;
import com.evtanix.router.frame.SupportDisplayer;
import com.evtanix.router.frame.UIController;
import com.evtanix.router.frame.UIDisplayer;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.HttpTools;
import com.evtanix.util.Log;
import com.evtanix.util.LogConfigRequest;
import com.evtanix.util.SchemeDataManager;
import com.evtanix.util.StartUpFileUpdateDeal;
import com.evtanix.util.floatview.FloatWindowController;
import com.evtanix.util.floatview.pagemanager.FloatViewJumpManager;
import com.evtanix.util.lua.ReflectJavaUtil;
import com.landevex.utils.CommonUtils;
import com.landevex.utils.UIFrameworkConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.falcon.main.Falcon;
import com.zenvivo.event_capture_api.event.Action;
import com.zenvivo.recognize.library.RecognizeSdk;
import com.zenvivo.synthesize.library.SynthesizeSdk;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.Map;
import java.util.Objects;
import java.util.Vector;

/**
 * 最基本的activity
 *
 */
@RouterUri(path = "ifind/Hexin")
public class Hexin extends AbstractHexin implements UIDisplayer, ScreenOrientationChangeListener,
        IShowPushDialogActivity, PushMessageProcess.OnPushMessageProcessListener {
    /**
     * Log tag for this activity's Log.debug, Log.warn and HXLog calls; the "HXStart",
     * "refreshSupercallState" and "SchemeDataManager" messages use their own literal tags instead.
     */
    public static final String TAG = "Hexin";
    public static final String ACCESS_VALUE = "ACCESS";
    public static final String CONFIGURE_KEY = "HexinConfigure";
    /**
     * 调起启动入口value
     */
    public static final String CALL_VALUE = "call";
    /**
     * Intent extra key whose values "push" and CALL_VALUE make initApp skip the launch view, and
     * whose value "push" makes gotoLogoActivity reuse the incoming intent; both methods read the
     * key through the literal "from" rather than through this constant.
     */
    public static final String FROM_KEY = "from";
    /** 30分钟 */
    private static final int TIMEOUT_30_MIN_MS = 1800000;
    public static final int ONE_SECOND_MS = 1000;
    public static final int DELAY_1500_MS = 1500;
    private static final int TEN_MINUTES_SECONDS = 600;
    private static final int ONE_HOUR_SECONDS = 3600;
    /**
     * TabUIManager
     */
    public static TabUIManager tabUIManager;
    private static final String CODE_2000 = "2000";
    /**
     * Read by every PatchProxy.proxy guard in this class and its inner classes. When a redirect is
     * installed and supports the method, the guard reports isSupported and the method returns at
     * once, handing back the redirect's result where it has a return value, instead of running its
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Last display width in pixels. It is static, so every instance reads and writes the same
     * value. It is -1 until initLater2 calls setScreenWidth, and isDisplayWidthChanged replaces it
     * with the new width on each check, whether or not a change is reported.
     */
    private static int screenWidth = -1;
    /**
     * Filled by initDisplayMetrics at the end of initAfterSkin, or replaced through
     * setDisplayMetrics; getDisplayMetrics returns null before either has run.
     */
    private DisplayMetrics displayMetrics;
    /**
     * Built by initDisplayer during initAfterSkin. switchController forwards every page switch to
     * it, so it has to be set before the first switch arrives.
     */
    @Nullable
    private UIDisplayer uiDisplayer;
    /**
     * Wall-clock time in milliseconds, taken in initAfterSkin right after initApp returns; it is
     * only read back through getStartTime.
     */
    private long startTime;
    /**
     * Set by gotoLogoActivity just before it calls finish(). stopApp, which finish() reaches, then
     * skips recording counts and releasing the IM link, player and float window, and goes straight
     * to exitApp.
     */
    private boolean isRestarting;
    /**
     * Builder of the launch screen, kept from showLaunchView; on the launch-view route its jump
     * callbacks are what show the first page.
     */
    private LogoLauchAndGridView logoView;
    /**
     * Created and registered for ACTION_CLOSE_SYSTEM_DIALOGS in each onResume and unregistered in
     * each onPause, both only below Android S.
     */
    private HomeKeyEventBroadCastReceive homeKeyReceiver;
    /**
     * Created in initLog; recordStartTime asks it again for the log switch only when it exists.
     */
    private LogConfigRequest logConfigRequest;
    /**
     * Bound in onCreate on the normal start path only; dispatchTouchEvent hands it each touch when
     * it is non-null.
     */
    private AimeViewModel aimeViewModel;
    /**
     * Bit set of private flags. addPrivateFlag ORs bits in, hasPrivateFlag needs every bit of its
     * mask, and onResumeInternal clears bit 4. For example, with flags 12 (8 | 4),
     * hasPrivateFlag(4) is true but hasPrivateFlag(6) is false, because 12 & 6 is 4, not 6.
     */
    private int privateFlags = 0;
    /**
     * A TabHandler created in onCreate only on the normal start path, before loadSkinDay, because
     * initApp hands it to the new TabUIManager. sendPushMessage, onNewIntent, onResume, getHandler
     * and getPushHandler all share this one handler.
     */
    private Handler handler = null;
    /**
     * 横屏的menuid
     */
    private int usingPageMenuId = 0;
    private NetWorkStatusObserver netWorkStatusObserver = null;

    /**
     * Copy of the function manager's "is_loglocal" value, read in initApp; only the value 1
     * switches local logging on.
     */
    private int logLocalSwitch = 0;

    /**
     * True when onCreate sent the user to the logo activity. onDestroy then only calls super and
     * drops the split-screen stack entry, since none of the other set-up ran.
     */
    private boolean gotoLogoFlag = false;
    /**
     * Guards showFirstPage so tabs are attached, or the router page is opened, only once, although
     * the launch callbacks, initApp and every onNewIntent call it.
     */
    private boolean firstPageShown = false;
    /**
     * Message 12: AppNetOperationManager (and AbstractUIManager) hand over the session cookie url.
     */
    private static final int MSG_COOKIE_URL = 12;
    /**
     * Hidden WebView created for the first non-empty cookie url and reused for later rounds;
     * onDestroy destroys it and clears the field.
     */
    private WebView cookieWebView;
    /**
     * Event stream of JumpHexinEvent, set up by initBusAnno only in the new UI framework. It is
     * observed with observeForever, which is not tied to a lifecycle, so onDestroy removes
     * jumpHexinObserver by hand.
     */
    private LiveEventBus.Observable<Intent> jumpHexinLiveData;
    private Observer<Intent> jumpHexinObserver;
    /**
     * Mirror of ParallelWindowManager.getWindowMode() as of the latest onConfigurationChanged.
     */
    private boolean isParallelWindowVisible = false;

    /**
     * 双屏监听器
     */
    private final ParallelChangeCallback parallelChangeCallback = new ParallelChangeCallback();
    /**
     * False until the first onResume ends; the connection check in onResume runs only on later
     * resumes, and only when the first page had already been shown.
     */
    private boolean hasResumed = false;
    /**
     * Holds the page view that waits for an orientation change; it is shown once the change
     * arrives.
     */
    private final ScreenChangeView screenChangeView = new ScreenChangeView();


    /**
     * Queues the push struct on handler as a message with what 33, so it is processed from the
     * handler's queue after the caller returns; handler exists only after onCreate took the normal
     * start path.
     */
    private void sendPushMessage(final PushUrlStruct pushObj) {
        if (PatchProxy.proxy(new Object[]{pushObj},
                Hexin.this, changeQuickRedirect, false, 60309,
                new Class[]{PushUrlStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        Message message = Message.obtain();
        message.what = 33;
        message.obj = pushObj;
        handler.sendMessage(message);
    }

    /**
     * 跳转到Logo页面。
     */
    private void gotoLogoActivity() {
        if (PatchProxy.proxy(new Object[0],
                Hexin.this, changeQuickRedirect, false, 60314,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = getIntent();
        // The restart flag goes into HXCommonContext before the logo activity is started, so it is
        // already set when that activity starts.
        HXCommonContext.setRestartFlag(true);
        Intent nextIntent;
        // A push start reuses the incoming intent, retargeted at AndroidLogoActivity, so its push
        // extras and data travel on unchanged; any other start gets a fresh intent marked with
        // restart=true.
        if (intent != null && "push".equals(SecurityIntentUtils.getStringExtra(intent, "from"))) {
            intent.setClass(Hexin.this, AndroidLogoActivity.class);
            nextIntent = intent;
        } else {
            nextIntent = new Intent(Hexin.this, AndroidLogoActivity.class);
            nextIntent.putExtra("restart", true);
        }
        // Extras are copied only into a fresh intent; in the push branch nextIntent is the same
        // object and already carries them. With a null intent the fresh intent carries only the
        // restart extra.
        if (intent != null && intent != nextIntent) nextIntent.putExtras(intent);
        startActivity(nextIntent);
        // Set before finish(), because finish() runs stopApp, which reads this flag to skip
        // releasing the IM link, player and float window while the logo activity takes over.
        isRestarting = true;
        finish();
    }

    /**
     * 处理push消息的intent
     */
    public static void handlePushIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent},
                null, changeQuickRedirect, true, 60371,
                new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Static entry point that needs no activity instance; it only hands the intent to
        // PushMessageProcess.processCameraIntent.
        PushMessageProcess.processCameraIntent(intent);
    }
    /**
     * 启动线上覆盖采集组件
     */
    private void initCoverageCollector() {
        if (PatchProxy.proxy(new Object[0],
                Hexin.this, changeQuickRedirect, false, 60299,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The switch is kept in the "sp_name_online_coverage" preferences and reads false when
        // never stored, so the collector is created only after something has stored true.
        boolean isSwitchOn = SPUtils.getBoolean("sp_name_online_coverage", "sp_key_online_coverage", false);
        HXLog.onlineCoverageLogger().d(TAG, "initCoverageCollector: init component, is switch on={}", isSwitchOn);
        if (isSwitchOn) {
            HXLog.onlineCoverageLogger().d(TAG, "initCoverageCollector: start collect task");
            // The collector is created with the application, the app version name and "dex"; its
            // log printing follows Log.debuggable.
            CoverageCollectorProvider.Companion.create(getApplication(), AppProvider.getVersionName(), "dex")
                    .setPrintLog(Log.debuggable);
        }
    }

    /**
     * 预下载曲线相关资源
     */
    private void initCurveCtrl() {
        if (PatchProxy.proxy(new Object[0],
                Hexin.this, changeQuickRedirect, false, 60326,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // CurveCtrlNew.init runs on a pool thread through execute3, so onCreate does not wait for
        // the curve set-up and nothing here waits for it to complete.
        HexinThreadPool.execute3(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0],
                        this, changeQuickRedirect, false, 60411,
                        new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                CurveCtrlNew.getInstance().init();
            }
        });
    }

    /**
     * 初始化HexinUtils(util包下)
     */
    private void initHexinUtils() {
        if (PatchProxy.proxy(new Object[0],
                Hexin.this, changeQuickRedirect, false, 60385,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Gives the util-package HexinUtils this activity as its context; it is a different class
        // from the HexinUtils imported at the top.
        com.evtanix.util.HexinUtils.init(Hexin.this);
    }

    /**
     * 初始化超级电话相关操作
     */
    private void initSuperCall()  {
        if (PatchProxy.proxy(new Object[0],
                Hexin.this, changeQuickRedirect, false, 60380,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 初始化config
        ImSdkInit.initImSdk(HXCommonContext.getContext(), new OnIpcActionListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                if (PatchProxy.proxy(new Object[]{bundle},
                        this, changeQuickRedirect, false, 60396,
                        new Class[]{Bundle.class}, Void.TYPE).isSupported) {
                    return;
                }
                android.util.Log.i("Supercall initConfig", "Sucess");
                // Auto-login runs only after the IM SDK reports success through this callback; the
                // failure callback merely logs, and nothing in this method retries.
                SuperCallUtil.autoLogin();
            }

            @Override
            public void onFailure(IpcExcption e) {
                if (PatchProxy.proxy(new Object[]{e},
                        this, changeQuickRedirect, false, 60397,
                        new Class[]{IpcExcption.class}, Void.TYPE).isSupported) {
                    return;
                }
                android.util.Log.i("Supercall initConfig", "Failed");
            }
        });
        // This and the following steps run straight away, without waiting for the asynchronous SDK
        // callbacks above.
        SuperCallUtil.registerNetworkObserver();
        // The call float starts from the first page's current unread count.
        SuperCallUtil.setUnreadCount(FirstpageUnReadManager.getInstance().getUnreadCount());
        // onResume shows the call float again on each return to the foreground.
        SuperCallUtil.showCallFloat(this);
    }

    /**
     * 延后执行的初始化部分
     */
    private void initLater()  {
        if (PatchProxy.proxy(new Object[0],
                Hexin.this, changeQuickRedirect, false, 60325,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 更新asset中的数据
        StartUpFileUpdateDeal.startEmojiUpdate();
        // Loads the global app info; the LCPU branch of onCreate makes the same call.
        GlobalAppInfoManager.Companion.getInstance().loadGlobalAppInfo();
        //指数配置数据解析
        IndexRequestManager.getInstance().executeAfterAuth(this);
        // Each time an auth process finishes, loadAuth fetches rights again; the isRefreshPassport
        // value is ignored, so refreshed and fresh logins are treated alike.
        AuthProcessListenerManager.Companion.getInstance().addListener(isRefreshPassport -> loadAuth());
        // ScreenChangeManager keeps a reference to this activity for its orientation work.
        ScreenChangeManager.getInstance().setHexin(this);

        // start log
        initLog();

        // 加载交易日数据
        TradingDateParse.getInstance().loadTradeDates();
        // smmonitor
        if (Log.isMonitorEnabled) {
            // Only when Log.isMonitorEnabled: the monitor options object is built by reflection
            // from its class name, with this activity as the Context argument, then its onCreate
            // is invoked with no arguments; the object is kept in the inherited monitorOptions
            // field.
            monitorOptions = ReflectJavaUtil.newJavaObject("com.sm.monitor.analyzer.MonitorOptions",
                    new Class[]{Context.class}, new Object[]{Hexin.this});
            ReflectJavaUtil.invokeJava(monitorOptions, "onCreate", null, null);
        }
        // 指数开收盘数据
        IndexRequestManager.getInstance().executeAfterAuth(this);

    }

    /**
     * 初始化显示启动页感应布局
     * */
    private void showLaunchView()  {
        if (PatchProxy.proxy(new Object[0],
                Hexin.this, changeQuickRedirect, false, 60316,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Nothing is shown while rootLayout is still null, and then neither the launch callbacks
        // nor realShowFirstPageInit are reached from here.
        if (rootLayout == null) {
            return;
        }
        // Marks the "hpui" boot stage as started before the launch view is built.
        AppBootHelper.getInstance().onStageStarted("hpui");
        // The listener asks for the grid view in every case and ignores the launch-finished
        // notice; the real hand-over happens in the jump listener below.
        logoView = new LogoLauchAndGridView(new OnLauchAndGridViewListener() {
            @Override
            public boolean shouldShowGridView() {
                return true;
            }

            @Override
            public void onLaunchFinished() {

            }
        });
        final View launchView;
        // When a launch ad is available the ad view is created; otherwise the plain logo view is
        // used.
        if (LogoLauchAndGridView.hasLaunchAd()) {
            launchView = logoView.createAdView(Hexin.this);
        } else {
            launchView = logoView.createLogoView(this);
        }
        // The launch view fills the whole root layout; being added last, it is drawn above what
        // rootLayout already holds.
        rootLayout.addView(launchView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        launchView.setVisibility(View.VISIBLE);
        // Kept final for the callbacks below: it chooses timing node "t4" over "t3" and
        // bootAfterSplash over bootNormal.
        final boolean isAdView = launchView instanceof LaunchAdView;
        if (isAdView) {
            final LaunchAdView adView = (LaunchAdView) launchView;
            // Only the ad view gets a countdown started here.
            adView.startCountDown();
        }
        // Only launch views that implement ILauncherView get the jump listener; for any other view
        // nothing in this method shows the first page.
        if (launchView instanceof ILauncherView) {
            ((ILauncherView) launchView).setOnJumpPageListener(new ILauncherView.IOnJumpPageListener() {
                @Override
                public void onLogoFinished() {
                    if (PatchProxy.proxy(new Object[0],
                            this, changeQuickRedirect, false, 60403,
                            new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Clears the state flag that onHomeJump sets.
                    ActivityLifeCycleManager.setStateFlag(false);
                    // Once FIRST_PAGE_SHOW is true, as after recordStartTime or
                    // realShowFirstPageInit, a repeated finish returns here, so boot reporting and
                    // realShowFirstPageInit run only once.
                    if (CommonDataManager.getData(CommonDataManager.FIRST_PAGE_SHOW, false)) {
                        return;
                    }
                    // LAUNCH_AD_TIME still holds the timestamp written in onHomeJump and is
                    // replaced by the elapsed time; for example a stamp of 5 000 ms and a finish
                    // at 5 800 ms store 800. Without a prior onHomeJump the value is 0 and stays
                    // 0.
                    final long startTime2 = CommonDataManager.getData(CommonDataManager.LAUNCH_AD_TIME, 0L);

                    if (startTime2 > 0) {
                        final long realStartTime = System.currentTimeMillis() - startTime2;
                        CommonDataManager.putData(CommonDataManager.LAUNCH_AD_TIME, realStartTime);
                    }

                    /*------ showFirstPage(); 方法是把首页添加到双屏布局中，需要在前面调用 --------*/
                    if (isAdView) {
                        AppExperience.getInstance().setNodeEndTime(1, "t4", System.nanoTime());
                    } else {
                        AppExperience.getInstance().setNodeEndTime(1, "t3", System.nanoTime());
                    }
                    showFirstPage();
                    // recordStartTime converts START_TIME into a duration only while
                    // FIRST_PAGE_SHOW is still false, so it has to run before
                    // realShowFirstPageInit, which also sets that key.
                    recordStartTime();
                    // The ad route reports through bootAfterSplash and the logo route through
                    // bootNormal; they differ in the started type and in whether module 1 is
                    // finished.
                    if (isAdView) {
                        bootAfterSplash();
                    } else {
                        bootNormal();
                    }
                    // realShowFirstPageInit is posted to GlobalHandler, so it runs after this
                    // callback has returned rather than inside it.
                    GlobalHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0],
                                    this, changeQuickRedirect, false, 60404,
                                    new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            Hexin.this.realShowFirstPageInit();
                        }
                    });
                }

                @Override
                public void onHomeJump() {
                    if (PatchProxy.proxy(new Object[0],
                            this, changeQuickRedirect, false, 60402,
                            new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Sets the state flag that onLogoFinished clears again.
                    ActivityLifeCycleManager.setStateFlag(true);
                    /*------ showFirstPage(); 方法是把首页添加到双屏布局中，需要在前面调用 --------*/
                    showFirstPage();
                    // Stores the current wall-clock time under LAUNCH_AD_TIME; onLogoFinished
                    // turns it into the elapsed launch time.
                    CommonDataManager.putData(CommonDataManager.LAUNCH_AD_TIME, System.currentTimeMillis());
                    // Starts node "t4" for ad views and "t3" for logo views, matching the end node
                    // that onLogoFinished sets.
                    if (isAdView) {
                        AppExperience.getInstance().setNodeStartTime(1, "t4", System.nanoTime());
                    } else {
                        AppExperience.getInstance().setNodeStartTime(1, "t3", System.nanoTime());
                    }
                }
            });
        }
    }

    /**
     * 初始化logan
     */
    private void initLog()  {
        if (PatchProxy.proxy(new Object[0],
                Hexin.this, changeQuickRedirect, false, 60379,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //设置日志回调打印
        HxLogManager.getInstance().setLogCreator(new LogCreatorImp());
        // 初始化HexinLogan的入口,内部会判断是否开关是否打开
        HxLogManager.getInstance().initDefaultLogs();
        // 请求日志打印开关
        logConfigRequest = new LogConfigRequest(Hexin.this.getApplicationContext());
        // First request for the log-printing switch; recordStartTime asks again on cold start when
        // this request object exists.
        logConfigRequest.requestConfig();
        // The device id is taken from the application context, the same context the config request
        // uses.
        HxLogManager.getInstance().setDeviceId(com.evtanix.util.HexinUtils.getDeviceInfo(Hexin.this.getApplicationContext()));
    }

    /** 初始化Displayer，用于显示Fragment或者UIController界面*/
    private void initDisplayer() {
        if (PatchProxy.proxy(new Object[0],
                Hexin.this, changeQuickRedirect, false, 60307,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The fragment displayer places fragments into contentFrame, using the frame's view id as
        // the container id.
        FragmentDisplayer fragmentDisplayer = new FragmentDisplayer(getSupportFragmentManager(),
                contentFrame.getId(), contentFrame);
        // The chained displayer only asks ScreenChangeManager to change orientation for the
        // incoming controller, with screenChangeView as the callback that later adds a parked
        // view; its hideController does nothing.
        fragmentDisplayer.setChainedDisplayer(new UIDisplayer() {
            @Override
            public void hideController(UIController dialog) {

            }

            @Override
            public void switchController(UIController controller, UIController lastController, int animationType) {
                if (PatchProxy.proxy(new Object[]{controller, lastController, animationType},
                        this, changeQuickRedirect, false, 60400,
                        new Class[]{UIController.class, UIController.class, int.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                ScreenChangeManager.getInstance().changeOrientation(Hexin.this, controller,
                        Hexin.this.screenChangeView);
            }
        });

        // LegacyDisplayer forwards to displayController, which shows a controller's root view
        // directly in contentFrame.
        LegacyDisplayer legacyDisplayer = new LegacyDisplayer();
        // This SupportDisplayer becomes the target of every switchController call on this
        // activity.
        uiDisplayer = new SupportDisplayer(contentFrame, fragmentDisplayer, legacyDisplayer);
    }

    /** 设置默认股票*/
    private void initViewPagerGroup() {
        if (PatchProxy.proxy(new Object[0],
                Hexin.this, changeQuickRedirect, false, 60351,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 设置默认股票
        ViewPagerGroup.initDefaultStock(Hexin.this);
        // Display caches are preloaded right after the default stock is set.
        DisplayCacheManager.getInstance().preload();
    }

    /**
     * 初始化语音sdk
     */
    private void initVoice() {
        if (PatchProxy.proxy(new Object[0],
                Hexin.this, changeQuickRedirect, false, 60300,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Any exception from the recognition, synthesis or voice set-up is logged as a warning and
        // swallowed, so start-up continues without voice features.
        try {
            RecognizeSdk.init(getApplication(), "YOUR_RECOGNIZE_APP_ID", "YOUR_RECOGNIZE_APP_KEY");
            SynthesizeSdk.init(getApplication(), "YOUR_SYNTHESIZE_APP_ID", "YOUR_SYNTHESIZE_APP_KEY");
            VoiceInitialization.init(getApplication());
        } catch (Exception e) {
            Log.warn(TAG, "VoiceAssistant yuyin sdk exception " + e);
        }
    }

    /**
     * 初始化相关内容
     */
    private void initApp()  {
        if (PatchProxy.proxy(new Object[0],
                Hexin.this, changeQuickRedirect, false, 60312,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Takes the shared app frame; the rest of initApp and the lifecycle methods reach it
        // through the inherited appFrame field.
        appFrame = AppEntryHolder.getAppFrame();
        // The new UI framework only sets up the jump-event observer and leaves tabUIManager as it
        // is; the old framework builds a TabUIManager around this activity's handler, publishes it
        // statically and registers it with the app frame. showFirstPage picks its branch from
        // these two cases.
        if (HexinUtils.isNewUiFrame()) {
            initBusAnno();
        } else {
            tabUIManager = new TabUIManager(Hexin.this, handler);
            setTabUIManager(tabUIManager);
            ((AndroidAppFrame) appFrame).registerUIManager(tabUIManager);
        }
        // The middleware gets this activity before communication and resources are initialised, so
        // work started by them reaches this activity.
        MiddlewareProxy.setCurrentActivity(Hexin.this);
        appFrame.initCommunication();
        appFrame.initRes();
        // 初始化的时候要判断是否需要显示首页的launchView：push、call进入或隐藏启动页时不显示
        boolean showLauchView = true;
        // The launch view is skipped when "from" is "push" or CALL_VALUE, when the intent is a
        // notice-apply intent, when "hide_launcher" is "1", or on a silent start; for example
        // from="call" goes straight to the first page.
        Intent intent = getIntent();
        if (intent != null) {
            String from_value = SecurityIntentUtils.getStringExtra(intent, "from");
            if ("push".equals(from_value) || CALL_VALUE.equals(from_value)) {
                showLauchView = false;
            }
            if (PushMessageProcess.isApplyNoticeIntent(intent)) {
                showLauchView = false;
            }
            if ("1".equals(SecurityIntentUtils.getStringExtra(intent, "hide_launcher"))) {
                showLauchView = false;
            }
        }
        // A silent start never shows the launch view, whatever the intent says.
        if (AppProvider.INSTANCE.isSilentStart()) {
            showLauchView = false;
        }
        // The card manager is set up before the first page appears on either route.
        GlobalCardManager.Companion.getInstance().init(Hexin.this);
        // Start type 2 is recorded only when the launch view will show, the intent carries no
        // scheme data and a launch ad exists; every other case, including a plain logo start,
        // records 1.
        if (showLauchView && !hasSchemeData(intent) && LogoLauchAndGridView.hasLaunchAd()) {
            // 打开launch页
            AppBootHelper.getInstance().setStartType(2);
        } else {
            // 仅仅后台启动
            AppBootHelper.getInstance().setStartType(1);
        }
        if (showLauchView) {
            showLaunchView();
        } else {
            // Direct route: the first page, the start-time conversion, the boot report and the
            // deferred initialisation all run in this call, none of them posted.
            showFirstPage();
            recordStartTime();
            // 冷启动
            bootForFirstPage();
            realShowFirstPageInit();
        }

        // Without a function manager, localLogEnabled keeps whatever value it had.
        if(MiddlewareProxy.getFunctionManager()!=null){
            logLocalSwitch = MiddlewareProxy.getFunctionManager().getInt("is_loglocal", 0);
            com.evtanix.ifind.tool.log.Log.localLogEnabled = logLocalSwitch == 1;
        }
        // This receiver listens for the screen turning off and on.
        quitWeiTuoReceiver = new QuitWeiTuoReceiver();
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        mIntentFilter.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(quitWeiTuoReceiver, mIntentFilter);

        // 刷新自选股数据
        SelfCodeChangeListenerManager.Companion.getInstance().refreshSelfCode();
        // 资讯配置
        ZixunConfigManager.Companion companion = ZixunConfigManager.Companion;
        // The cached news config is loaded first and a fresh one is then requested.
        companion.getInstance().loadConfig();
        companion.getInstance().requestConfig();
    }

    /**
     * 是否被系统回收
     *
     * @param savedInstanceState
     *            保存实例
     * @return true被系统回收 false当前界面正常
     */
    private boolean isKilled(Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{savedInstanceState},
                Hexin.this, changeQuickRedirect, false, 60315,
                new Class[]{Bundle.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // onSaveInstanceState always stores KILLED_KEY as true, so any recreation from a saved
        // bundle counts as killed, while a fresh start with a null bundle gives false.
        boolean killed = false;
        if (savedInstanceState != null) {
            killed = SecurityBundleUtils.getBooleanOrDefault(savedInstanceState,
                    SaveStateKey.KILLED_KEY,false);
        }
        return killed;
    }

    private boolean hasSchemeData(Intent intent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intent},
                Hexin.this, changeQuickRedirect, false, 60313,
                new Class[]{Intent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        String from = SecurityIntentUtils.getScheme(intent);
        Uri uri = SecurityIntentUtils.getData(intent);
        if (from != null && uri != null && !TextUtils.isEmpty(uri.getSchemeSpecificPart())) {
            return true;
        }
        return false;
    }

    /**
     * 判断当前App版本是否在版本开发后在首页回显过用户协议，如果版本更新需要重新回显
     */
    private void judgeAgreeProtocol() {
        if (PatchProxy.proxy(new Object[0],
                Hexin.this, changeQuickRedirect, false, 60308,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        android.util.Log.d(TAG, "judgeHasAgreeProtocol: start");
        // Both values live in the "sp_name_privacy_agree" preferences; a missing agreement reads
        // as false and a missing version as 1.
        boolean isAgree = SPUtils.getBoolean("sp_name_privacy_agree",
                "sp_key_is_agree", false);
        int lastVersionCode = SPUtils.getInt("sp_name_privacy_agree",
                "sp_key_version", 1);
        android.util.Log.d(TAG, "judgeHasAgreeProtocol: AgreementUrlGetter start");
        AgreementUrlGetter getter = new AgreementUrlGetter();
        android.util.Log.d(TAG, "judgeHasAgreeProtocol: AgreementUrlGetter end");
        // The dialog is skipped only when the user agreed and the stored version is at least the
        // current privacy version. For example, agreed with stored version 3 and current version
        // 4: the agreement is reset to false and the first dialog is shown, so the new version
        // must be accepted again.
        if (isAgree && lastVersionCode >= getter.getPrivacyVersion(this)) {
            // 不回显隐私协议
            android.util.Log.d(TAG, "isCanInit: start");
        } else {
            if (isAgree) {
                SPUtils.putBoolean("sp_name_privacy_agree", "sp_key_is_agree", false);
            }
            // Shown without a callback; onResume calls showCurrentDialog on every resume as well.
            PrivacyDialogFactory.showFirstDialog(this, null);
        }
        android.util.Log.d(TAG, "judgeHasAgreeProtocol: end");
    }

    /**
     * 获取权限
     */
    private void loadAuth() {
        // Requests rights under the "sessionid" key; the callback runs the same steps whether or
        // not bRet reports success: recommended tools are resynced, float-window data is
        // refreshed, VIP status is requested and cloud config is refreshed for the user.
        if (PatchProxy.proxy(new Object[0],
                Hexin.this, changeQuickRedirect, false, 60388,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //成功失败都需获取一次权限
        HXAuthorManager.getInstance().getAuth("sessionid", new AuthListener() {
            @Override
            public void authRet(boolean bRet, Map<String, Object> ret) {
                if (PatchProxy.proxy(new Object[]{new Byte(bRet ? (byte) 1 : (byte) 0), ret},
                        this, changeQuickRedirect, false, 60407,
                        new Class[]{boolean.class, Map.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                //同步推荐位
                SpecialToolConfigManager.getInstance().parsePages(HXCommonContext.getContext(),
                        new SpecialToolConfigManager.OnConfigParseFinishedListener() {
                            @Override
                            public void parseFinished() {
                                if (PatchProxy.proxy(new Object[0],
                                        this, changeQuickRedirect, false, 60410,
                                        new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                // EventResult 135 is posted only after the tool pages have
                                // finished parsing.
                                EventBus.getDefault().post(
                                        new EventResult(135));
                            }
                        });
                //刷新浮窗数据
                com.evtanix.ifind.tool.HexinThreadPool.execute(() -> {
                    if (PatchProxy.proxy(new Object[0],
                            null, changeQuickRedirect, true, 60408,
                            new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    FloatViewJumpManager.Companion companion = FloatViewJumpManager.Companion;
                    // Float data reloads on a pool thread only when floating is enabled; the
                    // config file and the saved jump are loaded there before the controller is
                    // told.
                    if (companion.isFloatEnabled()) {
                        // 重新获取浮窗数据
                        companion.getInstance().loadConfigFile();
                        companion.getInstance().loadJumpFromSp();
                        // onDataChanged is handed to the main thread, after both loads on the pool
                        // thread have returned.
                        GlobalHandler.runOnMain(() -> {
                            if (PatchProxy.proxy(new Object[0],
                                    null, changeQuickRedirect, true, 60409,
                                    new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            FloatWindowController.getInstance().onDataChanged();
                        });
                    }
                });
                //更新vip权限
                IFinDVipManager.getInstance().requestVipStatus(null);

                // Cloud config is refreshed for the user who now holds the rights.
                CloudConfigProvider.refreshOnUserChanged();
            }
        });
    }

    private void showNeedSdcardDialog() {
        if (PatchProxy.proxy(new Object[0],
                Hexin.this, changeQuickRedirect, false, 60310,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        new CustomDialog.Builder(Hexin.this, MiddlewareProxy.getThemeMode())
                .setMessage(getResources().getString(R.string.needSdcard))
                .setTitle(getResources().getString(R.string.notice))
                .setPositiveButtonRes(R.string.label_ok_key, null)
                .create().show();
    }

    /**
     * 加载皮肤初始化相关启动
     */
    private void loadSkinDay() {
        if (PatchProxy.proxy(new Object[0],
                Hexin.this, changeQuickRedirect, false, 60301,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        android.util.Log.d("HXStart", "loadSkinDay: start");
        // Everything after the skin, from the content view to the first page, is started from this
        // listener, so onCreate can return before any page exists.
        SkinManager.getInstance().loadSkin(new ILoaderListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess() {
                if (PatchProxy.proxy(new Object[0],
                        this, changeQuickRedirect, false, 60390,
                        new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                android.util.Log.d("HXStart", "loadSkinDay: onSuccess start");
                // The window background is taken from the loaded skin before the content is built.
                Hexin.this.getWindow().setBackgroundDrawable(
                        SkinManager.getInstance().getDrawable(R.drawable.background));
                initAfterSkin();
                // The listener is removed after success, so a later skin load does not run
                // initAfterSkin a second time.
                SkinManager.getInstance().removeListener(this);
                android.util.Log.d("HXStart", "loadSkinDay: onSuccess end");
            }

            @Override
            public void onFailed() {
                if (PatchProxy.proxy(new Object[0],
                        this, changeQuickRedirect, false, 60391,
                        new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                android.util.Log.d("HXStart", "loadSkinDay: onSuccess onFailed start");
                // On failure the skin manager's state decides which path is taken.
                int state = SkinManager.getInstance().getState();
                android.util.Log.d("HXStart", "loadSkinDay: onSuccess onFailed state = " + state);
                // In state 0 a LogoSettingTheme is constructed, initAfterSkin is not called here
                // and the listener stays registered; any other state resets the skin and continues
                // with initAfterSkin.
                if (state == 0) {
                    new LogoSettingTheme(getApplication());
                } else {
                    SkinManager.getInstance().reset();
                    initAfterSkin();
                    SkinManager.getInstance().removeListener(this);
                }
                android.util.Log.d("HXStart", "loadSkinDay: onSuccess onFailed end");
            }
        });
        android.util.Log.d("HXStart", "loadSkinDay: end");
    }

    private void pauseApp() {
        if (PatchProxy.proxy(new Object[0],
                Hexin.this, changeQuickRedirect, false, 60337,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Any visible toast is cancelled as soon as the activity pauses.
        hideToast();
        // onPause has already called super.onPause, so it is not called again here.
        PushService.getInstance().onPause();
        if (activityState != null) {
            // 5 is the value isStatePaused tests for.
            activityState.state = 5;
        }
        if (appFrame != null) {
            // The app frame learns of the pause together with the current UI manager.
            appFrame.onAppPause(getUIManager());
        }

        // 如果pause时，屏幕转向，但是对应page已经在本界面移除，则清除掉屏幕转向保存数据
        clearScreenChangeInfo();
        // The middleware is told last, after the screen-change info has been checked.
        MiddlewareProxy.onAppPause();
    }

    private void reconnectMqtt() {
        if (PatchProxy.proxy(new Object[0],
                Hexin.this, changeQuickRedirect, false, 60349,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        android.util.Log.i("refreshSupercallState", "reConncetMqtt");
        // Reconnects only when ConnectManager allows it, passing no callback.
        if (ConnectManager.getInstance().isAllowReConnect()) {
            android.util.Log.i("refreshSupercallState", "isAllowReConnect");
            ConnectManager.getInstance().reconnect(null);
        }
    }

    /**
     * 首页显示后的初始化
     */
    private void realShowFirstPageInit() {
        if (PatchProxy.proxy(new Object[0],
                Hexin.this, changeQuickRedirect, false, 60320,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        android.util.Log.d("HXStart", "realShowFirstPageInit: start");
        // Auth listener, logging and trade dates come first, then the IM SDK, the default stock
        // and the hot-update check.
        initLater();
        android.util.Log.d("HXStart", "initLater: end");
        initSuperCall();
        android.util.Log.d("HXStart", "initIMSdk: end");
        initViewPagerGroup();
        android.util.Log.d("HXStart", "initViewPagerGroup: end");
        // Hot updates are checked with this activity as context.
        HexinResume.checkHotUpdate(Hexin.this);
        android.util.Log.d("HXStart", "startUpdateFiles: end");
        // Starts a new cookie round with DO_COOKIE_OVER reset to false, so waiting web pages hold
        // until loadCookieUrl finishes.
        loadUrlCookie(true);
        android.util.Log.d("HXStart", "loadUrlCookie: end");
        // Set here as well as in recordStartTime, so later resumes count as hot starts and
        // onLogoFinished returns early.
        CommonDataManager.putData(CommonDataManager.FIRST_PAGE_SHOW, true);
        // Stock filter info, table heads, curve layouts, templates and drawing files load on a
        // pool thread; nothing in this method waits for them.
        com.evtanix.ifind.tool.HexinThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0],
                        this, changeQuickRedirect, false, 60405,
                        new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                Context applicationContext = HXCommonContext.getContext();
                StockGroupInfo.getInstance().loadFilterInfo();
                RepositoryInstanceHolder.INSTANCE.refreshHeads();
                // 布局解析
                CurveXMLParser.getInstance().load(applicationContext, false);
                TTOTemplateManager.getInstance().loadTemplates(applicationContext);

                // 同步上传本地绘图配置文件到云端
                TTOConfigFileManager.getInstance().uploadToCloud();
                // 本地绘图文件缓存合规化
                TTOConfigFileManager.getInstance().normalizeLocalFiles(applicationContext, false);
                // The upload task starts last on this thread, after the drawing-file calls have
                // returned.
                new FileUploadTask().start();

            }
        });
        // 检查是否开启了通知权限，如果没有开启，则提示用户开启
        new CheckNoticePermissionManager().checkPushPermission(this);

        // 初始化并检测横竖屏提示蒙层
        initParallelGuide(Hexin.this);
        android.util.Log.d("HXStart", "realShowFirstPageInit: end");
    }

    /**
     * 记录热启动
     *
     * @param firstPageShow 是否显示过首页
     */
    private void recordHotStart(boolean firstPageShow) {
        if (PatchProxy.proxy(new Object[]{new Byte(firstPageShow ? (byte) 1 : (byte) 0)},
                Hexin.this, changeQuickRedirect, false, 60347,
                new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only a resume with FIRST_PAGE_SHOW already true is timed; a cold start is measured by
        // recordStartTime instead.
        if (firstPageShow) {
            if (contentFrame != null) {
                // The listener fires on the next global layout of contentFrame, once the resumed
                // content has been laid out.
                contentFrame.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (PatchProxy.proxy(new Object[0],
                                this, changeQuickRedirect, false, 60393,
                                new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // HOT_START_TIME was stamped in onResume; its distance to now is the hot
                        // start time.
                        long hotStart = CommonDataManager.getData(CommonDataManager.HOT_START_TIME, 0L);
                        if (hotStart > 0) {
                            long realStartTime = System.currentTimeMillis() - hotStart;
                            // Only durations above 0 and below 10 000 ms are reported; for example
                            // a stamp at 20 000 ms and a layout at 20 350 ms report 350, while 12
                            // s is dropped.
                            if (realStartTime > 0 && realStartTime < 10 * 1000) {
                                UploadLogBean logBean = new UploadLogBean();
                                logBean.url = "hx_hot_start_time";
                                logBean.setReqestTime(realStartTime);
                                logBean.type = "2";
                                // Reported as "hotlaunchtime" with the duration stored in the
                                // bean.
                                HexinCBASUtil.reportPageTime("hotlaunchtime", logBean.reqestTime);
                            }
                        }
                        // The listener removes itself after its first call, so later layouts
                        // report nothing until the next resume adds a new listener.
                        FrameLayout frame = Hexin.this.contentFrame;
                        if (frame != null) {
                            frame.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                });
            }
        }
    }

    /**
     * 冷启动的时间
     * */
    private void recordFirstStart() {
        if (PatchProxy.proxy(new Object[0],
                Hexin.this, changeQuickRedirect, false, 60323,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // START_TIME is written only while it is 0, so the time from the first call stays;
        // recordStartTime later replaces it with a duration.
        if (CommonDataManager.getData(CommonDataManager.START_TIME, 0L) == 0L) {
            CommonDataManager.putData(CommonDataManager.START_TIME, System.currentTimeMillis());
        }
    }

    /**
     * 冷启动
     * */
    private void recordStartTime() {
        if (PatchProxy.proxy(new Object[0],
                Hexin.this, changeQuickRedirect, false, 60322,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The stored KEY_COLD_START_TIME switches meaning here, from a start timestamp to an
        // elapsed duration. For example, a start at 1 000 000 ms and a call at 1 002 500 ms store
        // 2500. recordFirstStart only writes when the value is 0, so a second conversion would
        // subtract a duration from the current time; only a call before the first page is shown
        // converts it.
        if (!CommonDataManager.getData(CommonDataManager.FIRST_PAGE_SHOW, false)) {
            final long firstStartTime = CommonDataManager.getData(CommonDataManager.START_TIME, 0L);
            long startTime = System.currentTimeMillis() - firstStartTime;
            CommonDataManager.putData(CommonDataManager.START_TIME, startTime);
            android.util.Log.d("HXStart", "recordStartTime: startTime = " + startTime);
        }
        // FIRST_PAGE_SHOW becomes true on every call, which ends the cold-start window for later
        // onResume and onLogoFinished checks.
        CommonDataManager.putData(CommonDataManager.FIRST_PAGE_SHOW, true);

        // 冷启动获取一次日志打印开关
        if (logConfigRequest != null) {
            // Asks again for the log-printing switch once the first page is up.
            logConfigRequest.requestConfig();
        }
    }

    /**
     * 检查超级电话的登录状态，必要时重连
     */
    private void refreshSupercallState() {
        if (PatchProxy.proxy(new Object[0],
                Hexin.this, changeQuickRedirect, false, 60348,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        android.util.Log.i("refreshSupercallState", "enter");
        String userid = SuperCallSession.getInstance().getUserId();
        // A status query is made only for a non-empty user id; without one nothing is checked or
        // reconnected.
        if (userid != null && !userid.isEmpty()) {
            android.util.Log.i("refreshSupercallState", "userid=" + userid);
            HXIMClient.get().getLoginStatus(userid,
                    new OnIpcActionListener() {
                        @Override
                        public void onSuccess(Bundle bundle) {
                            if (PatchProxy.proxy(new Object[]{bundle},
                                    this, changeQuickRedirect, false, 60394,
                                    new Class[]{Bundle.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            android.util.Log.i("refreshSupercallState", "onSuccess");
                            // Only a bundle carrying "status" is examined; any value other than
                            // 10002 triggers reconnectMqtt, while a bundle without the key
                            // triggers nothing.
                            if (bundle != null && bundle.containsKey("status")) {
                                final int status = SecurityBundleUtils.getIntOrDefault(
                                        bundle, "status", -1);
                                android.util.Log.i("refreshSupercallState", "status=" + status);
                                if (status != 10002) {
                                    reconnectMqtt();
                                }
                            }
                        }

                        @Override
                        public void onFailure(IpcExcption e) {
                            if (PatchProxy.proxy(new Object[]{e},
                                    this, changeQuickRedirect, false, 60395,
                                    new Class[]{IpcExcption.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            android.util.Log.i("refreshSupercallState", "onFailure");
                            // A failed status query is treated as lost and leads to a reconnect
                            // attempt.
                            reconnectMqtt();
                        }
                    });
        }
    }
    /**
     * 监听跳转Hexin的事件
     */
    private void initBusAnno()  {
        if (PatchProxy.proxy(new Object[0],
                Hexin.this, changeQuickRedirect, false, 60311,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The LiveData behind JumpHexinEvent's jumpHexin event, created through the BusAnno event
        // proxy.
        jumpHexinLiveData = BusAnno.Companion.getInstance().createEventProxy(JumpHexinEvent.class)
                .jumpHexin();
        // The observer is kept in jumpHexinObserver so onDestroy can remove it; each emitted
        // intent goes to handleParallelIntent.
        jumpHexinLiveData.observeForever(jumpHexinObserver = new Observer<Intent>() {
            @Override
            public void onChanged(Intent intent) {
                if (PatchProxy.proxy(new Object[]{intent},
                        this, changeQuickRedirect, false, 60401,
                        new Class[]{Intent.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleParallelIntent(intent);
            }
        });
    }

    /**
     * 冷启动直接显示首页时的启动埋点
     */
    private void bootForFirstPage() {
        if (PatchProxy.proxy(new Object[0],
                Hexin.this, changeQuickRedirect, false, 60319,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Direct-start report: boot end, started type 3, and module 1's end time and finish;
        // bootNormal makes the same calls with type 1.
        AppBootHelper.getInstance().onAppStartEnd();
        AppBootHelper.getInstance().notifyAppStarted(3);
        AppExperience.getInstance().setModuleEndTime(1, System.nanoTime());
        AppExperience.getInstance().finishModule(1);
    }

    /**
     * 监听双屏
     */
    private void registerSplitListener() {
        if (PatchProxy.proxy(new Object[0],
                Hexin.this, changeQuickRedirect, false, 60353,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // getMainExecutor needs API 28 (Android P), so older versions register no split listener.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        // Registered on each onStart and removed on each onStop.
        SplitController.getInstance().addSplitListener(Hexin.this, getMainExecutor(), parallelChangeCallback);
    }

    private void bootNormal() {
        if (PatchProxy.proxy(new Object[0],
                Hexin.this, changeQuickRedirect, false, 60317,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AppBootHelper.getInstance().onAppStartEnd();
        AppBootHelper.getInstance().notifyAppStarted(1);
        AppExperience.getInstance().setModuleEndTime(1, System.nanoTime());
        AppExperience.getInstance().finishModule(1);
    }

    /**
     * 找到controller根视图的父视图，必要时将根视图从中移除
     */
    private ViewParent getRootViewParent(UIController controller) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{controller},
                Hexin.this, changeQuickRedirect, false, 60334,
                new Class[]{UIController.class}, ViewParent.class);
        if (proxyResult.isSupported) {
            return (ViewParent) proxyResult.result;
        }
        // Detaches the controller's root view from any parent other than contentFrame, yet returns
        // the parent it had before the removal; displayController compares the result with
        // contentFrame to tell whether the page is already shown. A null controller or a null root
        // view gives null, the latter with an error log.
        if (controller != null) {
            ViewGroup controllerView = controller.getRootView();
            if (controllerView != null) {
                ViewParent controllerParent = controllerView.getParent();
                if (controllerParent instanceof ViewGroup) {
                    if (!controllerParent.equals(contentFrame)) {
                        ((ViewGroup) controllerParent).removeView(controllerView);
                    }
                }
                return controllerParent;
            } else {
                Log.errorLocal(TAG,
                        "controllerView == null newPageId = " + controller.getId(), true);
            }
        }
        return null;
    }

    /**
     * 广告页结束后的启动埋点
     */
    private void bootAfterSplash() {
        if (PatchProxy.proxy(new Object[0],
                Hexin.this, changeQuickRedirect, false, 60318,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AppBootHelper.getInstance().onAppStartEnd();
        AppBootHelper.getInstance().notifyAppStarted(2);
        // Unlike bootNormal and bootForFirstPage, only module 1's end time is set; module 1 is not
        // finished here.
        AppExperience.getInstance().setModuleEndTime(1, System.nanoTime());
    }

    /**
     * 页面翻转动画
     *
     * @param fromDegrees
     *            开始的角度
     * @param toDegrees
     *            结束的角度
     * @param controller
     *            UIController
     * @param animationType
     *            类型
     */
    private void startRotateAnimation(float fromDegrees, float toDegrees, UIController controller,
            int animationType) {
        if (PatchProxy.proxy(new Object[]{fromDegrees, toDegrees, controller, animationType},
                Hexin.this, changeQuickRedirect, false, 60361,
                new Class[]{float.class, float.class, UIController.class, int.class},
                Void.TYPE).isSupported) {
            return;
        }
        // The rotation pivots around the centre of contentFrame.
        final float centerX = (float) contentFrame.getWidth() / 2.0f;
        final float centerY = (float) contentFrame.getHeight() / 2.0f;

        // First half of a page turn: 500 ms, held at its end by fillAfter and accelerating;
        // DisplayNextView then swaps the page and plays the second half. Type 1 runs 0→90 then
        // 270→360, type 2 runs 360→270 then 90→0.
        Rotate3dAnimation rotation = new Rotate3dAnimation(fromDegrees, toDegrees, centerX, centerY, 0.0f, true);
        rotation.setDuration(500);
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());
        if (contentFrame != null) {
            // The listener carries controller and type so the second half knows which page to add
            // and which angles to use.
            rotation.setAnimationListener(new DisplayNextView(controller, animationType));
            contentFrame.startAnimation(rotation);
        }
    }

    /**
     * 重启应用时，恢复tabManager和EQAppFrame的引用
     */
    private void restoreManagers(boolean showWnd) {
        if (PatchProxy.proxy(new Object[]{new Byte(showWnd ? (byte) 1 : (byte) 0)},
                Hexin.this, changeQuickRedirect, false, 60344,
                new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The middleware gets this activity and the static tabUIManager back after a restart.
        MiddlewareProxy.setCurrentActivity(Hexin.this);
        MiddlewareProxy.setUIManager(tabUIManager);
        if (AppEntryHolder.getAppFrame() != null) {
            RuntimeDataManager runtimeManager = MiddlewareProxy.getRuntimeDataManager();
            if (runtimeManager != null) {
                // User info is queried only when neither a relogin nor a restore is pending; the
                // relogin flag is then cleared in either case.
                boolean needFinishA = runtimeManager.isNeedRelogin();
                boolean needFinishB = runtimeManager.isNeedRestore();

                if (!needFinishA && !needFinishB) {
                    UserInfoQuery.queryUserInfoIfNeeded();
                }
                runtimeManager.setNeedRelogin(false);
            }
        }

        if (activityState != null) {
            // 2 marks the restarted state until onStart sets 3.
            activityState.state = 2;
        }

        // The manager is registered with an AndroidAppFrame only when showWnd is true; onRestart
        // always passes true.
        if (showWnd && appFrame instanceof AndroidAppFrame) {
            ((AndroidAppFrame) appFrame).registerUIManager(tabUIManager);
        }
    }

    /**
     * 强制的导致toast消失
     */
    private void hideToast() {
        if (PatchProxy.proxy(new Object[0],
                Hexin.this, changeQuickRedirect, false, 60339,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cancels whatever toast HXToast is showing, on pause and on stop.
        HXToast.cancelCurrent();
    }

    /**
     * 到前台
     *
     * @param showWnd
     *            show
     */
    private void onResumeInternal(boolean showWnd) {
        if (PatchProxy.proxy(new Object[]{new Byte(showWnd ? (byte) 1 : (byte) 0)},
                Hexin.this, changeQuickRedirect, false, 60350,
                new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // 去掉重启标志
        privateFlags &= (~4);

        // Middleware activity and UI manager are set first, so calls made during the resume reach
        // this activity.
        MiddlewareProxy.setCurrentActivity(Hexin.this);
        MiddlewareProxy.setUIManager(tabUIManager);

        if (appFrame instanceof AndroidAppFrame) {
            ((AndroidAppFrame) appFrame).registerUIManager(tabUIManager);
        }
        // 同步推送消息的页面
        PushService.getInstance().bindActivity(Hexin.this);

        if (activityState != null) {
            // 6 is the resumed state tested by isStateResumed and shouldShowPushDialog.
            activityState.state = 6;

            // 激活后尝试跳转一次
            if (isFirstPageInited && !activityState.isLandscape) {
                // The pending jump runs only after the first page has been initialised and while
                // not in landscape.
                RuntimeDataManager runtimeManager = MiddlewareProxy.getRuntimeDataManager();
                if (showWnd && runtimeManager != null) {
                    ServiceDieLogManager.record("hexin resume0");
                    boolean finishB = runtimeManager.isNeedRestore();
                    boolean finishA = runtimeManager.isNeedRelogin();

                    // A pending relogin clears its flag and ends the method here, skipping both
                    // the app-frame resume and the landscape check.
                    if (finishA) {
                        runtimeManager.setNeedRelogin(false);
                        ServiceDieLogManager.record("hexin resume1");
                        return;
                    }
                    // Without a pending restore the saved screen-change info is passed once and
                    // then dropped; with a pending restore the frame resumes with null.
                    if (!finishB) {
                        if (appFrame != null) {
                            appFrame.onAppResume(screenChangeStackInfo, true);
                        }
                        // 调用完成以后需要重置
                        screenChangeStackInfo = null;
                    } else {
                        if (appFrame != null) {
                            appFrame.onAppResume(null, true);
                        }
                    }
                    runtimeManager.setNeedRelogin(false);
                }

                // 默认是竖屏的，如果当前回到前台横屏了，需要发送设备信息
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    Log.verbose("sendlog", "onResume to landscape");
                    // The landscape switch is made only when the current frame is not
                    // portrait-only.
                    if (!AppProvider.INSTANCE.isPortraitOnly(MiddlewareProxy.getCurrentFrameId())) {
                        ScreenChangeManager.getInstance().onChangeToLandscape();
                    }
                }
            } else if (activityState.isLandscape) {
                // isLandscape is reset when the configuration is not landscape and the requested
                // orientation is not 0, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE.
                int orientation = getResources().getConfiguration().orientation;
                // 当前屏幕处于竖屏或者横屏未激活
                if (orientation != Configuration.ORIENTATION_LANDSCAPE
                        && getRequestedOrientation() != 0) {
                    // 重置屏幕状态,默认竖屏
                    activityState.isLandscape = false;
                }
                ServiceDieLogManager.record("hexin resume2");
            }
        }
    }

    /**
     * displayController
     *
     * @param controller
     *            UIController
     * @param animationType
     *            动画类型
     */
    private void displayController(UIController controller, int animationType) {
        if (PatchProxy.proxy(new Object[]{controller, animationType},
                Hexin.this, changeQuickRedirect, false, 60359,
                new Class[]{UIController.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Type -1 swaps the view without animation, 1 and 2 start the two-part rotation, and any
        // other type does nothing here.
        if (animationType == -1) {
            if (contentFrame == null) {
                return;
            }

            // getRootViewParent may detach the root view from a foreign parent as a side effect
            // before the comparison below.
            ViewGroup controllerView = controller.getRootView();
            ViewParent controllerParent = getRootViewParent(controller);
            // The view is already the content frame's child, so nothing changes.
            if (contentFrame.equals(controllerParent)) {
                return;
            }
            if (controllerView != null) {
                // The frame is emptied only when there is a view to show in its place.
                contentFrame.removeAllViews();
                // 判断是否需要重设横竖屏
                if (ScreenChangeManager.getInstance().changeOrientation(Hexin.this, controller,
                        screenChangeView)) {
                    // When an orientation change has been requested, the view is parked and
                    // ScreenChangeView adds it once the new configuration arrives; contentFrame
                    // stays empty meanwhile.
                    screenChangeView.setPendingView(controllerView);
                } else {
                    // Otherwise a Page gets the current skin applied to its root view before it is
                    // added.
                    if (controller instanceof Page) {
                        SkinUtils.applySkin(((Page) controller).getRootView());
                    }
                    contentFrame.addView(controllerView);
                    // Any parked view and configuration callback are cleared, so a late
                    // configuration change cannot add an older page over this one.
                    ScreenChangeManager.getInstance().setConfigurationChangedCallback(null);
                    screenChangeView.setPendingView(null);
                }
            }
        } else if (animationType == 1) {
            // Rotation out to 90 degrees; DisplayNextView brings the new page in from 270.
            startRotateAnimation(0.0f, 90.0f, controller, animationType);
        } else if (animationType == 2) {
            // Rotation out from 360 to 270; DisplayNextView brings the new page in from 90 to 0.
            startRotateAnimation(360.0f, 270.0f, controller, animationType);
        }
    }

    private void initAfterSkin() {
        if (PatchProxy.proxy(new Object[0],
                Hexin.this, changeQuickRedirect, false, 60302,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Marks the home-page boot stage as started.
        AppBootHelper.getInstance().onHomePageStart();
        // initDisplayer reads contentFrame and showLaunchView checks rootLayout, so both follow
        // initContentView.
        initContentView();
        initDisplayer();
        // The scheme uri is stored in SchemeDataManager before initApp shows any page.
        parseSchemeData(getIntent());
        // Compatibility helpers get this activity before initApp runs.
        CompatibilityMethod.init(Hexin.this);
        // 初始化
        initApp();
        // 得到当前启动的时间
        startTime = System.currentTimeMillis();
        // 初始化屏幕显示参数
        initDisplayMetrics();
        // 初始化分屏相关配置
        initLater2();
    }

    private void initLater2() {
        // Sets the static width from UIFrameworkConfig, caches the configuration width in dp for
        // ParallelConfigurationUtils, initialises the split-screen stack and updates
        // SwitchInstanceForGoogle; isDisplayWidthChanged later compares against the width stored
        // here.
        if (PatchProxy.proxy(new Object[0],
                Hexin.this, changeQuickRedirect, false, 60303,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 初始化显示宽度
        setScreenWidth(UIFrameworkConfig.getScreenWidth(Hexin.this));
        // 最小宽度的缓存
        ParallelConfigurationUtils.updateWidth(getResources().getConfiguration().screenWidthDp);
        // 实际分屏栈的初始化
        ParallelStackManager.getInstance().init();
        SwitchInstanceForGoogle.updateSwitch(Hexin.this);
    }

    /**
     * 初始化页面显示宽度
     */
    private void setScreenWidth(int width) {
        if (PatchProxy.proxy(new Object[]{width},
                Hexin.this, changeQuickRedirect, false, 60304,
                new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Static, so the width set by one instance is seen by all.
        screenWidth = width;
        Log.debug(TAG, "setScreenWidth: " + screenWidth);
    }

    /**
     * dispatchConfigChange
     *
     * @param config
     *            Configuration
     */
    private void dispatchConfigChange(Configuration config) {
        if (PatchProxy.proxy(new Object[]{config},
                Hexin.this, changeQuickRedirect, false, 60306,
                new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        // Views get the new configuration only when rootLayout exists and the width moved by more
        // than 10 px.
        if (rootLayout != null && isDisplayWidthChanged(config)) {
            try {
                // A NullPointerException thrown by any view during the dispatch is caught and
                // logged; other exceptions propagate.
                rootLayout.dispatchConfigurationChanged(config);
                HXLog.logLogger().d(TAG, "dispatch onConfigurationChanged to View.");
            } catch (NullPointerException e) {
                HXLog.logLogger().d(TAG, "exception:" + e.toString());
            }
        }
    }

    /**
     * 设置TabUIManager
     *
     * @param tabUIManager
     *            TabUIManager
     */
    private static void setTabUIManager(TabUIManager tabUIManager) {
        // Static, also cleared to null by onDestroy.
        Hexin.tabUIManager = tabUIManager;
    }

    /**
     * @return the tabUIManager
     */
    @Nullable
    public static TabUIManager getTabUIManager() {
        // Null before initApp's old-framework branch assigns it and after onDestroy clears it.
        return Hexin.tabUIManager;
    }

    /**
     * 判断显示宽度是否发生变化
     *
     * @param newConfig
     *            Configuration
     * @return true表示发生变化
     */
    private boolean isDisplayWidthChanged(Configuration newConfig) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{newConfig},
                Hexin.this, changeQuickRedirect, false, 60305,
                new Class[]{Configuration.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // The threshold is compared in pixels, against the new width converted from dp by dp2px.
        final int paddingWidthDP = 10;
        int newWidth = com.evtanix.ifind.tool.util.DimensUtils.dp2px(Hexin.this, newConfig.screenWidthDp);
        // For example, if dp2px gives 1085 and the stored width is 1080, the gap of 5 is not above
        // 10 and nothing is dispatched; a rotation that gives 2340 is dispatched.
        boolean isDisplayWidthChanged = Math.abs(newWidth - screenWidth) > paddingWidthDP;
        HXLog.logLogger().d(TAG, "displayWidthChanged; newWidth: " + newWidth + ", oldWidth: "
                + screenWidth);
        // The stored width is updated even when no change is reported, so the next check measures
        // from this width.
        setScreenWidth(newWidth);
        return isDisplayWidthChanged;
    }

    private void showFirstPage() {
        if (PatchProxy.proxy(new Object[0],
                Hexin.this, changeQuickRedirect, false, 60324,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        android.util.Log.d("HXStart", "showFirstPage: start");
        // Old framework: tab models are loaded with (true, 2790), this activity becomes the
        // displayer, tabs are built with index 0 selected and the first page is marked
        // initialised.
        if (!this.firstPageShown && tabUIManager != null) {
            tabUIManager.loadTabModels(true, 2790);
            tabUIManager.attachDisplayer(Hexin.this);
            setupTabs(tabUIManager.getTabItems(), 0);
            onFirstPageShown();
            this.firstPageShown = true;
        } else if (!this.firstPageShown && HexinUtils.isNewUiFrame()) {
            // New framework: the router opens the page and isFirstPageInited is set here directly.
            // With neither case, firstPageShown stays false and a later call tries again.
            showRouterFirstPage();
            isFirstPageInited = true;
            this.firstPageShown = true;
        }
        android.util.Log.d("HXStart", "showFirstPage: end");

    }

    /**
     * The legacy tab container is attached: the first page counts as initialised, so a later
     * resume may run its pending jump.
     */
    private void onFirstPageShown() {
        isFirstPageInited = true;
    }

    /**
     * The new framework opens the home page (frame 2790) through the router.
     */
    private void showRouterFirstPage() {
        MiddlewareProxy.executeAction(Hexin.this, new EQGotoFrameAction(1, 2790));
    }

    private void initParallelGuide(final Context context) {
        if (PatchProxy.proxy(new Object[]{context},
                Hexin.this, changeQuickRedirect, false, 60321,
                new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Posted through GlobalHandler, so the guide check runs after the current work has
        // finished.
        GlobalHandler.post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0],
                        this, changeQuickRedirect, false, 60406,
                        new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The fragment is found from the context; without one nothing is shown.
                final Fragment rootFragment = UIFrameUtils.getFragmentFromContext(context);
                if (rootFragment == null) {
                    return;
                }
                // A detached fragment or one without a host is skipped, since its child fragment
                // manager cannot show the guide.
                if (rootFragment.isDetached() || rootFragment.getHost() == null) {
                    return;
                }
                // ParallelGuide itself decides whether the guide is needed.
                ParallelGuide.create(rootFragment.getChildFragmentManager()).showIfNeeded();
            }
        });
    }

    /**
     * 停止应用，关闭IM服务、播放器、浮窗并退出
     */
    private void stopApp() {
        if (PatchProxy.proxy(new Object[0],
                Hexin.this, changeQuickRedirect, false, 60375,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.debug(TAG, "stopApp");
        try {
            // The release block is skipped when restarting towards the logo page.
            if (!isRestarting) {
                // Response-time counts are recorded before the IM link is closed.
                ResponseTimeLog.recordCount(getApplicationContext());
                SuperCallUtil.disconnectSuperCall();
                SuperCallUtil.releaseResources();
                //超级电话，关闭IM链接
                HXIMClient.get().stopHxImService(IMApplication.getHxApplication());
                //关闭音视频播放
                GlobalPlayerManager.getInstance(this).stopPlayer();
                //关闭浮窗
                PhoneFloatInstance.getInstance().dismissFloat();
                // The log buffer is flushed last in the release block.
                HxLogan.flush();

            }
        } catch (Exception e) {
        }
        // exitApp runs in every case, including after an exception in the release block.
        exitApp();
    }

    private void removeSplitListener() {
        if (PatchProxy.proxy(new Object[0],
                Hexin.this, changeQuickRedirect, false, 60354,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Mirrors registerSplitListener; called from each onStop.
        SplitController.getInstance().removeSplitListener(parallelChangeCallback);
    }

    private int readFrameIdFromBundle(@Nullable Bundle bundle) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bundle},
                Hexin.this, changeQuickRedirect, false, 60367,
                new Class[]{Bundle.class}, Integer.TYPE);
        if (result.isSupported) {
            return (int) result.result;
        }
        if (bundle == null) {
            return 0;
        }
        ParcelableEQParam param = EQParam.readFromBundle(bundle);
        if (param == null) {
            return 0;
        }
        if (param.getValueType() == 282) {
            return (Integer) param.getValue();
        } else {
            return 0;
        }
    }

    private void parseSchemeData(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent},
                Hexin.this, changeQuickRedirect, false, 60378,
                new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        android.util.Log.d("SchemeDataManager", "getSchemeData");
        // A null intent leaves the stored uri as it is; otherwise the uri, even a null one,
        // replaces it. onNewIntent calls this as well.
        if (intent != null) {
            android.util.Log.d("SchemeDataManager", "getSchemeData scheme:" + SecurityIntentUtils.getScheme(intent));
            Uri uri = SecurityIntentUtils.getData(intent) ;
            android.util.Log.d("SchemeDataManager", "getSchemeData uri:" + uri);
            SchemeDataManager.getInstance().setDataUri(uri);
        }
    }

    @Override
    public TabUIManager getTabManager() {
        return tabUIManager;
    }

    @Override
    public void onOrientationChangedWithParam(int tag, EQParam param) {
        if (PatchProxy.proxy(new Object[]{tag, param},
                Hexin.this, changeQuickRedirect, false, 60364,
                new Class[]{int.class, EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only tag 0 is acted on, by switching to landscape; param is ignored.
        if (tag == 0) {
            ScreenChangeManager.getInstance().onChangeToLandscape();
        }
    }

    @Override
    @Nullable
    public TabUIManager getUIManager() {
        return tabUIManager;
    }

    @Override
    public void switchController(final UIController controller, UIController lastController, int animationType) {
        if (PatchProxy.proxy(new Object[]{controller, lastController, animationType},
                Hexin.this, changeQuickRedirect, false, 60358,
                new Class[]{UIController.class,
                        UIController.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // The display happens first; then the player follows the new page, the F9 catalog dialog
        // and other float popups close, and the orientation for the controller's id is restored.
        // controller must be non-null, since getId is called on it.
        uiDisplayer.switchController(controller, lastController, animationType);
        // 同步音视频播放器的上下文
        GlobalPlayerManager.getInstance(MiddlewareProxy.getCurrentActivity())
                .onPageChanged(controller.getId(), controller);
        //关闭F9目录弹窗
        F9CatalogDialogInstance.getInstance().dismissDialog();
        //关闭非自身浮窗
        FloatWindowController.getInstance().hidePopupIfAllowed();
        // 恢复横屏
        restoreOrientation(controller.getId(), true, null);
    }

    public ActivityState getActivityState() {
        return activityState;
    }

    @Override
    public void performResume() {
        if (PatchProxy.proxy(new Object[0],
                Hexin.this, changeQuickRedirect, false, 60373,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs this activity's onResume body on request from the interface caller.
        onResume();
    }

    @Override
    public void hideController(final UIController controller) {
        if (PatchProxy.proxy(new Object[]{controller},
                Hexin.this, changeQuickRedirect, false, 60357,
                new Class[]{UIController.class}, Void.TYPE).isSupported) {
            return;
        }
        // controller must be an HXDialog; its CustomDialog joins the dialog queue as type 3, and
        // showNextDialog decides when it appears.
        CustomDialog imDialog = ((HXDialog) controller).getDialog();
        // The dialog queue is created on first use.
        if (dialogObjects == null) {
            dialogObjects = new Vector<>();
        }
        AbstractHexin.DialogObject dobj = new AbstractHexin.DialogObject(imDialog, null, 3);
        dialogObjects.add(dobj);
        showNextDialog();
    }

    @Override
    public void addPrivateFlag(int flag) {
        // ORs the bits in; hasPrivateFlag checks them.
        privateFlags |= flag;
    }

    @Override
    public void registerTabUIManager() {
        if (PatchProxy.proxy(new Object[0],
                Hexin.this, changeQuickRedirect, false, 60372,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (appFrame instanceof AndroidAppFrame) {
            ((AndroidAppFrame) appFrame).registerUIManager(tabUIManager);
        }
    }

    @Override
    public HxFrameLayout getContentFrame() {
        return contentFrame;
    }

    /**
     * 初始化屏幕显示参数
     */
    public void initDisplayMetrics() {
        if (PatchProxy.proxy(new Object[0],
                Hexin.this, changeQuickRedirect, false, 60327,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Metrics are read from the window manager's default display.
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        this.displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(this.displayMetrics);
        DisplayMetrics metrics = this.displayMetrics;
        int densityDpi = metrics.densityDpi;
        // densityScale is densityDpi / 100, so 480 dpi gives 4.8; width and height are stored in
        // pixels.
        EQConstants.densityScale = densityDpi / 100.0F;
        EQConstants.densityDpi = densityDpi;
        EQConstants.density = metrics.density;
        EQConstants.scaledDensity = metrics.scaledDensity;
        EQConstants.screenWidth = metrics.widthPixels;
        EQConstants.screenHeight = metrics.heightPixels;
        // The same density values are copied into the base_common_util EQConstants, so both
        // constant holders agree.
        com.evtanix.android.base_common_util.constant.EQConstants.screenDensity = metrics.density;
        com.evtanix.android.base_common_util.constant.EQConstants.screenScaledDensity = metrics.scaledDensity;
    }

    /**
     * Starts a session-cookie round: the net operation manager fetches the session id and sends
     * the cookie url back as message 12. With resetCookieOver the web pages that wait on
     * DO_COOKIE_OVER wait again until the new round has finished.
     */
    private void loadUrlCookie(boolean resetCookieOver) {
        if (resetCookieOver) {
            CommonDataManager.putData(CommonDataManager.DO_COOKIE_OVER, Boolean.FALSE);
        }
        AppNetOperationManagerInterface netOperationManager = ModuleProxy.getNetOperationManager();
        // Without a net operation manager no round starts and no message 12 arrives; if
        // resetCookieOver was true, DO_COOKIE_OVER then stays false.
        if (netOperationManager != null) {
            netOperationManager.executeOperation();
        }
    }

    @Override
    public void handleOrientationMessage(Message msg) {
        // Only message 12 is handled here; the url is read from the message data under
        // HandlerHelper.ZIXUN_COOKIE_URL_KEY.
        if (msg.what == MSG_COOKIE_URL) {
            loadCookieUrl(msg.getData().getString(HandlerHelper.ZIXUN_COOKIE_URL_KEY));
        }
    }

    /**
     * Opens the cookie url in a hidden WebView, so the web domain keeps the session cookies the
     * server sets, as WebViewActivity does before its first page. DO_COOKIE_OVER turns true once
     * the page has finished, loaded or failed, so no waiting page hangs.
     */
    private void loadCookieUrl(String cookieUrl) {
        // A null or empty url ends the round at once.
        if (TextUtils.isEmpty(cookieUrl)) {
            CommonDataManager.putData(CommonDataManager.DO_COOKIE_OVER, Boolean.TRUE);
            return;
        }
        // The WebView is created on first use and kept for later rounds.
        if (cookieWebView == null) {
            cookieWebView = new WebView(this);
            cookieWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    // Cookies are flushed to persistent storage before the flag flips, so readers
                    // of DO_COOKIE_OVER find them stored.
                    android.webkit.CookieManager.getInstance().flush();
                    CommonDataManager.putData(CommonDataManager.DO_COOKIE_OVER, Boolean.TRUE);
                }
            });
        }
        cookieWebView.loadUrl(cookieUrl);
    }

    @Override
    public void setUsingPageMenuId(int usingPageMenuId) {
        this.usingPageMenuId = usingPageMenuId;
    }

    @Override
    public void setScreenChangeStackInfo(ScreenChangeStackInfo screenChangeStackInfo) {
        this.screenChangeStackInfo = screenChangeStackInfo;
    }

    @Override
    public void addDialogMessage(Message msg, int type) {
        if (PatchProxy.proxy(new Object[]{msg, type},
                Hexin.this, changeQuickRedirect, false, 60356,
                new Class[]{Message.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        AbstractHexin.DialogObject dobj = new AbstractHexin.DialogObject(null, msg, type);
        if (dialogObjects == null) {
            dialogObjects = new Vector<>();
        }
        // Types 1 and 2 keep one pending entry: earlier entries of the same type are removed
        // first, so a queue [1, 3] receiving a new type 1 becomes [3, 1]; other types simply
        // append.
        if (type == 1 || type == 2) {
            for (int i = 0; i < dialogObjects.size(); i++) {
                if (dialogObjects.get(i).type == type) {
                    dialogObjects.remove(i);
                }
            }
        }
        dialogObjects.add(dobj);
        showNextDialog();
    }

    @Override
    public int getActivityStateValue() {
        // activityState exists only after onCreate took the normal start path.
        return activityState.state;
    }

    @Override
    public Vector<AbstractHexin.DialogObject> getDialogObjects() {
        return dialogObjects;
    }

    @Override
    public void gotoFrame(EQGotoFrameAction gotoFrameAction) {
        if (PatchProxy.proxy(new Object[]{gotoFrameAction},
                Hexin.this, changeQuickRedirect, false, 60387,
                new Class[]{EQGotoFrameAction.class}, Void.TYPE).isSupported) {
            return;
        }
        // The middleware gets this activity before the action is routed.
        MiddlewareProxy.setCurrentActivity(Hexin.this);
        // Only in parallel mode: landscape actions open FullDetailActivity with request code 21,
        // non-parallel frames open DetailActivity with 20, and parallel frames fall through to the
        // inherited gotoFrame, as does everything outside parallel mode.
        if (ParallelWindowManager.getInstance().isParallelMode()) {
            int gotoFrameId = gotoFrameAction.getGotoFrameId();
            if (gotoFrameAction.isLandscape()) {
                startFrameActivity(FullDetailActivity.class, gotoFrameAction, 21);
                return;
            }
            if (!ParallelTcpManager.isParallelFrame(gotoFrameId)) {
                startFrameActivity(DetailActivity.class, gotoFrameAction, 20);
                return;
            }
        }
        super.gotoFrame(gotoFrameAction);
    }

    @Override
    public ViewGroup getContentParent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],
                Hexin.this, changeQuickRedirect, false, 60369,
                new Class[0], ViewGroup.class);
        if (result.isSupported) {
            return (ViewGroup) result.result;
        }
        // Returns contentFrame's parent when it is a ViewGroup, otherwise null.
        return contentFrame.getParent() instanceof ViewGroup ? (ViewGroup) contentFrame.getParent() : null;
    }

    /**
     * Shows or hides the red point on the bottom tab at index.
     */
    public void setRedPoint(int index, boolean show) {
        if (getTabWidget() != null) {
            getTabWidget().showRedPoint(index, show);
        }
    }

    public void sendStockToLandscape(EQBasicStockInfo stockInfo, final int index) {
        if (PatchProxy.proxy(new Object[]{stockInfo, index},
                Hexin.this, changeQuickRedirect, false, 60384,
                new Class[]{EQBasicStockInfo.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // do/while(false) acts as a block that break leaves early when the UI manager is not a
        // TabUIManager or has no current page.
        do {
            if (!(MiddlewareProxy.getUiManager() instanceof TabUIManager)) {
                break;
            }
            TabUIManager _tabUIManager = (TabUIManager) MiddlewareProxy.getUiManager();
            final UIController controller = _tabUIManager.getCurrentPage();
            if (controller == null) {
                break;
            }

            // 创建要下发的intent
            final Intent intent = new Intent();
            intent.putExtra("landTabIndex", index);
            intent.putExtra("landStockInfo", stockInfo);

            // The intent sits in a LiveData that already holds it, so an observer receives it as
            // soon as it becomes active.
            final MutableLiveData<Intent> intentLiveData = new MutableLiveData<>();
            intentLiveData.setValue(intent);

            // 等fragment的view创建后下发数据
            final Fragment fragment = controller.getFragment();
            // Waits for the fragment's view lifecycle owner; the observer is bound to the
            // fragment, so it only hears while the fragment is at least started.
            final LiveData<LifecycleOwner> viewLifecycleLiveData = fragment.getViewLifecycleOwnerLiveData();
            viewLifecycleLiveData.observe(fragment, new Observer<LifecycleOwner>() {
                @Override
                public void onChanged(LifecycleOwner lifecycleOwner) {
                    if (PatchProxy.proxy(new Object[]{lifecycleOwner},
                            this, changeQuickRedirect, false, 60398,
                            new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Removes itself after the first emission, so only the first view owner is
                    // used.
                    viewLifecycleLiveData.removeObserver(this);

                    // Observing with the view owner delivers the intent once the view is started;
                    // this observer also removes itself, so onActivityResult with request 1 and
                    // RESULT_OK runs once.
                    intentLiveData.observe(lifecycleOwner, new Observer<Intent>() {
                        @Override
                        public void onChanged(Intent intent) {
                            if (PatchProxy.proxy(new Object[]{intent},
                                    this, changeQuickRedirect, false, 60399,
                                    new Class[]{Intent.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            intentLiveData.removeObserver(this);
                            fragment.onActivityResult(1, Activity.RESULT_OK, intent);
                        }
                    });
                }
            });
        } while (false);
    }

    @Override
    public int getUsingPageMenuId() {
        return usingPageMenuId;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev},
                Hexin.this, changeQuickRedirect, false, 60381,
                new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        // Any touch first collapses an expanded player, whether or not the touch is consumed
        // later.
        if (GlobalPlayerManager.getInstance(this).isExpanded()) {
            GlobalPlayerManager.getInstance(this).expandFixLayout(false);
        }
        // The Aime view model sees every touch before normal dispatch.
        if (aimeViewModel != null) {
            aimeViewModel.handleTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0],
                Hexin.this, changeQuickRedirect, false, 60374,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.debug(TAG, "finish");
        // super.finish() runs first, then stopApp; on the normal path onDestroy calls stopApp as
        // well.
        super.finish();
        stopApp();
    }

    @Override
    public Lifecycle getLifecycle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],
                Hexin.this, changeQuickRedirect, false, 60383,
                new Class[0], Lifecycle.class);
        if (result.isSupported) {
            return (Lifecycle) result.result;
        }
        // Every caller of getLifecycle receives this activity's FixBugLifecycle wrapper rather than the
        // default lifecycle.
        return FixBugLifecycle.wrap(this);
    }

    /**
     * 处理分屏跳转的intent
     */
    public void handleParallelIntent(@NonNull Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent},
                Hexin.this, changeQuickRedirect, false, 60366,
                new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // The analyser reads the frame id and the landscape flag from the intent.
            ParallelParamAnalyser analyser = new ParallelParamAnalyser(intent);
            int frameId = analyser.getFrameId();
            // -1 means the intent carried no frame, so nothing is executed.
            if (frameId == -1) {
                return;
            }
            EQAction action = new EQGotoFrameAction(frameId);
            action.setLandscape(analyser.isLandscape());
            // The screen-change info is replaced by an entry for the target frame before the
            // action runs; onResumeInternal passes it to the app frame, and clearScreenChangeInfo
            // drops it when another frame ends up on top.
            screenChangeStackInfo = new ScreenChangeStackInfo(frameId);
            // The frame's parameters come from those stored by ParallelStackManager.
            action.setParam(ParallelStackManager.getInstance().getFrameParam(frameId));
            MiddlewareProxy.executeAction(this, action);
        } catch (Exception e) {
            // Any exception is logged with its stack trace and reported to ParallelMonitor; the
            // jump is then abandoned.
            HXLog.logLogger().e(TAG, "Fail to get param " + android.util.Log.getStackTraceString(e));
            ParallelMonitor.getInstance().reportException(e);
        }
    }

    @Override
    public void onFragmentChanged(@NonNull FragmentManager fm, @NonNull Fragment fragment) {
        if (PatchProxy.proxy(new Object[]{fm, fragment},
                Hexin.this, changeQuickRedirect, false, 60360,
                new Class[]{FragmentManager.class, Fragment.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onFragmentChanged(fm, fragment);
        // After the fragment changes, the orientation is restored for the current frame id.
        restoreOrientation(MiddlewareProxy.getCurrentFrameId(), true, null);
    }

    @Override
    public void onTabSelected(int oldIndex, int newIndex) {
        if (PatchProxy.proxy(new Object[]{oldIndex, newIndex},
                Hexin.this, changeQuickRedirect, false, 60362,
                new Class[]{int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // A different index selects the tab, notifies the middleware, switches the tab and reports
        // a click for indices 0 to 4; other indices report nothing.
        if (oldIndex != newIndex) {
            MiddlewareProxy.selectTabIndex(newIndex);
            MiddlewareProxy.onTabSwitched();
            switchTab(newIndex);
            switch (newIndex) {
                case 0:
                    MiddlewareProxy.reportBehavior("af_sy_tab");
                    NewCBASUtil.Companion.getInstance().sendEventById("dbtab_shouye", Action.CLICK);
                    break;
                case 1:
                    MiddlewareProxy.reportBehavior("af_hq_tab");
                    NewCBASUtil.Companion.getInstance().sendEventById("dbtab_Quotate", Action.CLICK);
                    break;
                case 2:
                    MiddlewareProxy.reportBehavior("af_zx_tab");
                    NewCBASUtil.Companion.getInstance().sendEventById("dbtab_ziXuan", Action.CLICK);
                    break;
                case 3:
                    MiddlewareProxy.reportBehavior("af_news_tab");
                    NewCBASUtil.Companion.getInstance().sendEventById("dbtab_Info", Action.CLICK);
                    break;
                case 4:
                    MiddlewareProxy.reportBehavior("af_my_tab");
                    NewCBASUtil.Companion.getInstance().sendEventById("dbtab_my", Action.CLICK);
                    break;
                default:
                    break;
            }
        } else {
            // Reselecting the same index relies on tabUIManager, which only the old framework
            // creates, and tells TabWidgetControl with equal old and new index.
            tabUIManager.onTabReselected(oldIndex);
            TabWidgetControl.getInstance().notifyTabClick(oldIndex, newIndex);
        }
    }

    @Override
    public boolean hasPrivateFlag(int flag) {
        // True only when every bit of flag is set, so a flag of 0 always gives true.
        if ((privateFlags & flag) != flag) {
            return false;
        }
        return true;
    }

    public void clearScreenChangeInfo() {
        if (PatchProxy.proxy(new Object[0],
                Hexin.this, changeQuickRedirect, false, 60338,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Keeps the info only while controller 0's top frame equals its target page; for example
        // toPageId 10 with top frame 12 clears it. Without a UI manager or controller 0 it stays.
        if (screenChangeStackInfo != null && MiddlewareProxy.getUiManager() != null
                && MiddlewareProxy.getUiManager().getController(0) != null) {
            int componentId = MiddlewareProxy.getUiManager().getController(0).getTopFrameId();
            if (screenChangeStackInfo.getToPageId() != componentId) {
                screenChangeStackInfo = null;
            }
        }
    }

    @Override
    public boolean isStatePaused() {
        // 5 is set by pauseApp.
        return activityState.state == 5;
    }

    public void setDisplayMetrics(DisplayMetrics displayMetrics) {
        this.displayMetrics = displayMetrics;
    }

    @Override
    public boolean isStateResumed() {
        // 6 is set by onResumeInternal.
        return activityState.state == 6;
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0],
                Hexin.this, changeQuickRedirect, false, 60368,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // super.onBackPressed is never called, so back never finishes the activity through the
        // default path; only a present search view is told.
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getRuntimeDataManager();
        if (runtimeDataManager == null) {
            return;
        }
        // Without a search view the press has no effect here.
        if (runtimeDataManager.getSearchView() != null) {
            runtimeDataManager.getSearchView().calledWhenBackPress();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig},
                Hexin.this, changeQuickRedirect, false, 60333,
                new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        // The dp width is cached before super runs, so anything reacting inside super already sees
        // it.
        ParallelConfigurationUtils.updateWidth(newConfig.screenWidthDp);
        super.onConfigurationChanged(newConfig);
        HXLog.logLogger()
                .d(TAG, "onConfigurationChanged newConfig width: " + newConfig.screenWidthDp);
        // 重新设置分屏的状态
        ParallelUtils.setParallelState(ParallelWindowManager.getWindowMode());
        // Records the current window mode after the split-screen state has been updated.
        isParallelWindowVisible = ParallelWindowManager.getWindowMode();
        // Views receive the new configuration only when the display width really changed.
        dispatchConfigChange(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState},
                Hexin.this, changeQuickRedirect, false, 60298,
                new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // 必须要在onCreate的第一行调用
        ParallelStackManager.getInstance().addLeftActivity(Hexin.this);

        //判断用户是否登录或通过免登录验证，未登录则跳logo页面
        if (!PassportDataManager.INSTANCE.isLogin(Hexin.this)) {
            //跳转logo页面,直接finish
            gotoLogoFlag = true;
            // A redirected start is recorded as start type 1.
            AppBootHelper.getInstance().setStartType(1);
            // super.onCreate runs before the redirect, because the platform requires it even when
            // the activity finishes at once.
            super.onCreate(savedInstanceState);
            // Redirects and finishes; gotoLogoFlag makes onDestroy skip the release work.
            gotoLogoActivity();
            return;
        }
        // The privacy check runs before the rest of start-up.
        judgeAgreeProtocol();
        // Stamps START_TIME unless an earlier start already did.
        recordFirstStart();
        // Stored LCPU switch, read as false when missing.
        boolean isLCPU = SPUtils.getBoolean(Hexin.this, "sp_name_log_switch",
                "sp_key_lcpu_switch", false);
        isLcpuMode = com.evtanix.util.HexinUtils.isX86Device();
        // The normal path runs when the ignore check is set, or when the LCPU switch is off and
        // the device is either not x86 or x86 is supported. For example an x86 device without
        // support and the switch off takes the LCPU path; with the switch on any device takes it,
        // once, since that path clears the switch.
        if (!isLCPU && (!isLcpuMode || com.evtanix.util.HexinUtils.isX86Supported())
                || HexinUtils.isIgnoreCpuCheck()) {
            isLcpuMode = false;
            // 初始化异常处理
            ExceptionHandler.initExceptionHandler(getApplicationContext());
            // Requests a device passport with an empty id; the result is only logged as valid or
            // invalid.
            DeviceFingerPrintManager.getInstance().getPassportService().requestPassport("", (devicePassport) -> {
                if (PatchProxy.proxy(new Object[]{devicePassport},
                        null, changeQuickRedirect, true, 60389,
                        new Class[]{DevicePassport.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (devicePassport != null && devicePassport.isValid()) {
                    ElkLogUploadManager.logDebug("AM_DEVICE_FINGER", "device passport is valid");
                } else {
                    ElkLogUploadManager.logDebug("AM_DEVICE_FINGER", "device passport is invalid");
                }
            });
            // 性能采集
            if (CodeSwitch.getSwitchFlagWithDefault("switch_code_performance", true)) {
                // The performance monitor starts unless its code switch is turned off; the switch
                // defaults to true.
                PerformanceMonitorProxy.INSTANCE.startMonitor(getApplication());
            }
            //初始化语音助手
            initVoice();
            // 初始化android兼容性相关东西
            MiddlewareProxy.setHexin(Hexin.this);
            //初始化皮肤管理的application
            SkinLoaderHelper.getInstance(getApplicationContext()).applySkin();
            //初始化util包下内容
            initHexinUtils();
            // 初始化在线类覆盖插件
            initCoverageCollector();
            // super.onCreate runs only after the handler, skin helper, util package and coverage
            // collector have been set up.
            super.onCreate(savedInstanceState);

            // 判断是否被系统回收
            Boolean killed = CodeSwitch.getSwitchFlagWithDefault("switch_hexin_judge_killed", false);
            // The killed check applies only when its code switch is on; the switch defaults to
            // false.
            if (killed && isKilled(savedInstanceState)) {
                Log.infoLocal("AM_LOGIN", "hexinActivity is killed", true);
                // Flag 8 is set before the redirect to the logo page.
                addPrivateFlag(8);
                Log.debug("Hexin gotoLogoActivity", "gotoLogoActivity");
                gotoLogoFlag = true;
                gotoLogoActivity();
                return;
            }

            //注册消息通信的Handler
            handler = new AbstractHexin.TabHandler();
            // Both flags start false for a normal start.
            gotoLogoFlag = false;
            isRestarting = false;
            // activityState is created here; the lifecycle methods check it for null because the
            // other paths never create it.
            activityState = new ActivityState();

            // 预加载曲线配置
            initCurveCtrl();
            // 加载皮肤完成并初始化其它东西
            loadSkinDay();
            //监听Aime实体状态，只在HexinActivity中初始化一次
            AimeEntranceSupportUtils.startObserve();
            // The view model is bound to this activity; dispatchTouchEvent feeds it.
            aimeViewModel = AimeViewModel.getFromActivity(Hexin.this);
        } else {
            GlobalAppInfoManager.Companion.getInstance().loadGlobalAppInfo();
            // LCPU path: only the global app info, the start_x86 layout and the switch reset
            // happen, and the other lifecycle methods return early.
            isLcpuMode = true;
            super.onCreate(savedInstanceState);
            setContentView(R.layout.start_x86);
            // 关闭LCPU开关
            SPUtils.putBoolean("sp_name_log_switch", "sp_key_lcpu_switch", false);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0],
                Hexin.this, changeQuickRedirect, false, 60340,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.debug(TAG, "onDestroy");
        ElkLogUploadManager.logDebug("AM_VOICE_RADIO", "hexin activity destroy.");
        if (gotoLogoFlag) {
            // 已跳转Logo页面，未做初始化，不用释放
            super.onDestroy();
            ParallelStackManager.getInstance().removeLeftActivity(Hexin.this);
            return;
        }
        // HawkEye learns of the exit before super.onDestroy.
        HawkEyeManager.Companion.getInstance().onAppExit();
        super.onDestroy();
        // In LCPU mode only super.onCreate and setContentView ran, so only the stack entry is
        // released.
        if (isLcpuMode) {
            ParallelStackManager.getInstance().removeLeftActivity(Hexin.this);
            return;
        }
        // The normal path then updates the switch, clears the middleware's activity, stops the
        // app, closes Falcon and drops the static manager.
        SwitchInstanceForGoogle.updateSwitch(Hexin.this);
        MiddlewareProxy.setHexin(null);
        stopApp();
        Falcon.closeActivity();
        // getTabUIManager returns null from here on.
        setTabUIManager(null);
        // The forever-observer is removed by hand, since no lifecycle removes it.
        if (jumpHexinLiveData != null && jumpHexinObserver != null) {
            jumpHexinLiveData.removeObserver(jumpHexinObserver);
        }
        // The cookie WebView is destroyed and the field cleared.
        if (cookieWebView != null) {
            cookieWebView.destroy();
            cookieWebView = null;
        }

        // 清除掉记录的状态
        ParallelStackManager.getInstance().removeLeftActivity(Hexin.this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{keyCode, event},
                Hexin.this, changeQuickRedirect, false, 60328,
                new Class[]{int.class, KeyEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLowMemory() {
        if (PatchProxy.proxy(new Object[0],
                Hexin.this, changeQuickRedirect, false, 60342,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.debug("Hexin onLowMemory", "LowMemory");
        // super runs before the local cleanup.
        super.onLowMemory();
        // 释放非必要资源
        HxLogManager.getInstance().release();
        // 准备上传日志
        HxLogManager.getInstance().sendPendingLogs();
        // The image cache is cleared only when ImageLoader has been initialised.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().clearMemoryCache();
        }
        // Local logging stays off until initApp reads the switch again.
        com.evtanix.ifind.tool.log.Log.localLogEnabled = false;

    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent},
                Hexin.this, changeQuickRedirect, false, 60365,
                new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        android.util.Log.i("Start-JumpAty-Bundle", "Hexin.onNewIntent()\t" + intent.getExtras() + "\t" +
                intent.getData());
        long pushTemp = System.currentTimeMillis();
        Log.debug("Hexin", " onNewIntent start");
        // Without a login checkLoginOrGoto is called, but the intent is still handled below.
        boolean isUserLoggedIn = PassportDataManager.INSTANCE.isLogin(Hexin.this);
        if (!isUserLoggedIn) {
            //未登录状态
            //统一使用授权登录
            MiddlewareProxy.checkLoginOrGoto(Hexin.this);
        }
        // Request code 19 sends the intent to handleParallelIntent before anything else.
        if (HxBundleUtil.getIntFromIntentOrDefault(intent, "requestCode", 0) == 19) {
            handleParallelIntent(intent);
        }
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls, such as onResume's Falcon handling, see this
        // intent.
        setIntent(intent);
        // The scheme uri of the new intent replaces the stored one.
        parseSchemeData(intent);
        MiddlewareProxy.setCurrentActivity(Hexin.this);
        MiddlewareProxy.setUIManager(tabUIManager);
        // The intent is marked before PushMessageProcess receives it.
        intent.putExtra("isHexinForPush", true);
        // Does nothing once the first page has been shown.
        showFirstPage();
        // PushMessageProcess receives this activity both as the activity and as its listener,
        // together with the shared handler.
        PushMessageProcess.onNewIntent(Hexin.this, handler, intent, Hexin.this);
        Log.debug(TAG, " onNewIntent end : " + String.valueOf(System.currentTimeMillis() - pushTemp));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{item},
                Hexin.this, changeQuickRedirect, false, 60330,
                new Class[]{MenuItem.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // A null item counts as handled.
        if (item == null) {
            return true;
        }
        // The click is recorded against the current frame id when behaviour analysis exists.
        final UserBehaviorAnalysis analysis = MiddlewareProxy.getBehaviorAnalysis();
        if (analysis != null) {
            analysis.recordItemClick(item.getItemId(), MiddlewareProxy.getCurrentFrameId());
        }
        item.getItemId();
        // The menu item is handled for the page menu chosen in onPrepareOptionsMenu.
        if (tabUIManager != null) {
            tabUIManager.handleMenuItemSelected(usingPageMenuId, item);
        }
        // Every non-patched call reports the item as handled.
        return true;
    }

    @Override
    public void onOptionsMenuClosed(Menu menu) {
        if (PatchProxy.proxy(new Object[]{menu},
                Hexin.this, changeQuickRedirect, false, 60331,
                new Class[]{Menu.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onOptionsMenuClosed(menu);
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0],
                Hexin.this, changeQuickRedirect, false, 60336,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.debug(TAG, "onPause");
        // In the new UI framework pausing is set before super.onPause.
        if (HexinUtils.isNewUiFrame()) {
            MiddlewareProxy.setPausing(true);
        }
        super.onPause();
        // LCPU mode stops after super.
        if (isLcpuMode) {
            return;
        }
        // 给线程设置权重。
        MiddlewareProxy.setPausing(true);
        // Pausing stays true until the end of this method, where it is cleared again.
        ServiceDieLogManager.record("hexin onpause");
        pauseApp();
        // Listeners receive state 5, set by pauseApp just before.
        if (activityState != null) {
            ActivityLifeCycleManager.notifyListeners(Hexin.this, activityState.state);
        }
        // Pending logs are sent only when the activity is not finishing; a finishing activity goes
        // through exitApp instead.
        if (!isFinishing()) {
            HxLogManager.getInstance().sendPendingLogs();
        }
        // Below Android S the home-key receiver is unregistered; a failure is logged and ignored.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            try {
                unregisterReceiver(homeKeyReceiver);
            } catch (Exception e) {
                Log.printStackTrace(e);
            }
        }
        // A finishing activity exits the app here.
        if (isFinishing()) {
            exitApp();
            ServiceDieLogManager.record("hexin onpause isFinish");
        }
        ServiceDieLogManager.record("hexin onpause--2");

        // The gravity sensor is unregistered on every pause.
        GravitySensorManager.unregister();

        MiddlewareProxy.setPausing(false);
        // 保存视频播放状态
        if (GlobalPlayerManager.getInstance(this).isAnyPlaying()) {
            Log.debug("GlobalPlayerManager", "Hexin onSavePlayer");
            GlobalPlayerManager.getInstance(this).onSavePlayerView();
        }
        // Float popups that allow it are hidden when leaving.
        FloatWindowController.getInstance().hidePopupIfAllowed();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasCapture ? (byte) 1 : (byte) 0)},
                Hexin.this, changeQuickRedirect, false, 60382,
                new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onPointerCaptureChanged(hasCapture);
    }

    @Override
    public void onPostResume() {
        if (PatchProxy.proxy(new Object[0],
                Hexin.this, changeQuickRedirect, false, 60332,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPostResume();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{menu},
                Hexin.this, changeQuickRedirect, false, 60329,
                new Class[]{Menu.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        Log.debug(TAG, "onPrepareOptionsMenu");
        // The menu is handed to the base class before the page menu is refreshed.
        setMenu(menu);
        AbstractUIManager uiManager = Hexin.tabUIManager;
        if (uiManager != null) {
            // The UI manager returns the page menu id to use from now on.
            usingPageMenuId = uiManager.refreshPageMenu(usingPageMenuId);
        }

        // For menu id 5201 false is returned, so the options menu is not shown.
        if (usingPageMenuId == 5201) {
            return false;
        }
        // Below Ice Cream Sandwich true is returned without calling super.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return true;
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{requestCode, permissions, grantResults},
                Hexin.this, changeQuickRedirect, false, 60376,
                new Class[]{int.class, String[].class,
                        int[].class}, Void.TYPE).isSupported) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission library receives the results after super.
        HeXinCheckPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0],
                Hexin.this, changeQuickRedirect, false, 60343,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.debug(TAG, "onRestart");
        super.onRestart();
        // LCPU mode stops after super.
        if (isLcpuMode) {
            return;
        }

        // Restores the managers with showWnd true, then tells listeners the state restoreManagers
        // set.
        restoreManagers(true);
        if (activityState != null) {
            ActivityLifeCycleManager.notifyListeners(Hexin.this, activityState.state);
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0],
                Hexin.this, changeQuickRedirect, false, 60345,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // The current privacy dialog is shown again on every resume, in every mode.
        PrivacyDialogFactory.showCurrentDialog(this, null);
        if (isLcpuMode) {
            return;
        }
        // A resume after the first page has been shown counts as a hot start and gets a time stamp
        // for recordHotStart.
        final boolean isResumeProcess = CommonDataManager.getData(CommonDataManager.FIRST_PAGE_SHOW,
                false);
        if (isResumeProcess) {
            CommonDataManager.putData(CommonDataManager.HOT_START_TIME, System.currentTimeMillis());
        }
        // The call float is shown again on each resume.
        SuperCallUtil.showCallFloat(Hexin.this);
        ServiceDieLogManager.record("hexin onresume");
        // Only on later resumes: without a CommunicationService, resources and communication are
        // initialised again; with a service whose connection check fails, the server is
        // reconnected.
        if (isResumeProcess && hasResumed) {
            CommunicationService thiz = CommunicationService.getInstance();
            if (thiz == null) {
                ElkLogUploadManager.logDebug("AM_LOGIN",
                        "Hexin.onResume(): CommunicationService is null.");
                Log.infoLocal("Hexin", " hexin onresume CommunicationService ==null &&" +
                        " communicationservice linking", true);
                AppEntryHolder.getAppFrame().initRes();
                CommunicationLinkManager.getInstance().initCommunication(this);
            } else if (!thiz.checkConnection()) {
                ElkLogUploadManager.logDebug("AM_LOGIN",
                        "Hexin.onResume(): session is not exist, do reconnect work.");
                // 会话不存在，尝试重连
                thiz.reconnectServer();
            }
        }
        // 本次应用启动到第一次onResume时，不需要处理
        if (!hasResumed) {
            // Marks the first resume as done.
            hasResumed = true;
        }
        // 切换回前台，恢复视频小浮窗播放
        Log.debug("GlobalPlayerManager", "Hexin onRecoverPlayer");
        // The video float is recovered after the pause saved it.
        GlobalPlayerManager.getInstance(this).onRecoverPlayerView(this);

        // Below Android S the home-key receiver is registered on every resume and unregistered on
        // every pause.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            homeKeyReceiver = new HomeKeyEventBroadCastReceive();
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            registerReceiver(homeKeyReceiver, intentFilter);
        }
        // showUi is always true, so listeners are always notified after onResumeInternal.
        final boolean showUi = true;
        onResumeInternal(showUi);
        if (showUi) {
            if (activityState != null) {
                ActivityLifeCycleManager.notifyListeners(Hexin.this, activityState.state);
            }
        }
        if (handler != null) {
            // Three seconds later the screen height is recomputed; exceptions are printed and
            // logged.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0],
                            this, changeQuickRedirect, false, 60392,
                            new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    try {
                        MiddlewareProxy.getScreenHeight(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.debug("Hexin", "MiddlewareProxy.getEfficientHeight():" + e.toString());
                    }
                }
            }, 3000);
        }
        // The super-call login state is checked and reconnected when needed.
        refreshSupercallState();

        // The notification state is synced on every resume.
        PushConnectThirdJar.getInstance().syncNotificationState();

        // Falcon handles the current intent, which onNewIntent may have replaced; then the hot
        // start time is recorded.
        if (getIntent() != null) {
            FalconJumpClient.getInstance().handleFalconIntent(getIntent());
        }

        // 记录热启动时间
        recordHotStart(isResumeProcess);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState},
                Hexin.this, changeQuickRedirect, false, 60341,
                new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSaveInstanceState(outState);
        Log.debug(TAG, "onSaveInstanceState");
        // isKilled reads this flag back when the activity is recreated from the bundle.
        outState.putBoolean(SaveStateKey.KILLED_KEY, true);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0],
                Hexin.this, changeQuickRedirect, false, 60352,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.debug(TAG, "Hexin -> onStart ->  ");
        // LCPU mode only calls super.
        if (isLcpuMode) {
            super.onStart();
            return;
        } else {
            // The communication service, when present, is told of the screen state before
            // super.onStart.
            final CommunicationService communicationService = CommunicationService.getInstance();
            if (communicationService != null) {
                Log.warn("AppNetOperationManager", "Hexin activityStateChangeNotify false");
                communicationService.onScreenStateChanged(false, true);
            }
        }
        super.onStart();

        if (activityState != null) {
            // Listeners receive the previous state before it becomes 3.
            ActivityLifeCycleManager.notifyListeners(Hexin.this, activityState.state);
            activityState.state = 3;
        }
        // The HTTP cache is installed on each start.
        HttpTools.installCache(getApplicationContext());
        // Super call, voice assistant and split listener are started here and released again in
        // onStop.
        SuperCallUtil.onAppStart();
        // 语音的Activity注册
        VoiceAssistantManager.getInstance().init(this);

        // 注册双屏监听事件
        registerSplitListener();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0],
                Hexin.this, changeQuickRedirect, false, 60355,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.debug(TAG, "onStop");

        // LCPU mode only calls super.
        if (isLcpuMode) {
            super.onStop();
            return;
        }
        // The toast is cancelled and the tab manager stopped before the ping check.
        hideToast();
        if (tabUIManager != null) {
            tabUIManager.onStop();
        }
        CommunicationService thiz = CommunicationService.getInstance();
        /* 通讯服务存在时，按开关发送ping记录 */
        if (thiz != null) {
            RuntimeDataManager runtimeManager = MiddlewareProxy.getRuntimeDataManager();
            // A ping is recorded only when no relogin or restore is pending and the function
            // manager's "ping_record_available" is non-zero; with no function manager nothing is
            // recorded.
            if (runtimeManager == null || !runtimeManager.isNeedRelogin() && !runtimeManager.isNeedRestore()) {
                FunctionManager functionManager = MiddlewareProxy.getFunctionManager();
                boolean record = false;
                if (functionManager != null) {
                    record = functionManager.getInt("ping_record_available", 0) != 0;
                }
                if (record) {
                    thiz.recordPingSpeed();
                }
            }
        } else {
            Log.debug(TAG, "CommunicationService is null ");
        }
        super.onStop();
        if (activityState != null) {
            // State 4 is set and passed to the listeners directly.
            activityState.state = 4;
            ActivityLifeCycleManager.notifyListeners(Hexin.this, 4);
        }
        // Voice assistant and split listener are released, matching onStart.
        VoiceAssistantManager.getInstance().release();
        removeSplitListener();
    }

    @Override
    public void onUserInteraction() {
        if (PatchProxy.proxy(new Object[0],
                Hexin.this, changeQuickRedirect, false, 60346,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each user interaction makes this activity current and re-registers its UI manager with
        // the app frame.
        MiddlewareProxy.setCurrentActivity(Hexin.this);
        AppEntryHolder.getAppFrame().registerUIManager(getUIManager());
        super.onUserInteraction();
    }

    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{requestCode, resultCode, data},
                Hexin.this, changeQuickRedirect, false, 60335,
                new Class[]{int.class, int.class, Intent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (boolean) result.result;
        }

        // The handlers are tried in order and the first one that returns true stops the chain;
        // false then means handled, and true comes back only when none of them handled the result.
        if (!NoViewActivityManager.getInstance().handleActivityResult(requestCode, resultCode, data) &&
                !NoViewPDFActivityManager.getInstance().onActivityResult(requestCode, resultCode, data) &&
                !PushMessageProcess.processJumpIntent(Hexin.this, data, Hexin.this)
                && !PushMessageProcess.processVersionUpdateIntent(data, Hexin.this)
                && !PushMessageProcess.processIstrategyIntent(Hexin.this, data, Hexin.this)) {
            return true;
        } else {
            return false;
        }
    }

    public AndroidAppFrame getAndroidAppFrame() {
        // Null unless the app frame is an AndroidAppFrame.
        if (appFrame == null || !(appFrame instanceof AndroidAppFrame)) {
            return null;
        }
        return (AndroidAppFrame) appFrame;
    }

    public ViewGroup getContentView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],
                Hexin.this, changeQuickRedirect, false, 60370,
                new Class[0], ViewGroup.class);
        if (result.isSupported) {
            return (ViewGroup) result.result;
        }
        // The window's android.R.id.content view.
        return (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
    }

    @Override
    public boolean isActivityAvailable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],
                Hexin.this, changeQuickRedirect, false, 60386,
                new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        // Depends on activityState, which exists only on the normal start path.
        return activityState.isAvailable();
    }

    public DisplayMetrics getDisplayMetrics() {
        return displayMetrics;
    }

    public Handler getHandler() {
        return handler;
    }

    @Override
    public TabUIManager getPortraitUIManager2() {
        return tabUIManager;
    }

    @Override
    public boolean shouldShowPushDialog() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],
                Hexin.this, changeQuickRedirect, false, 60377,
                new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        // Push dialogs show only in resumed state 6.
        return getActivityStateValue() == 6;
    }

    public long getStartTime() {
        return startTime;
    }

    @Override
    public void onOrientationChanged(int tag) {
        if (PatchProxy.proxy(new Object[]{tag},
                Hexin.this, changeQuickRedirect, false, 60363,
                new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same handling as onOrientationChangedWithParam: only tag 0 switches to landscape.
        if (tag == 0) {
            ScreenChangeManager.getInstance().onChangeToLandscape();
        }
    }

    public Handler getPushHandler() {
        return handler;
    }

    @Override
    public void onPushMessage(Message msg) {

    }

    @Override
    public void setKeepOrientation(boolean keepOrientation) {

    }

    @Override
    public void onPushProcessStart() {
        // A push jump opens its pages through this activity's UI manager.
        if (appFrame instanceof AndroidAppFrame) {
            ((AndroidAppFrame) appFrame).registerUIManager(tabUIManager);
        }
    }

    @Override
    public void onPushProcessEnd() {
    }

    @Override
    public void onScreenChangeStackInfo(ScreenChangeStackInfo screenChangeStackInfo) {
        setScreenChangeStackInfo(screenChangeStackInfo);
    }

    @Override
    public PortraitUIManager getPortraitUIManager() {
        return tabUIManager;
    }

    /**
     * The callback handed to ScreenChangeManager.changeOrientation: a page view parked while the
     * orientation changes is added to the content frame when the new configuration arrives.
     */
    private final class ScreenChangeView implements AbstractHexin.OnConfigurationChanged {
        /**
         * View parked by displayController while an orientation change is pending; null when
         * nothing waits.
         */
        private View pendingView;

        void setPendingView(View view) {
            pendingView = view;
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            View view = pendingView;
            // Cleared before adding, so each parked view is added at most once.
            pendingView = null;
            // The view is skipped when it already has a parent, for example when it was placed
            // elsewhere meanwhile, or when contentFrame is gone.
            if (view != null && contentFrame != null && view.getParent() == null) {
                contentFrame.removeAllViews();
                contentFrame.addView(view);
            }
        }
    }

    /**
     * Shows controllers whose root view goes straight into contentFrame, through
     * displayController; the private constructor means only Hexin creates it.
     */
    public final class LegacyDisplayer implements UIDisplayer {

        private LegacyDisplayer() {
        }

        @Override
        public void switchController(final UIController controller, UIController lastController,
                int animationType) {
            if (PatchProxy.proxy(new Object[]{controller, lastController, animationType},
                    this, changeQuickRedirect, false, 60414,
                    new Class[]{UIController.class, UIController.class, int.class},
                    Void.TYPE).isSupported) {
                return;
            }
            // A null controller fails here with a NullPointerException before any view is touched.
            Objects.requireNonNull(controller);
            displayController(controller, animationType);
        }

        @Override
        public void hideController(final UIController dialog) {
            if (PatchProxy.proxy(new Object[]{dialog},
                    this, changeQuickRedirect, false, 60415,
                    new Class[]{UIController.class}, Void.TYPE).isSupported) {
                return;
            }
            // Hiding is not supported by this displayer; dialogs go through Hexin.hideController.
            throw new UnsupportedOperationException();
        }
    }

    /**
     * 翻转动画
     */
    public final class DisplayNextView implements Animation.AnimationListener {

        /**
         * Page to add once the first half of the rotation ends.
         */
        private final UIController controller;
        private final int animationType;

        public DisplayNextView(UIController controller, int animationType) {
            this.controller = controller;
            this.animationType = animationType;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (PatchProxy.proxy(new Object[]{animation},
                    this, changeQuickRedirect, false, 60412,
                    new Class[]{Animation.class}, Void.TYPE).isSupported) {
                return;
            }
            // The swap is posted to contentFrame, so it runs after this animation callback has
            // returned.
            contentFrame.post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0],
                            this, changeQuickRedirect, false, 60413,
                            new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    float centerX = (float) contentFrame.getWidth() / 2.0f;
                    float centerY = (float) contentFrame.getHeight() / 2.0f;
                    Animation rotateAnimation = null;

                    // The root view is detached from whatever parent it has.
                    View controllerView = controller.getRootView();
                    ViewGroup controllerParent = (ViewGroup) controllerView.getParent();
                    if (controllerParent != null) {
                        controllerParent.removeView(controllerView);
                    }
                    // The root view is read again and checked for null before it is added.
                    ViewGroup controllerView1 = controller.getRootView();
                    if (controllerView1 != null && contentFrame != null) {
                        // contentFrame is emptied and the page added to fill it.
                        contentFrame.removeAllViews();
                        contentFrame.addView(controllerView1, new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    }

                    // Type 1 turns in from 270 to 360 and type 2 from 90 to 0, completing the turn
                    // started by startRotateAnimation.
                    if (animationType == 1) {
                        rotateAnimation = new Rotate3dAnimation(270.0f, 360.0f, centerX, centerY,
                                0.0f, false);
                    } else if (animationType == 2) {
                        rotateAnimation = new Rotate3dAnimation(90.0f, 0.0f, centerX, centerY, 0.0f,
                                false);
                    }
                    // Any other type adds the page without a second half.
                    if (rotateAnimation != null) {
                        rotateAnimation.setDuration(500);
                        rotateAnimation.setFillAfter(true);
                        rotateAnimation.setInterpolator(new DecelerateInterpolator());
                        contentFrame.startAnimation(rotateAnimation);
                    }
                }
            });
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }
    }

    /**
     * 保存状态使用的key
     */
    public interface SaveStateKey {
        /**
         * Written as true by onSaveInstanceState and read by isKilled.
         */
        String KILLED_KEY = "killed";
    }
}
