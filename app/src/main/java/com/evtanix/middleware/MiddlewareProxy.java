package com.evtanix.middleware;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import build.hexin.pulltorefresh.library.PullToRefreshBase;
import com.evtanix.android.HXNetworkManager;
import com.evtanix.android.activity.ThemeManager;
import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.base_common_util.IChangeToLandListener;
import com.evtanix.android.biz_quote.charts.curve.CloudBuyInfo;
import com.evtanix.android.biz_quote.core.QuotePeriodManager;
import com.evtanix.android.component.FontSettingLayout;
import com.evtanix.android.component.firstpage.FirstpageUnReadManager;
import com.evtanix.android.component.firstpage.feedconfig.FirstpageFeedNodeManager;
import com.evtanix.android.component.market.net.StockInfoComplete;
import com.evtanix.android.component.market.net.StockSearcher;
import com.evtanix.android.component.moretools.SpecialToolConfigManager;
import com.evtanix.android.component.selfCode.AddSelfHeadManager;
import com.evtanix.android.component.selfCode.tableHead.request.AddSelfHeadUpClient;
import com.evtanix.android.component.selfcode.SelfCodeConfig;
import com.evtanix.android.component.selfcode.manager.SelfCodeCustomGroupManager;
import com.evtanix.android.component.supercall.model.item.IMGroupItem;
import com.evtanix.android.component.switchserver.HttpOrHttpsSwitch;
import com.evtanix.android.component.tingpai.TingPaiManager;
import com.evtanix.android.pushservice.Client;
import com.evtanix.android.pushservice.PushManager;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.theme.ThemeMarkHandler;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.android.ui.Page;
import com.evtanix.android.ui.UIFrameUtils;
import com.evtanix.android.ui.framework.AbstractUIControllerFactory;
import com.evtanix.android.ui.framework.AbstractUIManager;
import com.evtanix.android.ui.framework.PortraitUIManager;
import com.evtanix.android.ui.framework.IControllerFactory;
import com.evtanix.android.ui.framework.TabUIManager;
import com.evtanix.android.ui.listener.OnGotEntryStatusListener;
import com.evtanix.android.ui.listener.OnPhoneNumChargeListener;
import com.evtanix.android.ui.parallel.ParallelMonitor;
import com.evtanix.android.uiframe.page.UIControllerParamTransfer;
import com.evtanix.android.view.HXToast;
import com.evtanix.android.view.SlidingView;
import com.evtanix.app.AppEntryHolder;
import com.evtanix.app.EQScreenManager;
import com.evtanix.app.FunctionManager;
import com.evtanix.app.RuntimeDataManager;
import com.evtanix.app.ScreenOrientationChangeListener;
import com.evtanix.app.URLParse;
import com.evtanix.app.event.EQActionExecutor;
import com.evtanix.app.event.action.EQGotoUnknownFrameAction;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.b2c.android.fingerprint.DeviceFingerPrintManager;
import com.evtanix.b2c.android.fingerprint.DevicePassportService;
import com.evtanix.common.component.dragableEditView.pagequeue.RouterUtils;
import com.evtanix.common.component.web.core.DomainDataManager;
import com.evtanix.common.net.ServerInfo;
import com.evtanix.commonservice.approvider.provider.CommunicationStatusChangeListener;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.evmelin.logintool.EvmeLinMiddlewareProxy;
import com.evtanix.exception.QueueFullException;
import com.evtanix.exception.handler.DeviceInfoKeys;
import com.evtanix.exception.handler.ExceptionLogHelper;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.component.view.HxAuthDialogManager;
import com.evtanix.hexinuilib.component.view.IMutiMotion;
import com.evtanix.hexinuilib.component.view.TabWidget;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.hexinuilib.util.HxViewUtil;
import com.evtanix.hexinuilib.widget.keyboard.HexinCommonSoftKeyboard;
import com.evtanix.hexinuilib.widget.title.TitleBar;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.ifind.android.AbstractHexin;
import com.evtanix.ifind.android.AppStartInitCtrl;
import com.evtanix.ifind.android.CommunicationService;
import com.evtanix.ifind.android.Hexin;
import com.evtanix.ifind.android.HexinPushManager;
import com.evtanix.ifind.android.JumpFromOtherAppReceiver;
import com.evtanix.ifind.android.TabActivity;
import com.evtanix.ifind.android.UserBehaviorAnalysis;
import com.evtanix.ifind.android.module.StockGroupInfo;
import com.evtanix.ifind.android.net.NetWorkStatusObservable;
import com.evtanix.ifind.android.wxapi.WXUtil;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.biz.common_utils.FileConfig;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.DialogFactory;
import com.evtanix.ifind.fileupdate.FileUpdateCtrl;
import com.evtanix.ifind.function.FunctionSwitchControl;
import com.evtanix.ifind.istrategymodule.util.parse.HXStrategyMessageManage;
import com.evtanix.ifind.jgb.authmanager.HXAuthorManager;
import com.evtanix.ifind.login.UserInfo;
import com.evtanix.ifind.login.UserInfoManager;
import com.evtanix.ifind.market.MarketUtil;
import com.evtanix.ifind.market.detail.TTOPageParser;
import com.evtanix.ifind.market.detail.cloudstorage.CloudDownPushUtils;
import com.evtanix.ifind.market.detail.manager.MarketStateManager;
import com.evtanix.ifind.market.detail.manager.StockInfoManager;
import com.evtanix.ifind.market.detail.manager.StockListCacheManager;
import com.evtanix.ifind.market.detail.manager.selfcode.SelfStockManager;
import com.evtanix.ifind.market.detail.model.cache.MobileDataCache;
import com.evtanix.ifind.market.detail.view.TTOFirstScreenParseManager;
import com.evtanix.ifind.market.manager.TradingDateParse;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.share.ShareComplete;
import com.evtanix.ifind.share.ShareConfigManager;
import com.evtanix.ifind.share.WeiXinShare;
import com.evtanix.ifind.share.model.JumpFromOtherAppDataMode;
import com.evtanix.ifind.start.monitor.AppBootHelper;
import com.evtanix.ifind.tool.CommonDataManager;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.StockListManager;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQBackAction;
import com.evtanix.ifind.tool.action.EQExitappAction;
import com.evtanix.ifind.tool.action.EQGotoActivityAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.action.EQIntentStruct;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.auth.SetCookieBean;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.ifind.tool.bean.istrategybean.MyModelPageBaseInfo;
import com.evtanix.ifind.tool.bean.node.EQBaseNode;
import com.evtanix.ifind.tool.bean.node.EQNodeManager;
import com.evtanix.ifind.tool.bean.node.EQPageNode;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.param.EQRunTimeParam;
import com.evtanix.ifind.tool.bean.struct.EQWebViewListStruct;
import com.evtanix.ifind.tool.bean.tto.IStockType;
import com.evtanix.ifind.tool.bean.tto.SpeedTester;
import com.evtanix.ifind.tool.callback.MethodCallback;
import com.evtanix.ifind.tool.common.cache.ctrl.CacheCtrl;
import com.evtanix.ifind.tool.constants.ProtocalDef;
import com.evtanix.ifind.tool.data.StockInfo;
import com.evtanix.ifind.tool.data.TitleLabelListStruct;
import com.evtanix.ifind.tool.hardware.HardwareInfo;
import com.evtanix.ifind.tool.log.HxLogManager;
import com.evtanix.ifind.tool.log.config.CodeSwitch;
import com.evtanix.ifind.tool.log.item.ResponseTimeLog;
import com.evtanix.ifind.tool.log.model.LogConfig;
import com.evtanix.ifind.tool.log.model.UploadLogBean;
import com.evtanix.ifind.tool.manager.EngineCodeManager;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.tool.util.FileManager;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.LoginDirectPageHelper;
import com.evtanix.ifind.tool.util.ParserDateFormat;
import com.evtanix.ifind.tool.util.ResFinder;
import com.evtanix.ifind.tool.util.ScreenUtils;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.evtanix.ifind.tool.util.gson.GsonUtil;
import com.evtanix.ifind.weituo.firstpage.WeituoOfflineManager;
import com.evtanix.ifind.weituo.wtmodule.WTModuleManager;
import com.evtanix.ifind.weituo.wtmodule.WTModuleSwitchUtils;
import com.evtanix.interfacemoudle.proxy.callback.OnMultiActivityActionListener;
import com.evtanix.interfacemoudle.proxy.callback.StatusBarInterface;
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener;
import com.evtanix.interfacemoudle.proxy.callback.fileupdate.OnFileLoadSucceedListener;
import com.evtanix.interfacemoudle.proxy.callback.selfcode.SelfStockChangeListener;
import com.evtanix.lib.communication.request.RequestParams;
import com.evtanix.middleware.data.realdata.RealDataManager;
import com.evtanix.middleware.database.DatabaseService;
import com.evtanix.middleware.session.AuthNetWorkClientTask;
import com.evtanix.middleware.session.AuthProcessListener;
import com.evtanix.middleware.session.CommunicationManager;
import com.evtanix.router.PageStackController;
import com.evtanix.middleware.session.HangqingConfigManager;
import com.evtanix.middleware.session.RequestEmitter;
import com.evtanix.middleware.session.RequestManager;
import com.evtanix.middleware.session.process.RequestParam;
import com.evtanix.middleware.session.process.RequestProcessorHolder;
import com.evtanix.middleware.upgrade.MiniDataHeadVersionSwitch;
import com.evtanix.middleware.user.IExtraUserInfoDao;
import com.evtanix.middleware.user.impl.ExtraUserInfoDaoImpl;
import com.evtanix.permissionlibrary.PermissionRequestManager;
import com.evtanix.plat.android.LandscapeActivity;
import com.evtanix.quotes.core.config.NewTTOConfig;
import com.evtanix.quotes.core.templatemodule.function.QuoteFunctionMenuTemplateManager;
import com.evtanix.router.frame.UIController;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.Log;
import com.evtanix.util.floatview.FloatWindowController;
import com.evtanix.util.rsapublickey.RSAKeyManager;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.moshi.Types;
import com.wearable.WConnectionManager;
import com.zenvivo.android.b2c.privacy.plugin.sdk.PrivacyProxy;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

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

    /**
     * Set by a list page once its manual refresh button has sent the request again (the HK main
     * board list clears it).
     */
    public static void setNeedRefresh(boolean refresh) {
        needRefresh = refresh;
    }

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
        Map<String, Object> map = HXAuthorManager.getInstance().authorize(authorType, needRetry, listener, false, true);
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
                        MiddlewareProxy.checkEntryStatusInner(activity, true, listener);
                        return;
                    }
                    MiddlewareProxy.checkEntryStatusInner(activity, false, listener);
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
        return dataManager != null ? dataManager.getSubTitleLabels() : null;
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
            service.request(requestParam.getFrameId(), pageid,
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
        if (stockInfo != null && StockInfoManager.getInstance().isValidStock(stockInfo)) {
            // The in-memory cache is updated synchronously before the database write, so readers
            // of the cache see the stock at once.
            StockListCacheManager cacheManager = stockListCacheManager;
            if (cacheManager != null) {
                cacheManager.updateCache(stockInfo);
                stockListCacheManager.saveStock(stockInfo);
            }
            // 非主线程且不要求另起线程时直接写库，否则交给线程池
            if (Looper.getMainLooper() != Looper.myLooper() && !multiThread) {
                DatabaseService service = databaseService;
                if (service != null) {
                    service.saveStockInfo(stockInfo);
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
                            MiddlewareProxy.databaseService.saveStockInfo(stockInfo);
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
        if (loginProxy.needsUserInfoRefresh()) {
            LoginDirectPageHelper.INSTANCE.setListener(new LoginDirectPageHelper.OnLoginResultListener() {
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
            loginProxy.sendEqAction(new EQGotoActivityAction(1, 0, false));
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
            return dataManager.getCfgTitleLabelList();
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
                HardwareInfo hardwareInfo = HardwareInfo.INSTANCE;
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
        Log.info("MiddlewareProxy", "getHdInfo: macinfo" + cachedText);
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
            service.requestData(requestParam.getFrameId(), pageid, instanceid, requestText);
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
        requestWithExtParams(frameid, pageid, instanceid, requestText,
                requestInBackground, isAutoRequest, isNeedWaitAck, requestType, null);
    }

    public static final int MAX_STATE_CODE = 32;

    private static final String NET_TAG = "net";

    private static final String EMPTY_VALUE = "--";

    public static final int FLAG_NONE = 0;

    public static final int FLAG_ONE = 1;

    public static final int FLAG_TWO = 2;

    private static final int[] gctStockColor = {-16777216, -16734040, -16711936, -16711681, -11250433, -11206828,
            -11206657, -5767168, -5723992, -3618616, -65536, -43948, -43777, -256, -172, -1};

    private static final HashMap<Integer, String> cache = new HashMap<>();

    private static boolean isInitialized;

    public static int counterP;

    private static int entryStatusRequestId;

    public static void checkEntryStatusInner(final Activity activity, boolean isIFinDUser,
            final OnGotEntryStatusListener statusListener) {
        // Every public method starts with this PatchProxy hook. When an installed patch reports
        // the call as supported, the patch's result is used and the body below never runs. The
        // numeric id and the Class array must stay matched to this method's signature.
        if (PatchProxy.proxy(new Object[]{activity, new Byte(isIFinDUser ? (byte) 1 : (byte) 0), statusListener}, null,
                changeQuickRedirect, true, 105294,
                new Class[]{Activity.class, boolean.class, OnGotEntryStatusListener.class}, void.class).isSupported) {
            return;
        }
        Log.debug("MiddlewareProxy", "checkEntryStatusInner(), isIFinDUser:" + isIFinDUser);
        // Non-IFinD users get a tip and no request is sent, so the listener is never called for
        // them.
        if (!isIFinDUser) {
            showLoginRequiredDialog();
            return;
        }
        String url = resolveServerUrl("real_name_entry_get_status");
        List list = new ArrayList<>();
        list.add(new BasicNameValuePair("account", getUserName()));
        // cancel the previous status request before sending a new one
        EQHttpManager.cancelHttpRequest(entryStatusRequestId);
        showProgress();
        // The id is kept so the next call can cancel this request. The timeout is 8000, and the
        // account and cookie are read at send time.
        entryStatusRequestId = EQHttpManager.sendPost(new EQHttpReqContent("real_name_entry_get_status", url), list,
                8000, getLoginCookie(), new IHttpNofity() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void NotifyHttpFinish(int nIndex, Object ret, int nStatusCode) {
                // Primitive arguments are boxed into the args array and their primitive types
                // listed separately, so the patch hook can find the matching signature. The first
                // and third slots share int.class.
                Object[] args = {new Integer(nIndex), ret, new Integer(nStatusCode)};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                Class[] paramTypes = new Class[3];
                Class intType = paramTypes[0] = int.class;
                paramTypes[1] = Object.class;
                paramTypes[2] = intType;
                if (PatchProxy.proxy(args, this, redirect, false, 105433, paramTypes, void.class).isSupported) {
                    return;
                }
                // The waiting dialog is dismissed for every response, including non-200 codes and
                // JSON failures, so it never stays open after the request finishes.
                MiddlewareProxy.cancelProgressDialog();
                // A non-200 status or a non-String body ends silently. The listener gets neither
                // onGotStatus nor onResult in that case.
                if (nStatusCode == 200 && ret instanceof String) {
                    try {
                        JSONObject object = new JSONObject((String) ret);
                        String errCode = object.optString("errcode");
                        String errMsg = object.optString("errmsg");
                        JSONObject data = object.optJSONObject("data");
                        // A missing or non-"0" errcode, or a missing data object, counts as
                        // failure. The server's errmsg is shown as a toast, which may be empty,
                        // and the listener gets onResult(false).
                        if (!"0".equals(errCode) || data == null) {
                            ToastUtil.showToast(MiddlewareProxy.getAppContext(), errMsg, 2000);
                            OnGotEntryStatusListener listener = statusListener;
                            if (listener != null) {
                                listener.onGotEntryStatus(false);
                            }
                            return;
                        }
                        String status = data.optString("status");
                        android.util.Log.i("MiddlewareProxy", "checkEntryStatus:" + status);
                        OnGotEntryStatusListener listener = statusListener;
                        if (listener != null) {
                            // onGotStatus always receives the raw server status before it is
                            // mapped, including values the switch does not recognize.
                            listener.onGotEntryError(status);
                        }
                        // map the server status to the local handling case
                        int statusType = -1;
                        // Example: a server status of "2" becomes 0, the only case that reports
                        // success. "0" and "3" become 1 and 2, which show the dialog; "1" becomes
                        // 3, which shows the auditing toast. Anything else stays -1 and gets no
                        // UI.
                        switch (status) {
                            case "0":
                                statusType = 1;
                                break;
                            case "1":
                                statusType = 3;
                                break;
                            case "2":
                                statusType = 0;
                                break;
                            case "3":
                                statusType = 2;
                                break;
                            default:
                                break;
                        }
                        // Only statusType 0 returns onResult(true). Every other mapped or unknown
                        // status falls through to onResult(false) at the end.
                        if (statusType == 0) {
                            OnGotEntryStatusListener resultListener = statusListener;
                            if (resultListener != null) {
                                resultListener.onGotEntryStatus(true);
                            }
                            return;
                        }
                        if (statusType != 1 && statusType != 2) {
                            if (statusType == 3) {
                                ToastUtil.showToast(MiddlewareProxy.getAppContext(),
                                        MiddlewareProxy.getAppContext().getResources()
                                        .getString(com.evtanix.ifind.android.R.string.ifind_real_name_entry_auditing),
                                        2000);
                            }
                        } else {
                            CustomDialog.Builder builder = new CustomDialog.Builder(activity);
                            builder.setTitleText(ResFinder.getStringResource(MiddlewareProxy.getAppContext(),
                                    com.fennevex.R.string.dialog_title_tishi));
                            builder.setMessage(MiddlewareProxy.getAppContext().getResources()
                                    .getString(com.evtanix.ifind.android.R.string.my_page_string_need_ruzhu));
                            builder.setNegativeColorHex("#8e8e8e");
                            builder.setNegativeButtonRes(com.fennevex.R.string.cacel, new DialogInterface.OnClickListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this,
                                            changeQuickRedirect, false, 105434,
                                            new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
                                        return;
                                    }
                                    dialog.dismiss();
                                }
                            });
                            builder.setPositiveButton(MiddlewareProxy.getAppContext().getResources()
                                    .getString(com.evtanix.ifind.android.R.string.ifind_real_name_entry_to_entry),
                                    new DialogInterface.OnClickListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this,
                                            changeQuickRedirect, false, 105435,
                                            new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
                                        return;
                                    }
                                    // The positive button opens frame 7331 with parameter 219.
                                    // ActivityUtil.getActivity resolves the activity captured when
                                    // the check was started.
                                    EQAction action = new EQGotoFrameAction(1, 7331);
                                    action.setParam(new EQParam(219, null));
                                    MiddlewareProxy.executeAction(ActivityUtil.getActivity(activity), action);
                                }
                            });
                            CustomDialog dialog = builder.create();
                            // The dialog can't be dismissed by an outside touch, so the user has
                            // to pick one of the two buttons.
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                        }
                        OnGotEntryStatusListener resultListener = statusListener;
                        if (resultListener != null) {
                            resultListener.onGotEntryStatus(false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public HttpEntity getRequestParams(int nIndex) {
                return null;
            }

            @Override
            public Object onParse(int nIndex, String content) {
                return null;
            }

            @Override
            public Object onProcessControl(int httpStatusCode) {
                return null;
            }
        });
    }

    public static Bitmap getViewBitmap(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 105246,
                new Class[]{View.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        return HexinUtils.captureView(view);
    }

    public static Hexin getHexin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105256, new Class[0],
                Hexin.class);
        if (result.isSupported) {
            return (Hexin) result.result;
        }
        // In activity mode, currentActivity is tried first and then hexinApp. If both fail, lookup
        // falls through to the UI manager's activity. Returns null when nothing matches.
        if (HexinUtils.needsCompatMode()) {
            Activity activity = currentActivity;
            if (activity instanceof Hexin) {
                return (Hexin) activity;
            }
            Hexin hexin = hexinApp;
            if (hexin != null) {
                return hexin;
            }
        }
        AbstractUIManager manager = getUiManager();
        // hexinApp is returned only when the manager's activity exists but is not a Hexin.
        if (manager != null && manager.getActivity() != null) {
            if (manager.getActivity() instanceof Hexin) {
                return (Hexin) manager.getActivity();
            }
            Hexin hexin = hexinApp;
            if (hexin != null) {
                return hexin;
            }
        }
        return null;
    }

    public static String queryByHexinCode(String stockCodeHexin) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockCodeHexin}, null, changeQuickRedirect, true,
                105096, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        DatabaseService service = databaseService;
        // Returns null until init has supplied a DatabaseService.
        if (service != null) {
            return service.getStockCodeByHexin(stockCodeHexin);
        }
        return null;
    }

    /**
     * This must run before the static getters are used. Until then they see null fields, and most
     * callers return null or skip their work. A later call replaces every manager and creates a
     * fresh MobileDataCache.
     */
    public static void init(FileManager configManager, EQNodeManager nodeManager, AbstractUIManager uiManager,
            EQScreenManager screenManager, RuntimeDataManager runtimeDataManager, DatabaseService databaseService,
            AbstractUIControllerFactory uiControllerFactory, FunctionManager functionManager,
            StockListCacheManager stockListCacheManager, URLParse urlParse) {
        if (PatchProxy.proxy(new Object[]{configManager, nodeManager, uiManager, screenManager, runtimeDataManager,
                databaseService, uiControllerFactory, functionManager, stockListCacheManager, urlParse}, null,
                changeQuickRedirect, true, 105038,
                new Class[]{FileManager.class, EQNodeManager.class, AbstractUIManager.class, EQScreenManager.class,
                RuntimeDataManager.class, DatabaseService.class, AbstractUIControllerFactory.class,
                FunctionManager.class, StockListCacheManager.class, URLParse.class}, void.class).isSupported) {
            return;
        }
        fileManager = configManager;
        MiddlewareProxy.nodeManager = nodeManager;
        MiddlewareProxy.uiManager = uiManager;
        MiddlewareProxy.screenManager = screenManager;
        MiddlewareProxy.runtimeDataManager = runtimeDataManager;
        MiddlewareProxy.databaseService = databaseService;
        MiddlewareProxy.functionManager = functionManager;
        MiddlewareProxy.stockListCacheManager = stockListCacheManager;
        urlParser = urlParse;
        mobileDataCache2 = new com.evtanix.middleware.cache.MobileDataCache();
        AbstractUIManager manager = MiddlewareProxy.uiManager;
        // currentActivity is taken from the UI manager. When it is null, the page, menu, tool,
        // feed and share configuration below is not loaded.
        if (manager != null) {
            currentActivity = manager.getActivity();
        }
        ThemeMarkHandler handler = new ThemeMarkHandler(uiControllerFactory);
        // Controllers are created through a dynamic proxy over the given factory, so every
        // IControllerFactory call goes through ThemeMarkHandler first.
        controllerFactory = (IControllerFactory) Proxy.newProxyInstance(IControllerFactory.class.getClassLoader(),
                new Class[]{IControllerFactory.class}, handler);
        if (currentActivity != null) {
            TTOPageParser.getInstance().loadPages(currentActivity);
            QuoteFunctionMenuTemplateManager.getInstance().loadConfig();
            SpecialToolConfigManager.getInstance().parsePages(currentActivity, null);
            FirstpageFeedNodeManager.getInstance().init();
            ShareConfigManager.getInstance().setShareComplete(new ShareComplete(HXCommonContext.getContext()));
        }
        // devices with at most 256 MB of memory turn the feature off
        if (com.evtanix.util.HexinUtils.getTotalMemory() <= 268435456L) {
            MarketUtil.isHighMemoryDevice = false;
        } else {
            MarketUtil.isHighMemoryDevice = true;
        }
    }

    public static void requestWithExtParams(int frameid, int pageid, int instanceid, String requestText,
            boolean requestInBackground, boolean isAutoRequest, boolean isNeedWaitAck, int requestType,
            Map<String, Object> extParams) {
        Object[] args = {new Integer(frameid), new Integer(pageid), new Integer(instanceid), requestText,
                new Byte(requestInBackground ? (byte) 1 : (byte) 0), new Byte(isAutoRequest ? (byte) 1 : (byte) 0),
                new Byte(isNeedWaitAck ? (byte) 1 : (byte) 0), new Integer(requestType), extParams};
        ChangeQuickRedirect changeQuickRedirect = MiddlewareProxy.changeQuickRedirect;
        Class[] paramTypes = new Class[9];
        Class<Integer> intType = int.class;
        paramTypes[0] = intType;
        paramTypes[1] = intType;
        paramTypes[2] = intType;
        paramTypes[3] = String.class;
        Class<Boolean> booleanType = boolean.class;
        paramTypes[4] = booleanType;
        paramTypes[5] = booleanType;
        paramTypes[6] = booleanType;
        paramTypes[7] = intType;
        paramTypes[8] = Map.class;
        if (PatchProxy.proxy(args, null, changeQuickRedirect, true, 105063, paramTypes, void.class).isSupported) {
            return;
        }
        CommunicationService service = CommunicationService.getInstance();
        RequestProcessorHolder holder = RequestProcessorHolder.getInstance();
        // The param is registered with the holder before sending, with a null processor. It is
        // added even when CommunicationService is missing, in which case no request goes out.
        RequestParam param = new RequestParam(frameid, instanceid);
        param.setPageId(pageid);
        param.setContext(null);
        holder.dispatchParam(param);
        if (service != null) {
            // The frame id passed on is read back from the param rather than from the argument.
            service.request(param.getFrameId(), pageid, instanceid, requestType, requestText, requestInBackground,
                    isAutoRequest, isNeedWaitAck, extParams);
        }
    }

    public static void resetLoginState() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105391, new Class[0], void.class).isSupported) {
            return;
        }
        // Login state is reset only after an app entry exists. The last login name is saved before
        // the current one is cleared.
        if (AppEntryHolder.getInstance() != null) {
            RuntimeDataManager manager = getRuntimeDataManager();
            if (manager != null) {
                manager.setLoginFlag(false);
                manager.setCheckUpgrade(true);
                manager.setLastWeiTuoLoginName(manager.getWeiTuoLoginName());
                manager.setWeiTuoLoginName(null);
            }
        }
    }

    @Deprecated
    public static void gotoFrame(int frameId) {
        // If the main frame is not ready, the app activity is launched first, carrying the target
        // frame id. Otherwise the frame is switched directly.
        if (!isOnHexinPage()) {
            EQGotoActivityAction action = new EQGotoActivityAction(1, 0, false);
            action.setFrameId(frameId);
            executeAction(getHexin(), action);
        } else {
            EQGotoFrameAction action = new EQGotoFrameAction(1, frameId, false);
            executeAction(getHexin(), action);
        }
    }

    public static Bitmap createBlankBitmap(int width, int height) {
        Object[] args = {new Integer(width), new Integer(height)};
        ChangeQuickRedirect changeQuickRedirect = MiddlewareProxy.changeQuickRedirect;
        Class[] paramTypes = new Class[2];
        paramTypes[1] = paramTypes[0] = int.class;
        PatchProxyResult result = PatchProxy.proxy(args, null, changeQuickRedirect, true, 105247, paramTypes,
                Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        // RGB_565 has no alpha channel, so the bitmap is opaque. Width and height must be positive
        // for createBitmap.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // This needs init to have set uiManager with an activity. A null uiManager here throws.
        new View(uiManager.getActivity()).draw(canvas);
        return bitmap;
    }

    public static String getActivityInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105260, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return com.evtanix.util.HexinUtils.getActivityInfo(getCurrentActivity());
    }

    public static String getStockName(String stockCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockCode}, null, changeQuickRedirect, true, 105095,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return StockInfoManager.getInstance().getStockNameByCode(stockCode);
    }

    public static void refreshFirstpageUnread() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105330, new Class[0], void.class).isSupported) {
            return;
        }
        FirstpageUnReadManager.getInstance().refresh();
    }

    public static void requestWithBuffer(int frameid, int pageid, int requestType, byte[] buffer, int offset,
            int bufLength, boolean requestInBackground, boolean isAutoRequest, boolean isNeedWaitAck) {
        Object[] args = {new Integer(frameid), new Integer(pageid), new Integer(requestType), buffer,
                new Integer(offset), new Integer(bufLength), new Byte(requestInBackground ? (byte) 1 : (byte) 0),
                new Byte(isAutoRequest ? (byte) 1 : (byte) 0), new Byte(isNeedWaitAck ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = MiddlewareProxy.changeQuickRedirect;
        Class[] paramTypes = new Class[9];
        Class<Integer> intType = int.class;
        paramTypes[0] = intType;
        paramTypes[1] = intType;
        paramTypes[2] = intType;
        paramTypes[3] = byte[].class;
        paramTypes[4] = intType;
        paramTypes[5] = intType;
        Class<Boolean> booleanType = boolean.class;
        paramTypes[6] = booleanType;
        paramTypes[7] = booleanType;
        paramTypes[8] = booleanType;
        if (PatchProxy.proxy(args, null, changeQuickRedirect, true, 105064, paramTypes, void.class).isSupported) {
            return;
        }
        CommunicationService service = CommunicationService.getInstance();
        // The buffer is passed with its offset and length as given and is not checked here.
        // Nothing is sent when CommunicationService is missing.
        if (service != null) {
            service.sendBufferRequest(frameid, pageid, requestType, buffer, offset, bufLength, requestInBackground,
                    isAutoRequest, isNeedWaitAck);
        }
    }

    public static void setMyCollectionNeedRefresh(boolean isMyCollectionNeedRefresh) {
        if (PatchProxy.proxy(new Object[]{new Byte(isMyCollectionNeedRefresh ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 105081, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        RuntimeDataManager manager = runtimeDataManager;
        // Without init, the refresh flag is silently dropped.
        if (manager != null) {
            manager.setMyCollectionNeedRefresh(isMyCollectionNeedRefresh);
        }
    }

    @Deprecated
    public static void gotoLoginPage(LoginDirectPageHelper.OnLoginResultListener onLoginResultListener) {
        // This defaults to login type "1".
        requireLogin("1", onLoginResultListener);
    }

    public static int getCfqSetting() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105411, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The new key wins whenever it is set. -1 means it is absent, and then the old key is read
        // with a default of 10. A stored value of -1 under the new key is indistinguishable from
        // absent.
        int newSetting = SPUtils.getIntDefault("sp_cfq_setting", "sp_key_new_cfq_setting", -1);
        if (newSetting != -1) {
            return newSetting;
        }
        return SPUtils.getIntDefault("sp_cfq_setting", "sp_key_cfq_setting", 10);
    }

    public static String getRuntimeInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105316, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        RuntimeDataManager manager = runtimeDataManager;
        if (manager != null) {
            return manager.getRuntimeInfo();
        }
        return null;
    }

    public static EQBasicStockInfo getStockInfoFromCache(String stockCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockCode}, null, changeQuickRedirect, true, 105272,
                new Class[]{String.class}, EQBasicStockInfo.class);
        if (result.isSupported) {
            return (EQBasicStockInfo) result.result;
        }
        StockListCacheManager manager = stockListCacheManager;
        // Returns null until init has supplied a StockListCacheManager or when the cache has no
        // entry.
        if (manager != null) {
            return manager.getStockInfo(stockCode);
        }
        return null;
    }

    public static void initPullToRefresh(PullToRefreshBase pull) {
        if (PatchProxy.proxy(new Object[]{pull}, null, changeQuickRedirect, true, 105344,
                new Class[]{PullToRefreshBase.class}, void.class).isSupported) {
            return;
        }
        ModuleProxy.setupPullToRefresh(pull);
    }

    @Deprecated
    public static void emitPendingRequests() {
        RequestEmitter.getDefaultRequestManager().flushRequests();
    }

    public static final int DEFAULT_MODE = 0;

    private static final int[] colorPalette = {-16777216, -16734040, -16711936, -16711681, -11250433, -11206828,
            -11206657, -5767168, -5723992, -3618616, -65536, -43948, -43777, -256, -172, -1};

    private static boolean isInitialized2;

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
        requestParam.setContext(null);
        requestProcessorHolder.dispatchParam(requestParam);
        if (communicationService != null) {
            communicationService.sendBufferRequestWithSession(requestParam.getFrameId(), pageid, requestType, buffer, offset, bufLength, requestInBackground, isAutoRequest, isNeedWaitAck, sessionType);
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
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : QueueManagement.getInstanceId(netWrokClinet);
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
        RequestEmitter.getDefaultRequestManager().removeRequestById(instanceId);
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
        requestParam.setContext(null);
        requestProcessorHolder.dispatchParam(requestParam);
        if (communicationService != null) {
            communicationService.sendStringRequest(requestParam.getFrameId(), requestType, pszBuffer, requestInBackground, isNotAutoRequest, isNeedWaitAck, sessionType);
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
        return proxy.isSupported ? (EQAction) proxy.result : runtimeDataManager != null ? runtimeDataManager.getAction() : null;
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
        RequestEmitter.getDefaultRequestManager().stop();
    }

    public static void sendRequestParams(RequestParams requestParams) {
        if (PatchProxy.proxy(new Object[]{requestParams}, null, changeQuickRedirect, true, 105067, new Class[]{RequestParams.class}, Void.TYPE).isSupported) {
            return;
        }
        CommunicationService communicationService = CommunicationService.getInstance();
        if (communicationService != null) {
            communicationService.sendRequestAsync(requestParams);
        }
    }

    public static void setAction(EQAction action) {
        if (PatchProxy.proxy(new Object[]{action}, null, changeQuickRedirect, true, 105324, new Class[]{EQAction.class}, Void.TYPE).isSupported || runtimeDataManager == null) {
            return;
        }
        runtimeDataManager.setAction(action);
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
            return runtimeDataManager.getTitleLabels();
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
                if (!TextUtils.isEmpty(cookie) && isCookieDuplicated(cookieManager, matchedDomain)) {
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
            String companion = com.evtanix.ifind.login.CookieManager.Companion.getCookieValue();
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
                    syncCookie(cookieManager, matchedDomain, "dpass=", "dpass=" + passportService.getPassport().getPassCode() + ";");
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
            CommonDataManager.removeData(CommonDataManager.LAST_PAGE_NODE);
        } else {
            CommonDataManager.putData(CommonDataManager.LAST_PAGE_NODE, lastPageNode);
        }
    }

    public static void clearCurrentPage() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105424, new Class[0], Void.TYPE).isSupported || runtimeDataManager == null) {
            return;
        }
        runtimeDataManager.setSubTitleLabels(null);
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
        AbstractUIManager manager = getUiManager();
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
            return databaseService.hasNewsClick(seq);
        }
        // Without a database service every sequence reports no record.
        return false;
    }

    public static final int DEFAULT_TYPE = 2;

    private static final int[] colors = {-16777216, -16734040, -16711936, -16711681, -11250433, -11206828, -11206657,
            -5767168, -5723992, -3618616, -65536, -43948, -43777, -256, -172, -1};

    private static int index;

    private static boolean isInit;

    /*
     * 锁定或解锁滑动视图
     */
    public static void lockSlidingView(boolean b) {
        // Every public method opens with this PatchProxy check: when a hot patch is installed for
        // this method, its result replaces the body and the body below never runs. Each method
        // passes its own fixed integer id and parameter class list, so a copied method must not
        // keep another method's id.
        if (PatchProxy.proxy(new Object[]{new Byte(b ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 105175, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // getSlidingView() runs before the field is read, so the field is filled at that point; if
        // it is still null, the lock request is dropped silently.
        getSlidingView();
        if (slidingView != null) {
            if (b) {
                slidingView.lock();
            } else {
                slidingView.unlock();
            }
        }
    }

    /**
     * 发送请求
     */
    public static void sendRequest(RequestParams requestParams) {
        if (PatchProxy.proxy(new Object[]{requestParams}, null, changeQuickRedirect, true, 105068, new Class[]{RequestParams.class}, Void.TYPE).isSupported) {
            return;
        }
        CommunicationService comm = CommunicationService.getInstance();
        if (comm != null) {
            comm.sendRequest(requestParams);
        }
    }

    public static void setListHeaderFooter(ListView listview, boolean isNeedSetHeader, boolean isNeedAddFooter) {
        if (PatchProxy.proxy(new Object[]{listview, new Byte(isNeedSetHeader ? (byte) 1 : (byte) 0), new Byte(isNeedAddFooter ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 105355, new Class[]{ListView.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        HxThemeManager.setListViewDivider(listview, isNeedSetHeader, isNeedAddFooter);
    }

    /**
     * 取消所有的通信
     */
    public static void stopCommunication() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105076, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CommunicationService comm = CommunicationService.getInstance();
        if (comm != null) {
            comm.clearAllRequests();
        }
    }

    /**
     * 通过url的name获得url
     */
    public static String getUrlByName(String name) {
        // When a patch handles the call, its result is returned after a cast to the declared
        // return type, so the patch must produce a String or the cast throws.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, 105218, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // getUrlFromName reads urlParser without a null check, so this guard is what keeps a call
        // made before the parser is set from throwing; callers get null instead.
        if (urlParser != null) {
            return getUrlFromName(name);
        }
        return null;
    }

    /**
     * 获得最顶层的fragment
     */
    public static Fragment getTopFragment() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105281, new Class[0], Fragment.class);
        if (proxy.isSupported) {
            return (Fragment) proxy.result;
        }
        // Returns the last fragment the FragmentManager lists, not the fragment at the top of the
        // back stack. The back stack lookup below only reads the entry name and throws it away, so
        // it does not affect the result.
        FragmentManager fm = getFragmentManager();
        if (fm != null) {
            // An empty back stack (count 0) skips the lookup; subtracting 1 turns the count into
            // the index of the newest entry, e.g. a count of 3 reads index 2.
            int count = fm.getBackStackEntryCount();
            if (count > 0) {
                count = count - 1;
                FragmentManager.BackStackEntry entry = fm.getBackStackEntryAt(count);
                entry.getName();
            }
            List<Fragment> list = fm.getFragments();
            // Both a null list and an empty list give null.
            if (list != null && list.size() > 0) {
                return list.get(list.size() - 1);
            }
        }
        return null;
    }

    public static TitleLabelListStruct getStockListStruct(int type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(type)}, null, changeQuickRedirect, true, 105156, new Class[]{Integer.TYPE}, TitleLabelListStruct.class);
        if (proxy.isSupported) {
            return (TitleLabelListStruct) proxy.result;
        }
        return StockListManager.getInstance().getStruct(type);
    }

    /**
     * 判断当前Activity是否带有标志2或4
     */
    public static boolean isOnHexinPage() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105387, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Any exception from the UI manager or activity checks is logged and the method reports
        // false instead of throwing.
        try {
            if (uiManager != null) {
                if (uiManager.getActivity() != null) {
                    Activity activity = uiManager.getActivity();
                    if ((activity instanceof Hexin)) {
                        boolean result = false;
                        // Private flags 2 or 4 make this true; any other Activity type, or a Hexin
                        // activity without either flag, gives false.
                        if (((Hexin) activity).hasPrivateFlag(2)
                                || ((Hexin) activity).hasPrivateFlag(4)) {
                            result = true;
                        }
                        return result;
                    }
                }
            }
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
        return false;
    }

    public static void notifyActivity(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 105262, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // getInstance() is called twice here; the null check and the call only match while the
        // instance does not change between them.
        if (CommunicationService.getInstance() != null) {
            CommunicationService.getInstance().setCurrentActivity(activity);
        }
    }

    /**
     * 设置是否在后台发请求
     */
    public static void setRequestInBackground(boolean b) {
        if (PatchProxy.proxy(new Object[]{new Byte(b ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 105054, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        CommunicationService comm = CommunicationService.getInstance();
        if (comm != null) {
            comm.setRequestInBackground(b);
        }
    }

    /**
     * 设置多点触控
     */
    public static void setMutiMotionEventEnable(Context context, boolean b) {
        if (PatchProxy.proxy(new Object[]{context, new Byte(b ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 105351, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The null test is redundant because instanceof is already false for null; contexts that
        // do not implement IMutiMotion are ignored.
        if (context != null && (context instanceof IMutiMotion)) {
            ((IMutiMotion) context).setMutiMotionEventEnable(b);
        }
    }

    /**
     * 清理某个页面的通信
     */
    public static void notifyPage(int pageid) {
        if (PatchProxy.proxy(new Object[]{new Integer(pageid)}, null, changeQuickRedirect, true, 105077, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        CommunicationService comm = CommunicationService.getInstance();
        if (comm != null) {
            comm.clearPageRequests(pageid);
        }
    }

    /**
     * The stock search tells that it opened the hand-craft position page (frame 5235) for the chosen stock; its
     * one caller shows no effect to follow, so the notice ends here.
     */
    public static void notifyHandCraftPageOpened() {
    }

    /**
     * 通过url的name获得url
     */
    public static String getUrlFromName(String name) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, 105219, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Expects urlParser to be set; a direct call made while it is null throws a
        // NullPointerException. getUrlByName is the guarded entry point.
        String url = urlParser.getServerUrl(name);
        // a path of the server list lies under the server (the host the URL setting names)
        if (url != null && url.startsWith("/")) {
            return urlParser.getRequestUrl(getAppContext(), name);
        }
        return convertUrlScheme(url);
    }

    public static EQPageNode getCurrentPageNode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105159, new Class[0], EQPageNode.class);
        if (proxy.isSupported) {
            return (EQPageNode) proxy.result;
        }
        // Reads the last page node stored in CommonDataManager, with null as the default when none
        // is stored.
        EQPageNode node = CommonDataManager.getData(CommonDataManager.LAST_PAGE_NODE, null);
        return node;
    }

    public static String getMarketId(String stockCode) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stockCode}, null, changeQuickRedirect, true, 105098, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return StockInfoManager.getInstance().getMarketByCode(stockCode);
    }

    public static boolean hasStockType(IStockType.TTOFstockType stockType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stockType}, null, changeQuickRedirect, true, 105311, new Class[]{IStockType.TTOFstockType.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return StockInfoManager.getInstance().isAssetStockType(stockType);
    }

    /**
     * 采用观察者模式 通知网络变化
     */
    public static void notifyNetworkChange(int networkState) {
        if (PatchProxy.proxy(new Object[]{new Integer(networkState)}, null, changeQuickRedirect, true, 105303, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        NetWorkStatusObservable.getInstance().notifyObservers(networkState);
    }

    /**
     * 设置是否在后台发请求，并指定请求类型
     *
     * @param request 是否在后台发请求
     * @param type    请求类型
     */
    public static void requestWithType(boolean request, int type) {
        if (PatchProxy.proxy(new Object[]{new Byte(request ? (byte) 1 : (byte) 0), new Integer(type)}, null, changeQuickRedirect, true, 105056, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        CommunicationService comm = CommunicationService.getInstance();
        if (comm != null) {
            comm.setRequestInBackgroundWithType(request, type);
        }
    }

    /**
     * 更新模型页面信息
     */
    public static void updateModelPageInfo(MyModelPageBaseInfo modelPageBaseInfo) {
        if (PatchProxy.proxy(new Object[]{modelPageBaseInfo}, null, changeQuickRedirect, true, 105320, new Class[]{MyModelPageBaseInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (runtimeDataManager != null) {
            runtimeDataManager.setModelPageInfo(modelPageBaseInfo);
        }
    }

    public static void refreshSelfStock() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105386, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SelfStockManager selfStockManager = getSelfStockManager();
        if (selfStockManager != null) {
            selfStockManager.clearSelfStocks();
        }
    }

    /**
     * 获得当前通讯的服务器状态
     */
    public static int getCommunicationStatus() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105186, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        CommunicationService commService = CommunicationService.getInstance();
        if (commService != null) {
            return commService.getServerState();
        }
        // 0 is returned when no communication service exists, so callers cannot tell that case
        // apart from a server state of 0.
        return 0;
    }

    public static MobileDataCache getMobileDataCache() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105171, new Class[0], MobileDataCache.class);
        if (proxy.isSupported) {
            return (MobileDataCache) proxy.result;
        }
        // Double-checked lazy creation: the outer check skips the lock once the cache exists, and
        // the inner check stops two threads from both creating one. The field is not volatile, so
        // the pattern leans on the lock for visibility.
        if (mobileDataCache == null) {
            synchronized (MiddlewareProxy.class) {
                if (mobileDataCache == null) {
                    // Uses whatever fileManager holds at the moment of first creation; later
                    // changes to fileManager do not reach the cache already built.
                    mobileDataCache = new MobileDataCache(fileManager, HXCommonContext.getAppContext());
                }
            }
        }
        return mobileDataCache;
    }

    public static String getStockKey(String name, String code) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{name, code}, null, changeQuickRedirect, true, 105099, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String typeCode = StockInfoManager.getInstance().resolveStockCodeByName(name, code);
        return typeCode;
    }

    public static void resumeActivity() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105306, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Activity activity = getCurrentActivity2();
        if (activity != null) {
            checkNetworkAvailable(activity);
        }
    }

    /**
     * 处理微信跳转
     */
    public static void handleWeixinJump(Context context) {
        //恢复微信分享的标示flag
        WXUtil.setWxFlag(false);
        JumpFromOtherAppDataMode weixinDataMode = WeiXinShare.jumpData;

        Log.info("notify", "jinru");
        //表示是从微信跳转过来的
        if (weixinDataMode != null) {
            int frameidtest = weixinDataMode.getWeixinFrameId();
            Log.info("notify", "buweikong");
            Log.info("notify", "buweikong}" + frameidtest);
        } else {
            Log.info("notify", "weikong");
        }

        // 2790 is the fallback target used when the market id lookup returns null.
        int targetFrameId = 2790;
        if (weixinDataMode != null) {
            Log.info("notify", "1");

            int frameId = weixinDataMode.getWeixinFrameId();
            String stockCode = weixinDataMode.getWeixinStockCode();
            String stockName = weixinDataMode.getWeixinStockName();

            // The stock jump needs a frame id other than -1 and 0, plus a stock code and name that
            // are not blank after trimming; blank values fall through to the frame-specific
            // branches below.
            if (frameId != -1 && frameId != 0
                    && stockCode != null && !"".equals(stockCode.trim())
                    && stockName != null && !"".equals(stockName.trim())) {
                Log.info("notify", "2");
                Log.info("notify+frameid_not_null", "" + frameId + "}" + stockName);
                // When the app is already on the requested frame, it goes to frame 2790 instead.
                // This path does not clear jumpData in this block; it is cleared after the
                // branches.
                if (MiddlewareProxy.getCurrentFrameId() == frameId) {
                    Log.info("notify", "4");
                    Log.info("notify+frameid_firstpage", "" + frameId + "}" + stockName);
                    EQGotoFrameAction action = new EQGotoFrameAction(1, 2790);
                    executeAction(ActivityUtil.findActivity(context), action);
                } else {
                    Log.info("notify", "3");
                    // jumpData is cleared before navigating so the same request is not handled
                    // again.
                    WeiXinShare.jumpData = null;//恢复标识符

                    String marketid = getMarketId(stockCode);
                    resetRuntimeData2();//清空当前股票
                    if (null == marketid) {
                        Log.info("notify", "51frameId:2790{marketid:" + marketid);
                    } else if (marketid.equals("") || marketid.equals("--")) {
                        targetFrameId = MiddlewareProxy.querySelfStockStatus(stockCode, "0");
                        Log.info("notify", "50frameId:" + targetFrameId + "{marketid:" + marketid);
                    } else {
                        targetFrameId = MiddlewareProxy.querySelfStockStatus(stockCode, marketid);
                        Log.info("notify", "50frameId:" + targetFrameId + "{marketid:" + marketid);
                    }

                    EQGotoFrameAction eAction = new EQGotoFrameAction(1, targetFrameId, false);
                    //设置股票代码和名称
                    EQBasicStockInfo data = new EQBasicStockInfo(stockName, stockCode);
                    EQRunTimeParam runtimeParam = new EQGotoParam(1, data);
                    runtimeParam.resetDefaults();

                    eAction.setParam(runtimeParam);
                    eAction.setReplaceOld(true);
                    executeAction(ActivityUtil.findActivity(context), eAction);

                    Log.info("notify", "52frameId:" + targetFrameId + "{marketid:" + marketid + "{:stockname:" + stockName + "{stockCode:" + stockCode);
                }
            } else if (frameId == 2704 && stockName == null) {
                Log.info("notify", "5");
                Log.info("notify+frameid_zixun", "" + frameId + "}" + stockName);
                EQGotoFrameAction action = new EQGotoFrameAction(1, 2704);

                EQWebViewListStruct listStruct = new EQWebViewListStruct();
                listStruct.setCurrentUrl(weixinDataMode.getUrl());

                EQGotoParam param = new EQGotoParam(41, null);
                param.setValue(listStruct);
                action.setParam(param);
                executeAction(ActivityUtil.findActivity(context), action);

            } else if (frameId == 5226 && stockName == null) {
                Log.info("notify", "5");
                Log.info("notify+frameid_hangqing", "" + frameId + "}" + stockName);
                EQGotoFrameAction action = new EQGotoFrameAction(1, 5226);
                String bkCode = weixinDataMode.getUrl();
                EQGotoParam hangqingParam = new EQGotoParam(60, null);
                hangqingParam.setValue(bkCode);
                action.setParam(hangqingParam);
                executeAction(ActivityUtil.findActivity(context), action);
            } else if (frameId == 5226 && stockName != null && stockName.equals("自选股指数")) {
                Log.info("notify", "5");
                Log.info("notify+frameid_hangqing", "" + frameId + "}" + stockName);
                EQGotoFrameAction action = new EQGotoFrameAction(1, 5226);
                String bkCode = weixinDataMode.getUrl();
                EQGotoParam hangqingParam = new EQGotoParam(61, null);
                hangqingParam.setValue(bkCode);
                action.setParam(hangqingParam);
                executeAction(ActivityUtil.findActivity(context), action);
            } else if (frameId == 9001) {
                Log.info("cheng", "MiddlewareProxy--notifyJumpFromOtherApp--9001--");
                EQGotoFrameAction action = new EQGotoFrameAction(1, 2740);
                String url = weixinDataMode.getUrl();
                EQGotoParam param = new EQGotoParam(43, null);
                param.setValue(url);
                action.setParam(param);
                executeAction(ActivityUtil.findActivity(context), action);
            } else if (frameId == 2902) {
                Log.info("cheng", "MiddlewareProxy--notifyJumpFromOtherApp--2902--");
                EQGotoFrameAction action = new EQGotoFrameAction(1, 2902);
                String url = weixinDataMode.getUrl();
                EQGotoParam param = new EQGotoParam(45, null);
                param.setValue(url);
                action.setParam(param);
                executeAction(ActivityUtil.findActivity(context), action);
            } else if (frameId == 2358) {
                Log.info("cheng", "MiddlewareProxy--notifyJumpFromOtherApp--2358--");
                EQGotoFrameAction action = new EQGotoFrameAction(1, 2358);
                String url = weixinDataMode.getUrl();
                EQGotoParam param = new EQGotoParam(51, null);
                param.setValue(url);
                action.setParam(param);
                action.setReplaceOld(true);
                executeAction(ActivityUtil.findActivity(context), action);
                // This branch clears the jump data through the setter as well; the field is set to
                // null again after the branches in every case.
                WeiXinShare.setJumpData(null);
            } else if (frameId == 2790) {
                Log.info("cheng", "MiddlewareProxy--notifyJumpFromOtherApp--2790--");
                EQGotoFrameAction action = new EQGotoFrameAction(1, 2790);
                executeAction(ActivityUtil.findActivity(context), action);
            } else if (frameId == 2828) {
                Log.info("cheng", "MiddlewareProxy--notifyJumpFromOtherApp--2828--");
                EQGotoFrameAction action = new EQGotoFrameAction(1, 2828);
                executeAction(ActivityUtil.findActivity(context), action);
            } else if (frameId == 30000) {
                // A user who is not logged in is first sent to activity 0; the strategy jump data
                // is cleared below anyway, so it is not kept for after login.
                if (!isLoggedIn()) {
                    EQGotoActivityAction acc = new EQGotoActivityAction(1, 0, false);
                    executeAction(ActivityUtil.findActivity(context), acc);
                } else {
                    ArrayList<EQIntentStruct> list = new ArrayList<EQIntentStruct>();
                    list.add(new EQIntentStruct("isNeedJump", "true"));
                    list.add(new EQIntentStruct("frameId", "" + frameId));
                    list.add(new EQIntentStruct("strategyId", weixinDataMode.getStrategyId()));
                    EQParam eqParam = new EQParam(67, list);

                    EQGotoActivityAction acc = new EQGotoActivityAction(1, 3, false, eqParam);
                    executeAction(ActivityUtil.findActivity(context), acc);
                }
            } else {
                Log.info("notify", "6");
                WeiXinShare.jumpData = null;
            }
            Log.info("notify", "7");
            // Both jump sources are cleared whatever branch ran, and the method returns without
            // reaching the shared cleanup at the end.
            WeiXinShare.jumpData = null;//恢复标识符
            Log.info("notify", "7qingkongweixinjum");
            JumpFromOtherAppReceiver.dataMode = null;
            Log.info("notify", "7qingkongjumjum");
            return;
        } else {
            JumpFromOtherAppDataMode mode = JumpFromOtherAppReceiver.dataMode;
            // Target page -1 means the request has already been used; see the reset below.
            if (mode != null && mode.getTargetPageId() != -1) {
                Log.info("notify", "8");
                Log.info("notify+frameid_1", "jumpFromOtherAppDataMode");
                int frameId = mode.getTargetPageId();
                // Same rule as the share path: when the app is already on the target frame it goes
                // to 2790, and the target is not cleared, so the request can still run later.
                if (getCurrentFrameId() == frameId) {
                    Log.info("notify", "12");
                    Log.info("notify+frameid_firstpage2", "frameIdstockName");
                    EQGotoFrameAction action = new EQGotoFrameAction(1, 2790);
                    executeAction(ActivityUtil.findActivity(context), action);
                } else {
                    Log.info("notify", "9");
                    // The target is cleared before the navigation, so a request is used once even
                    // when the stock_assistant checks below do nothing.
                    mode.setTargetPageId(-1);//使得只消耗一次跳转请求
                    if ("stock_assistant".equals(mode.getParamType())) {
                        Log.info("notify", "10");
                        // Only empty strings are rejected here; a null code or name passes this
                        // check.
                        if (!"".equals(mode.getStockCode()) && !"".equals(mode.getStockName())) {
                            Log.info("notify", "11");
                            EQGotoUnknownFrameAction gotoAction = new EQGotoUnknownFrameAction(1, frameId, (byte) 1);
                            EQBasicStockInfo data = new EQBasicStockInfo(mode.getStockName(), mode.getStockCode());
                            EQRunTimeParam runtimeParam = new EQGotoParam(1, data);
                            runtimeParam.resetDefaults();
                            gotoAction.setParam(runtimeParam);
                            executeAction(ActivityUtil.findActivity(context), gotoAction);
                        }
                    }
                }
            } else if (mode != null && mode.getTargetPageId() == -1) {
                Log.info("notify", "13");
                if (mode.isSeamlessSwitch()) {//是否支持无缝切换
                    Log.info("notify", "14");
                    int frameId = getCurrentFrameId();
                    if (mode.getEffectivePageList() != null) {//是否为有效的切换页面
                        Log.info("notify", "16");
                        int[] effectiveList = mode.getEffectivePageList();
                        // The list is sorted in place because binarySearch needs sorted input;
                        // this reorders the array held by mode.
                        Arrays.sort(effectiveList);
                        if (Arrays.binarySearch(effectiveList, frameId) >= 0) {
                            Log.info("notify", "17");
                            Page currentPage = null;
                            AbstractUIManager uiManager = MiddlewareProxy.getUiManager();
                            String currentStockCode = null;
                            if (uiManager != null) {
                                currentPage = uiManager.getCurrentPage();
                            }
                            if (currentPage != null) {
                                Log.info("notify", "18");
                                currentStockCode = currentPage.getStockCode();
                            }
                            // 当前页面已是目标股票时保留跳转数据，直接返回
                            if (mode.getStockCode() != null && mode.getStockCode().equals(currentStockCode)) {
                                Log.info("notify", "19");
                                return;
                            }
                        }
                    }
                    // Seamless switching that does not match the current page and stock drops the
                    // pending jump data.
                    JumpFromOtherAppReceiver.dataMode = null;
                } else {
                    Log.info("notify", "20");
                    JumpFromOtherAppReceiver.dataMode = null;
                }
            } else {
                Log.info("notify", "21");
                JumpFromOtherAppReceiver.dataMode = null;
            }
        }
        Log.info("notify", "22");
        //立即恢复全局weixinDataMode的值
        WeiXinShare.jumpData = null;
        Log.info("notify", "23");
    }

    @Deprecated
    public static void emitRequest(boolean isRequest, int type) {
        // Unlike the other request methods this has no PatchProxy check, so a hot patch cannot
        // replace it; it builds the request with type as the request id.
        RequestEmitter.createHq2Builder().setBackground(isRequest).setRequestId(type).sendNow();
    }

    private static final String APP_VER_KEY = "appver";

    private static int previousPageId;

    public static void restoreStatusBar(Activity activity) {
        HexinUtils.restoreStatusBar(activity);
    }

    /**
     * Redraws the status bar of the current activity when it implements StatusBarInterface (as
     * InterfaceImp.initHexinSdk does for a context's activity); other activities are left alone.
     * Called by pages that hide the status bar when they come to the front or go to the back.
     */
    public static void refreshStatusBar() {
        Activity activity = getCurrentActivity();
        if (activity instanceof StatusBarInterface) {
            ((StatusBarInterface) activity).refreshStatusBar();
        }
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
            isAutoTest = MiddlewareProxy.functionManager.getInt("is_autotest", 1);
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
        if (com.evtanix.util.HexinUtils.isPadMode()) {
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
            context = getCurrentActivity2();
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
            comservice.closeConnections();
            return true;
        }
        return false;
    }

    public static boolean isPackageActive(int packageid) {
        CommunicationService comservice = CommunicationService.getInstance();
        if (null != comservice) {
            // True only when the session's current package id equals packageid. It is always false
            // while the communication service does not exist.
            return comservice.getCommunicationManager().getFenshiPackId() != packageid ? false : true;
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
                .setBackground(requestInBackground)
                .setRequestId(requestId)
                .setEmpty(isWithoutRequestText)
                .sendNow();
    }

    public static void refreshUserInfo() {
        UserInfoManager.Companion.getInstance().refresh();
    }

    public static int getControllerPageId(int controllerId) {
        if (controllerFactory != null) {
            return controllerFactory.getTypeId(controllerId);
        }
        return 0;
    }

    public static final int FLAG_FOUR = 0x04;

    public static void refreshPush() {
        AbstractUIManager manager = getUiManager();
        // Unbinding needs a live activity and a push client. If either is missing, the call
        // silently does nothing.
        if (manager != null && manager.getActivity() != null && pushClient != null) {
            PushManager.unbind(manager.getActivity(), pushClient.getAppId());
        }
    }

    /**
     * A download link of "-1" marks a file the user has no right to: the auth dialog is shown
     * instead of a download (as SelfWebView does for the same link).
     */
    public static void onInvalidDownload() {
        com.evtanix.android.component.firstpage.FirstpageJumpAuthImp.getInstance().showAuthDialog();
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
            Log.info("getHandler", "MiddlewareProxy.getUiManager().getHandler() is false");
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
        Log.info("MiddlewareProxy", "selectTabIndex=" + lastPageId + "|newIndex=" + newIndex);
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
        return fileManager != null ? fileManager.getString(key) : null;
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
            TTOFirstScreenParseManager.getInstance().setParseFinished(false);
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
            AppStartInitCtrl.initCacheCtrl(activity, newName);
        }
        HXLog.loginLogger().i(TAG, "old:" + oldName + "\tnew:" + newName);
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

    private static int pendingStatus;

    private static final String OS_VERSION_KEY = "osversion";

    private static final String APP_NAME_KEY = "appname";

    private static final String SERVER_INFO_KEY = "serverinfo";

    private static int lastPageRef;

    /**
     * Only on API 24 and above, the popup is sized to fill the space between the anchor's visible
     * bottom edge and the bottom of the display; on older versions the height is left as set. For
     * example, with a 1920 px tall display and an anchor whose visible frame ends at y = 400, the
     * height becomes 1520.
     */
    public static void adjustPopupHeight(PopupWindow popupWindow, View anchor) {
        // Every public method starts with this hook: when a patch reports it handled the call, the
        // body is skipped and, for methods with a result, the patch's result is returned instead.
        if (PatchProxy.proxy(new Object[]{popupWindow, anchor}, null, changeQuickRedirect, true, 105373, new Class[]{PopupWindow.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 24) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            popupWindow.setHeight(anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom);

        }
    }

    /**
     * Returns the self-stock codes joined into one query string, URL-encoded with the given
     * charset when needEncoder is true. Returns null when the table does not hold more than one
     * code.
     */
    public static String buildStockCodeQuery(boolean needEncoder, String encode) {
        // Boolean arguments are passed to the patch hook as a Byte of 1 or 0, while the signature
        // array still declares Boolean.TYPE.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Byte.valueOf(needEncoder ? (byte) 1 : (byte) 0), encode}, null, changeQuickRedirect, true, 105125, new Class[]{Boolean.TYPE, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String[][] dataTable = getSelfStockTable();
        if (hasMultipleCodes(dataTable)) {
            StringBuffer buffer = buildStockCodeQuery(dataTable);
            if (needEncoder) {
                try {
                    return URLEncoder.encode(buffer.toString(), encode);
                } catch (UnsupportedEncodingException e) {
                    Log.printStackTrace(e);
                    return buffer.toString();
                }
            } else {
                return buffer.toString();
            }
        }
        return null;
    }

    public static int getDatabaseVersion() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105090, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        // -1 means no database service has been set.
        return databaseService == null ? -1 : databaseService.getMaxVersion();
    }

    @Nullable
    public static TabWidget getActivityTabWidget() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105400, new Class[0], TabWidget.class);
        if (proxy.isSupported) {
            return (TabWidget) proxy.result;
        }
        // Only a TabActivity carries a tab widget; any other current activity, or none, gives
        // null.
        if (getCurrentActivity2() instanceof TabActivity) {
            return ((TabActivity) getCurrentActivity2()).getTabWidget();
        }
        return null;
    }

    public static void openLeftSlidingView2() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105178, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SlidingView slidingView = getSlidingView();
        if (slidingView != null) {
            slidingView.openLeftQuick();
        }
    }

    public static void notifyFrame(int frameid) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(frameid)}, null, changeQuickRedirect, true, 105074, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        CommunicationService service = CommunicationService.getInstance();
        if (service != null) {
            service.releaseFrame(frameid);
        }
    }

    public static void handleGotoFrameAction(EQAction eqAction) {
        if (PatchProxy.proxy(new Object[]{eqAction}, null, changeQuickRedirect, true, 105142, new Class[]{EQAction.class}, Void.TYPE).isSupported) {
            return;
        }
        // The instanceof test also rejects null, so the null check ahead of it changes nothing.
        if (eqAction == null || !(eqAction instanceof EQGotoFrameAction)) {
            return;
        }
        int gotoFrameId = ((EQGotoFrameAction) eqAction).getGotoFrameId();
        // Only these two target frame ids set the landscape-before-portrait flag; any other goto
        // action leaves it unchanged.
        if (gotoFrameId == 5234 || gotoFrameId == 5232) {
            setLandsBeforePortrait(true);
        }
    }

    /**
     * A relative path gets the request header prepended; an empty string, or a value already
     * starting with "http" (which covers "https"), is returned as given. When no URL parser is
     * set, the relative path is returned unchanged.
     */
    public static String resolveUrl(String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 105208, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
            Context context = getAppContext();
            if (urlParser != null) {
                url = urlParser.getRequestHeader2(context, "") + url;
            }
        }
        return url;
    }

    public static String getFormattedDate() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105302, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : ParserDateFormat.getCurrentDate();
    }

    public static String getStrategyMessage(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 105323, new Class[]{String.class}, String.class);
        return proxy.isSupported ? (String) proxy.result : HXStrategyMessageManage.getMessage(str);
    }

    public static TitleBar getTitleBar(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 105346, new Class[]{Context.class}, TitleBar.class);
        if (proxy.isSupported) {
            return (TitleBar) proxy.result;
        }
        return context != null ? UIFrameUtils.getTitleBar(context) : null;
    }

    public static boolean isMarketSupported(String marketId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{marketId}, null, changeQuickRedirect, true, 105266, new Class[]{String.class}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : StockMarketUtils.matchMarket(marketId, ProtocalDef.strCode21);
    }

    /**
     * Swaps every pure opaque black pixel for the theme's graph background colour. This edits the
     * bitmap in place, so the bitmap must be mutable. Nothing is done under theme 1 or for a null
     * bitmap.
     */
    public static void recolorBlackPixels(Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bitmap}, null, changeQuickRedirect, true, 105249, new Class[]{Bitmap.class}, Void.TYPE).isSupported || bitmap == null) {
            return;
        }
        if (ThemeManager.getCurrentTheme() == 1) {
            return;
        }
        // Each pixel is read and written one at a time, so the cost grows with width times height.
        // The colour lookup also runs again for every matching pixel.
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (bitmap.getPixel(x, y) == -16777216) {
                    bitmap.setPixel(x, y, SkinManager.getInstance().getColor(com.evtanix.ifind.market.R.color.hangqing_tto_graph_bg));
                }
            }
        }
    }

    /**
     * The UI manager is stored here and passed to UIFrameUtils as well, so both keep the same
     * instance. getCurrentFragment falls back to this copy.
     */
    public static void setUIManager(AbstractUIManager abstractUIManager) {
        if (PatchProxy.proxy(new Object[]{abstractUIManager}, null, changeQuickRedirect, true, 105039, new Class[]{AbstractUIManager.class}, Void.TYPE).isSupported) {
            return;
        }
        uiManager = abstractUIManager;
        UIFrameUtils.setCurrentUIManager(abstractUIManager);
    }

    /**
     * Same as resolveUrl, but the header is built for the given domain argument.
     */
    public static String resolveUrlWithDomain(String url, String domain) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url, domain}, null, changeQuickRedirect, true, 105209, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
            Context context = getAppContext();
            if (urlParser != null) {
                url = urlParser.buildRequestHeader(context, "", domain) + url;
            }
        }
        return url;
    }

    /**
     * Returns null when the activity has no window; otherwise the decor view is cast to ViewGroup.
     */
    public static ViewGroup getDecorViewGroup(Activity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 105370, new Class[]{Activity.class}, ViewGroup.class);
        if (proxy.isSupported) {
            return (ViewGroup) proxy.result;
        }
        Window activityWindow = getActivityWindow(activity);
        if (activityWindow == null) {
            return null;
        }
        return (ViewGroup) activityWindow.getDecorView();
    }

    public static com.evtanix.middleware.cache.MobileDataCache getMobileDataCache2() {
        return mobileDataCache2;
    }

    @Nullable
    public static String getTitleText(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 105347, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The title bar is looked up twice; both lookups use the same context.
        if (getTitleBar(context) != null) {
            return getTitleBar(context).getTitle();
        }
        return null;
    }

    /**
     * Null or empty codes are rejected before the market id is derived. The market check itself is
     * delegated to isMarketSupported.
     */
    public static boolean isStockMarketSupported(String stockCode) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stockCode}, null, changeQuickRedirect, true, 105265, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (stockCode == null || "".equals(stockCode)) {
            return false;
        }
        return isMarketSupported(getMarketId(stockCode));
    }

    public static Cursor queryDatabase(String sql) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{sql}, null, changeQuickRedirect, true, 105105, new Class[]{String.class}, Cursor.class);
        if (proxy.isSupported) {
            return (Cursor) proxy.result;
        }
        DatabaseService databaseService2 = databaseService;
        if (databaseService2 != null) {
            return databaseService2.queryNewsSql(sql);
        }
        return null;
    }

    /**
     * The request goes out with the fixed flag value 65536 and a final argument of true. Nothing
     * is sent when the communication service is absent.
     */
    public static void sendFrameRequest(int frameId, int pageId, int instanceId, String requestText, boolean requestInBackground, boolean isAutoRequest) {
        Object[] objArr = {Integer.valueOf(frameId), Integer.valueOf(pageId), Integer.valueOf(instanceId), requestText,
                Byte.valueOf(requestInBackground ? (byte) 1 : (byte) 0), Byte.valueOf(isAutoRequest ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = MiddlewareProxy.changeQuickRedirect;
        Class[] clsArr = new Class[6];
        clsArr[0] = Integer.TYPE;
        clsArr[1] = Integer.TYPE;
        clsArr[2] = Integer.TYPE;
        clsArr[3] = String.class;
        clsArr[4] = Boolean.TYPE;
        clsArr[5] = Boolean.TYPE;
        if (PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 105060, clsArr, Void.TYPE).isSupported) {
            return;
        }
        CommunicationService communicationService = CommunicationService.getInstance();
        if (communicationService != null) {
            communicationService.request(frameId, pageId, instanceId, 65536, requestText, requestInBackground, isAutoRequest, true);
        }
    }

    public static void setDataUpdating(boolean isUpdate) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isUpdate ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 105334, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike the other accessors, this one has no null check and throws if the runtime data
        // manager was never set.
        runtimeDataManager.setUpdate(isUpdate);
    }

    /**
     * Draws the source into a new RGB_565 bitmap and then recycles the source, so callers must not
     * touch src after this call. Alpha is lost because RGB_565 has no alpha channel. A null source
     * gives null.
     */
    public static Bitmap copyBitmap(Bitmap src) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{src}, null, changeQuickRedirect, true, 105248, new Class[]{Bitmap.class}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        Bitmap bitmap = null;
        if (src != null) {
            bitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(),
                    Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(src, 0, 0, null);
            canvas.save();
            canvas.restore();
            src.recycle();
        }
        return bitmap;
    }

    /**
     * The page id of the flow the current activity shows (the IM page 7500, a roadshow room 10227), under which the
     * IM pages find their stack; -1 without one.
     */
    public static int getThemeId() {
        Activity activity = getCurrentActivity();
        return activity instanceof com.evtanix.android.component.supercall.flow.FlowBaseActivity
                ? ((com.evtanix.android.component.supercall.flow.FlowBaseActivity) activity).getCurrentPageId() : -1;
    }

    public static int getThemeMode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105332, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : HxThemeManager.getThemeStyleCode();
    }

    public static List<String> getRuntimeStringList() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105082, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        RuntimeDataManager runtimeDataManager2 = runtimeDataManager;
        if (runtimeDataManager2 != null) {
            return runtimeDataManager2.getPendingStockCodes();
        }
        return null;
    }

    public static TitleLabelListStruct getTitleLabels() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105157, new Class[0], TitleLabelListStruct.class);
        if (proxy.isSupported) {
            return (TitleLabelListStruct) proxy.result;
        }
        if (runtimeDataManager == null) {
            return null;
        }
        // The return value of this call is ignored.
        getLastPageId();
        return runtimeDataManager.getHqTitleLabelList();
    }

    /**
     * After trimming, only the listed market codes pass; blank input returns false before trim is
     * reached.
     */
    public static boolean isMarketTypeAllowed(String marketType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{marketType}, null, changeQuickRedirect, true, 105425, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (com.evtanix.android.base_common_util.StockMarketUtils.isBlankMarket(marketType)) {
            return false;
        }
        String trim = marketType.trim();
        return TextUtils.equals(trim, "33") || TextUtils.equals(trim, "18") || TextUtils.equals(trim, "17") || TextUtils.equals(trim, "34") || TextUtils.equals(trim, "37") || TextUtils.equals(trim, "22");
    }

    public static Cursor queryRecentRows(int limit) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(limit)}, null, changeQuickRedirect, true, 105101, new Class[]{Integer.TYPE}, Cursor.class);
        if (proxy.isSupported) {
            return (Cursor) proxy.result;
        }
        DatabaseService databaseService2 = databaseService;
        if (databaseService2 != null) {
            return databaseService2.queryRecentSearchLogs(limit);
        }
        return null;
    }

    /**
     * Sends the request on behalf of the current user id, which may go through the cloud path
     * below.
     */
    public static void sendRequestWithUser(int frameId, int pageId, int instanceId, String requestText, boolean requestInBackground, boolean isAutoRequest) {
        Object[] objArr = {Integer.valueOf(frameId), Integer.valueOf(pageId), Integer.valueOf(instanceId), requestText,
                Byte.valueOf(requestInBackground ? (byte) 1 : (byte) 0), Byte.valueOf(isAutoRequest ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = MiddlewareProxy.changeQuickRedirect;
        Class[] clsArr = new Class[6];
        clsArr[0] = Integer.TYPE;
        clsArr[1] = Integer.TYPE;
        clsArr[2] = Integer.TYPE;
        clsArr[3] = String.class;
        clsArr[4] = Boolean.TYPE;
        clsArr[5] = Boolean.TYPE;
        if (PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 105069, clsArr, Void.TYPE).isSupported) {
            return;
        }
        sendCloudOrFrameRequest(frameId, pageId, instanceId, requestText, requestInBackground, isAutoRequest, getUserId());
    }

    /**
     * Sends the model to CBAS, to local analysis, or to both, depending on the two HexinCBASUtil
     * switches; sendToBoth is checked first. Nothing happens when the analysis instance or the
     * model is null.
     */
    @Deprecated
    public static void reportCbasModel(CbasModel cbasModel) {
        UserBehaviorAnalysis analysis = getBehaviorAnalysis();
        if (analysis != null && cbasModel != null) {
            if (HexinCBASUtil.maidianEnabled) {
                HexinCBASUtil.sendModelCbas(cbasModel);
                recordLegacyBehavior(cbasModel, analysis);
            } else if (HexinCBASUtil.maidianEnabledAlt) {
                HexinCBASUtil.sendModelCbas(cbasModel);
            } else {
                recordLegacyBehavior(cbasModel, analysis);
            }
            ExceptionLogHelper.recordBehavior(cbasModel.behavior);
        }
    }

    /**
     * Prefers the fragment from getCurrentFragment2 and otherwise uses the UI manager's current
     * page. Any exception is printed and turns into null.
     */
    public static Fragment getCurrentFragment() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105287, new Class[0], Fragment.class);
        if (proxy.isSupported) {
            return (Fragment) proxy.result;
        }
        try {
            Fragment currentFragment2 = getCurrentFragment2();
            if (currentFragment2 != null) {
                return currentFragment2;
            }
            if (uiManager != null && uiManager.getCurrentPage() != null) {
                return uiManager.getCurrentPage().getFragment();
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static MyModelPageBaseInfo getPageBaseInfo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105319, new Class[0], MyModelPageBaseInfo.class);
        if (proxy.isSupported) {
            return (MyModelPageBaseInfo) proxy.result;
        }
        RuntimeDataManager r = runtimeDataManager;
        if (r != null) {
            return r.getModelPageInfo();
        }
        return null;
    }

    /**
     * Unless a patch supplies a result, this always returns a new, empty list.
     */
    public static List<EQBasicStockInfo> getStockInfoList() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105419, new Class[0], List.class);
        return proxy.isSupported ? (List) proxy.result : new ArrayList<>();
    }

    public static boolean isDataReady() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105350, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        RuntimeDataManager r = runtimeDataManager;
        if (r != null) {
            return r.isHasSendMessage();
        }
        return false;
    }

    public static Cursor queryPagedRows(int limit) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(limit)}, null, changeQuickRedirect, true, 105102, new Class[]{Integer.TYPE}, Cursor.class);
        if (proxy.isSupported) {
            return (Cursor) proxy.result;
        }
        DatabaseService databaseService2 = databaseService;
        if (databaseService2 != null) {
            return databaseService2.queryRecentStocks(limit);
        }
        return null;
    }

    /**
     * The cloud path is tried first. Its result is logged whether or not it handled the request.
     */
    public static void sendCloudOrFrameRequest(int frameId, int pageId, int instanceId, String requestText, boolean requestInBackground, boolean isAutoRequest, String userID) {
        Object[] objArr = {Integer.valueOf(frameId), Integer.valueOf(pageId), Integer.valueOf(instanceId), requestText, Byte.valueOf(requestInBackground ? (byte) 1 : (byte) 0), Byte.valueOf(isAutoRequest ? (byte) 1 : (byte) 0), userID};
        ChangeQuickRedirect changeQuickRedirect = MiddlewareProxy.changeQuickRedirect;
        Class[] clsArr = new Class[7];
        clsArr[0] = Integer.TYPE;
        clsArr[1] = Integer.TYPE;
        clsArr[2] = Integer.TYPE;
        clsArr[3] = String.class;
        clsArr[4] = Boolean.TYPE;
        clsArr[5] = Boolean.TYPE;
        clsArr[6] = String.class;
        if (PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 105070, clsArr, Void.TYPE).isSupported) {
            return;
        }
        boolean handled = CloudDownPushUtils.handleRequest(instanceId, requestText, userID);
        CloudDownPushUtils.logInfo(" requestYCC result:" + handled + ",requestText:" + requestText);
        // Falls back to a regular request when the cloud push did not take it
        if (!handled) {
            sendRequestWithAck(frameId, pageId, instanceId, requestText, requestInBackground, isAutoRequest, true);
        }
    }

    /**
     * Routes the event the same way as reportCbasModel. The behaviour string is recorded for
     * exception logs on every path except a missing analysis instance.
     */
    public static void reportBehavior(String str) {
        if (PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 105237, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        UserBehaviorAnalysis analysis = getBehaviorAnalysis();
        if (analysis == null) {
            return;
        }
        if (HexinCBASUtil.maidianEnabled) {
            HexinCBASUtil.reportFunctionPoints(str);
            analysis.recordEvent(str, 1, UserBehaviorAnalysis.currentTimeSeconds());
        } else if (HexinCBASUtil.maidianEnabledAlt) {
            HexinCBASUtil.reportFunctionPoints(str);
        } else {
            analysis.recordEvent(str, 1, UserBehaviorAnalysis.currentTimeSeconds());
        }
        ExceptionLogHelper.recordBehavior(str);
    }

    /**
     * The operator type is stored before reconnecting, so the reconnect sees the new value.
     * Neither happens when the service or its manager is absent.
     */
    public static void switchOperatorType(int type) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(type)}, null, changeQuickRedirect, true, 105043, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        CommunicationService communicationService = CommunicationService.getInstance();
        if (communicationService != null) {
            CommunicationManager communicationManager = communicationService.getCommunicationManager();
            if (communicationManager != null) {
                setOperatorType(type);
                communicationManager.reConnectIndicatedServer(type, true, true);
            }
        }
    }

    public static FragmentManager getFragmentManager() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105282, new Class[0], FragmentManager.class);
        // Uses the cached current activity, which may be stale or null if it was never set.
        return proxy.isSupported ? (FragmentManager) proxy.result : UIFrameUtils.getFragmentManagerFromContext(currentActivity);
    }

    private static final String DEVICE_ID_KEY = "deviceid";

    private static final String NET_KEY = "net";

    private static int frameCounter;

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
        if (getCurrentActivity() instanceof TabActivity) {
            return ((TabActivity) getCurrentActivity()).getBottomNavigationView();
        }
        return null;
    }

    @Nullable
    public static AbstractUIManager getUiManager() {
        return uiManager;
    }

    /**
     * The UI manager's current controller; null before the UI manager is set.
     */
    @Nullable
    public static UIController getCurrentUIController() {
        return uiManager != null ? uiManager.getCurrentUIController() : null;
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
            return databaseService2.queryRaw(sql);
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
        userBehaviorAnalysis.recordEvent(cbasModel.behavior, 1, UserBehaviorAnalysis.currentTimeSeconds());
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
                manager.connectSwitchServer(serverInfo);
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
        return UIFrameUtils.getControllerIdFromContext(currentActivity);
    }

    public static String resolveTradeDate(String date) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{date}, null, changeQuickRedirect, true, 105084, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return TradingDateParse.getInstance().resolveTradeDate(date);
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
        ResponseTimeLog.RequestCount.pageJumpCount.incrementAndGet();
        String valueOf = String.valueOf(pageId);
        ResponseTimeLog responseTimeLog = HxLogManager.getInstance().getResponseTimeLog();
        // No response-time log, or a page excluded by its filter, means nothing is recorded for
        // this jump.
        if (responseTimeLog == null || !responseTimeLog.containsPageId(pageId)) {
            return;
        }
        responseTimeLog.setGotoPage(true);
        responseTimeLog.getOrCreate(valueOf, true);
        UploadLogBean bean = responseTimeLog.getCached(valueOf);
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
        Log.debugLocal("slow_jump", "MiddlewareProxy.recordLog() coastTime = " + (System.currentTimeMillis() - currentTimeMillis), true);
    }

    public static void setBackupTitleLabelList(TitleLabelListStruct backupTitleLabelListStruct) {
        if (PatchProxy.proxy(new Object[]{backupTitleLabelListStruct}, null, changeQuickRedirect, true, 105420, new Class[]{TitleLabelListStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        RuntimeDataManager runtimeDataManager2 = runtimeDataManager;
        if (runtimeDataManager2 != null) {
            runtimeDataManager2.setTitleLabels(backupTitleLabelListStruct);
        }
    }

    public static void setTipShown(String param, boolean value) {
        // The boolean is boxed as a Byte (1 or 0) to match the patch dispatch convention for
        // primitive arguments.
        if (PatchProxy.proxy(new Object[]{param, new Byte(value ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 105197, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        MarketStateManager.setTipShownByParam(param, value);
    }

    public static boolean hasAuthProcessListener(AuthProcessListener listener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{listener}, null, changeQuickRedirect, true, 105367, new Class[]{AuthProcessListener.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        CommunicationService service = CommunicationService.getInstance();
        if (service != null) {
            return service.containsAuthProcessListener(listener);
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
            return (int) config.getRangeValue("1", param);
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
            new CustomDialog.Builder(context, getThemeMode()).setTitle("\u63d0\u793a").setMessage("\u8bf7\u7528IFinD\u8d26\u53f7\u767b\u9646!").setIconRes(android.R.drawable.ic_dialog_info).setPositiveButton("\u662f", new DialogInterface.OnClickListener() {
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
            }).create().show();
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
        return abstractUIManager != null && (abstractUIManager instanceof TabUIManager) && ((TabUIManager) abstractUIManager).getCurrentController() != null && ((TabUIManager) uiManager).getCurrentController().containsPage(pageId);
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
            return databaseService2.getNewsFlag(seq, part);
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
            UserBehaviorAnalysis analysis = service.getUserBehaviorAnalysis();
            if (analysis != null) {
                analysis.recordConnectType(connectType, mobileType, simOperType);
            }
        }
    }

    @Deprecated
    public static void reportBehaviorWithAction(String behaviorObj, int actionType) {
        UserBehaviorAnalysis behaviorAnalysis = getBehaviorAnalysis();
        if (behaviorAnalysis != null && behaviorObj != null) {
            // Every call also reports a jump to page 2205 before recording the behavior, and
            // nothing is reported when behaviorObj is null.
            HexinCBASUtil.sendGotoCbasWithPage(1, behaviorObj, new CbasJumpPageModel(String.valueOf(2205)), true);
            behaviorAnalysis.recordEvent(behaviorObj, actionType, UserBehaviorAnalysis.currentTimeSeconds());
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
        return getCurrentFrameId(true);
    }

    public static EQBaseNode getNode(int nodeId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(nodeId)}, null, changeQuickRedirect, true, 105153, new Class[]{Integer.TYPE}, EQBaseNode.class);
        if (proxy.isSupported) {
            return (EQBaseNode) proxy.result;
        }
        EQNodeManager eQNodeManager = nodeManager;
        if (eQNodeManager != null) {
            return eQNodeManager.getNodeInfo(nodeId);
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
        return service.getUserBehaviorAnalysis();
    }

    public static boolean isLogOutDialogShown() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105381, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Treated as not shown when the runtime data manager is absent.
        if (getRuntimeDataManager() == null || !getRuntimeDataManager().isShowLogOutDialog()) {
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
        UserBehaviorAnalysis analysis = service.getUserBehaviorAnalysis();
        if (analysis != null) {
            // Timeout category is fixed at 15; the default navigation frame and the current trade
            // module flag go with it.
            analysis.recordCbasEvent(15, timeOutType, subType, getDefaultNaviFrameId(), WTModuleSwitchUtils.isNewTradeRequired());
        }
    }

    public static void saveCfqSetting(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, null, changeQuickRedirect, true, 105398, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The new key always stores the index; the older key is updated for every index except 1,
        // so it keeps its previous value when 1 is chosen.
        SPUtils.applyIntDefault("sp_cfq_setting", "sp_key_new_cfq_setting", index);
        if (index != 1) {
            SPUtils.applyIntDefault("sp_cfq_setting", "sp_key_cfq_setting", index);
        }
    }

    private static final String LUNGU_DEVICE_ID_KEY = "lungudeviceid";

    public static final String IMEI_KEY = "imei";

    public static final String IMSI_KEY = "imsi";

    public static final String MA_USER_ID_KEY = "mauserid";

    public static void showAuthDialog() {
        // When a Robust patch is loaded for this method, the patch handles the call and the body
        // below is skipped; every method with this guard follows the same rule.
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 105297, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        HxAuthDialogManager.Companion.getInstance().postShowAuthDialog(getAppContext());
    }

    /**
     * 创建控制器
     */
    public static UIController createController(int pageId, int tabPageId) {
        // A supported patch result replaces the return value; the cast must match the return type
        // declared in the Class argument.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pageId, tabPageId}, null, changeQuickRedirect, true, 105091, new Class[]{Integer.TYPE, Integer.TYPE}, UIController.class);
        if (result.isSupported) {
            return (UIController) result.result;
        }
        // Returns null until a controller factory has been set; no activity is passed to the
        // factory.
        return controllerFactory != null ? controllerFactory.createController(pageId, tabPageId, null) : null;
    }

    /**
     * 创建controller
     */
    public static UIController createControllerWithActivity(Activity activity, int pageId, int tabPageId) {
        Object[] objArr = {activity, Integer.valueOf(pageId), Integer.valueOf(tabPageId)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class<?>[] clsArr = new Class[3];
        clsArr[0] = Activity.class;
        Class cls = Integer.TYPE;
        clsArr[1] = cls;
        clsArr[2] = cls;
        PatchProxyResult result = PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 105092, clsArr, UIController.class);
        if (result.isSupported) {
            return (UIController) result.result;
        }
        // Same as createController, but hands the given activity to the factory.
        return controllerFactory != null ? controllerFactory.createController(pageId, tabPageId, activity) : null;
    }

    public static int getCurrentFrameId(boolean isSelf) {
        // The boolean is boxed as a Byte, 1 or 0, for the patch dispatcher.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isSelf ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 105279, new Class[]{Boolean.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return UIFrameUtils.getFragmentPageId(currentActivity, isSelf);
    }

    /**
     * 当前页面的id，取页面自己声明的id
     */
    public static int getCurrentFrameId() {
        return getCurrentFrameId(false);
    }

    public static EQNodeManager getNodeManager() {
        return nodeManager;
    }

    /**
     * 当前用户id与设备id组成的json
     */
    private static JSONObject buildUserDeviceJson() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105358, new Class[0], JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        JSONObject object = new JSONObject();
        UserInfo userInfo = getUserInfo();
        try {
            if (userInfo != null) {
                object.put("userid", userInfo.getUserId());
            }
            Activity activity = currentActivity;
            if (activity != null) {
                object.put("DeviceID", HexinUtils.getDeviceId(activity));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    private static int getLastPageId() {
        return lastPageId;
    }

    public static int getTabIndex() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105199, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // -1 means the UI manager is missing or is not tab based.
        return uiManager instanceof TabUIManager ? ((TabUIManager) uiManager).getDefaultTabIndex() : -1;
    }

    public static UserInfo getUserInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105165, new Class[0], UserInfo.class);
        if (result.isSupported) {
            return (UserInfo) result.result;
        }
        return UserInfoManager.Companion.getInstance().getUserInfo();
    }

    public static EQBasicStockInfo getCurrentStockInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105413, new Class[0], EQBasicStockInfo.class);
        if (result.isSupported) {
            return (EQBasicStockInfo) result.result;
        }
        // The top fragment's arguments take priority; the default controller is only consulted
        // when no fragment is found.
        try {
            Fragment fragment = getCurrentFragment();
            if (fragment != null) {
                // When a fragment is present its result is returned even if it is null, without
                // falling back to the UI manager.
                return getStockFromFragment(fragment);
            }
            if (uiManager != null && (uiManager.getDefaultUIController() instanceof Page)) {
                return ((Page) uiManager.getDefaultUIController()).getStockInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static EQBasicStockInfo getStockFromFragment(Fragment fragment) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 105414, new Class[]{Fragment.class}, EQBasicStockInfo.class);
        if (result.isSupported) {
            return (EQBasicStockInfo) result.result;
        }
        if (fragment != null) {
            Bundle arguments = fragment.getArguments();
            com.evtanix.android.uiframe.event.param.EQParam eQParam = UIControllerParamTransfer.INSTANCE.getParamFromBundle(arguments);
            if (eQParam != null && (eQParam.getValue() instanceof EQBasicStockInfo)) {
                return (EQBasicStockInfo) eQParam.getValue();
            }
        }
        return null;
    }

    public static int getScreenIndex(int pageId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(pageId)}, null, changeQuickRedirect, true, 105147, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (screenManager != null) {
            return screenManager.findIndexOfPage(pageId);
        }
        // -1 is returned while no screen manager is set.
        return -1;
    }

    public static String getZoneExitUrl(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 105226, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getServerString("zone_url_index_exit", com.evtanix.form.R.string.zone_url_index_exit);
    }

    /**
     * Out-of-range types give 0 rather than throwing; valid types are 0 to 15, the palette's
     * indexes.
     */
    public static int getColor(int type) {
        if (type < 0 || type >= colorPalette.length) {
            return 0;
        }
        return colorPalette[type];
    }

    public static Integer getUserLevel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105269, new Class[0], Integer.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Without a user the level is 0.
        UserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            return Integer.valueOf(userInfo.getLoginType());
        }
        return 0;
    }

    public static boolean isUserLoggedIn() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105403, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return isUserInfoMissing();
    }

    /**
     * The type is kept in lastIndex; nothing else here reads it.
     */
    public static void setOperatorType(int type) {
        lastIndex = type;
    }

    public static void refreshAuthorization() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105257, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HXAuthorManager.getInstance().init();
    }

    /**
     * The dialog has a single button, labelled "OK", that only dismisses it; touching outside does
     * not close it.
     */
    public static void showTitledDialog(Context context, String title, String message) {
        if (PatchProxy.proxy(new Object[]{context, title, message}, null, changeQuickRedirect, true, 105299, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitleText(title);
        builder.setMessage(message);
        builder.setNegativeColorHex("#8e8e8e");
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        CustomDialog customDialog = builder.create();
        // Outside-touch cancelling is turned off after show(), so it applies to the dialog already
        // on screen.
        customDialog.show();
        customDialog.setCanceledOnTouchOutside(false);
    }

    public static void showMessageDialog(String message) {
        if (PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 105298, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Built on the current activity, so this must run while an activity is set; the title
        // reads "Notice".
        CustomDialog.Builder builder = new CustomDialog.Builder(currentActivity);
        builder.setTitleText("提示");
        builder.setMessage(message);
        builder.setNegativeColorHex("#8e8e8e");
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        CustomDialog customDialog = builder.create();
        customDialog.show();
        customDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 仅当url下尚无该key的cookie时写入，只取value中第一个分号前的部分
     */
    private static void syncCookie(CookieManager cookieManager, String url, String key, String value) {
        if (PatchProxy.proxy(new Object[]{cookieManager, url, key, value}, null, changeQuickRedirect, true, 105231, new Class[]{CookieManager.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any null manager or empty url, key or value leaves the cookie store untouched.
        if (cookieManager == null || TextUtils.isEmpty(url) || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        String[] split = value.split(";");
        // With no cookie under the url yet, the value is written without checking the key.
        if (TextUtils.isEmpty(cookieManager.getCookie(url))) {
            // String.split always returns at least one element for a non-empty string, so the
            // whole-value branch only covers an empty result.
            if (split == null || split.length < 1) {
                cookieManager.setCookie(url, value);
                return;
            } else {
                cookieManager.setCookie(url, split[0] + ";");
                return;
            }
        }
        // This is a plain substring test on the whole cookie string, so a key that appears inside
        // another cookie's name or value also counts as present and blocks the write.
        if (cookieManager.getCookie(url).contains(key)) {
            return;
        }
        if (split == null || split.length < 1) {
            cookieManager.setCookie(url, value);
        } else {
            cookieManager.setCookie(url, split[0] + ";");
        }
    }

    public static void jumpToPage(int pageId) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(pageId)}, null, changeQuickRedirect, true, 105144, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (screenManager != null) {
            screenManager.onPageJump(pageId);
        }
    }

    public static void deleteStockInfoFile() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105384, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FileConfig.deleteFile("captial_stock_info.data");
    }

    public static Fragment getCurrentFragment2() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105280, new Class[0], Fragment.class);
        if (result.isSupported) {
            return (Fragment) result.result;
        }
        return UIFrameUtils.getTopFragment(currentActivity);
    }

    public static String getFileString(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 105167, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (fileManager != null) {
            return fileManager.getString(key);
        }
        // Without a file manager the lookup yields the empty string, not null.
        return "";
    }

    @NonNull
    public static String getUserId() {
        // Never returns null: a missing user or a null id both become the empty string.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105271, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        UserInfo userInfo = getUserInfo();
        String userId = userInfo != null ? userInfo.getUserId() : "";
        return userId == null ? "" : userId;
    }

    /**
     * Whether the WeChat share hint was already shown for the news item with this seq (kept in
     * its own preferences file, so it shows once per item).
     */
    public static boolean isWxShareShown(String seq) {
        return seq != null && SPUtils.getString(getAppContext(), "sp_news_wx_share_shown", seq) != null;
    }

    public static void saveWxShareShown(String seq) {
        if (seq != null) {
            SPUtils.applyString(getAppContext(), "sp_news_wx_share_shown", seq, "1");
        }
    }

    @NonNull
    public static boolean isTypeTwo(String path, String varName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path, varName}, null, changeQuickRedirect, true, 105136, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        int i = 0;
        try {
            i = MiddlewareProxy.getNewsFlag(path, varName);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return i == MODE_TWO;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Does nothing when the communication service or its behaviour analysis is unavailable.
     */
    public static void reportSpeedTest(SpeedTester speedTester) {
        if (PatchProxy.proxy(new Object[]{speedTester}, null, changeQuickRedirect, true, 105189, new Class[]{SpeedTester.class}, Void.TYPE).isSupported) {
            return;
        }
        CommunicationService communicationService = CommunicationService.getInstance();
        if (communicationService == null) {
            return;
        }
        UserBehaviorAnalysis userBehaviorAnalysis = communicationService.getUserBehaviorAnalysis();
        if (userBehaviorAnalysis != null) {
            userBehaviorAnalysis.recordSpeedTest(speedTester, getCurrentFrameId());
        }
    }

    public static void reportException(int categoryId, int saltId) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(categoryId), Integer.valueOf(saltId)}, null, changeQuickRedirect, true, 105191, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        CommunicationService communicationService = CommunicationService.getInstance();
        if (communicationService == null) {
            return;
        }
        UserBehaviorAnalysis userBehaviorAnalysis = communicationService.getUserBehaviorAnalysis();
        if (userBehaviorAnalysis != null) {
            // 23 is passed as the first argument of every exception record sent from here.
            userBehaviorAnalysis.recordCbasEvent(23, categoryId, saltId, getCurrentFrameId(), WTModuleSwitchUtils.isNewTradeRequired());
        }
    }

    public static void reportKeyEvent(int keyEvent, String pageId) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(keyEvent), pageId}, null, changeQuickRedirect, true, 105392, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        UserBehaviorAnalysis userBehaviorAnalysis = getBehaviorAnalysis();
        if (userBehaviorAnalysis != null) {
            userBehaviorAnalysis.recordKeyEventForPage(keyEvent, pageId);
        }
    }

    public static void showSoftInputDelayed() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105255, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The soft keyboard is toggled 300 ms later on the Timer's background thread, giving the
        // input view time to appear; each call starts a new Timer.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                timer.cancel();
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 105447, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                InputMethodManager inputMethodManager = (InputMethodManager) MiddlewareProxy.getCurrentActivity2().getSystemService("input_method");
                if (inputMethodManager != null) {
                    // Flag 2 asks for the keyboard to hide only when it was not explicitly shown.
                    inputMethodManager.toggleSoftInput(0, 2);
                }
            }
        }, 300L);
    }

    /**
     * Appends one name=value line per boot phase, each timing in milliseconds, after a header
     * line; the order of lines is fixed.
     */
    private static void appendLaunchInfo(StringBuffer content) {
        if (PatchProxy.proxy(new Object[]{content}, null, changeQuickRedirect, true, 105151, new Class[]{StringBuffer.class}, Void.TYPE).isSupported) {
            return;
        }
        content.append("\n");
        content.append("----- LAUNCH INFO -----");
        content.append("\n");
        content.append("STARTw/JIAGU=");
        content.append(AppBootHelper.getInstance().getReinforceCost());
        content.append("ms");
        content.append("\n");
        content.append("t1=");
        content.append(AppBootHelper.getInstance().getApplicationCreateCost());
        content.append("ms");
        content.append("\n");
        content.append("t2=");
        content.append(AppBootHelper.getInstance().getLogoPageCost());
        content.append("ms");
        content.append("\n");
        content.append("t3=");
        content.append(AppBootHelper.getInstance().getHomePageCost());
        content.append("ms");
        content.append("\n");
        content.append("bootTime=");
        content.append(AppBootHelper.getInstance().getNormalStartCost());
        content.append("ms");
        content.append("\n");
        content.append("bootTimeWithJiagu=");
        content.append(AppBootHelper.getInstance().getTotalCost());
        content.append("ms");
        content.append("\n");
        content.append("homePageUICostTime=");
        content.append(AppBootHelper.getInstance().getHomePageUiCost());
        content.append("ms");
        content.append("\n");
    }

    public static void addAuthListener(AuthProcessListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, null, changeQuickRedirect, true, 105365, new Class[]{AuthProcessListener.class}, Void.TYPE).isSupported) {
            return;
        }
        CommunicationService communicationService = CommunicationService.getInstance();
        if (communicationService != null) {
            communicationService.addAuthProcessListener(listener);
        }
    }

    public static void recordSearchStock(EQBasicStockInfo basicInfo) {
        if (PatchProxy.proxy(new Object[]{basicInfo}, null, changeQuickRedirect, true, 105115, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Searches are only recorded once a database service exists.
        if (databaseService != null) {
            databaseService.recordSearchLog(basicInfo);
        }
    }

    public static void commitDatabase() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105113, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        databaseService.refreshSearchDb();
    }

    public static void closeDatabase() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105245, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clears the search log rather than closing a connection, and skips a missing service.
        if (databaseService != null) {
            databaseService.clearSearchLog();
        }
    }

    public static void setMarketOpen(boolean open) {
        if (PatchProxy.proxy(new Object[]{new Byte(open ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 105312, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Stored through the application context from HXCommonContext, not the current activity.
        MarketStateManager.saveFundTemplateState(HXCommonContext.getContext(), open);
    }

    public static void setMarketPaused(boolean paused) {
        if (PatchProxy.proxy(new Object[]{new Byte(paused ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 105314, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        MarketStateManager.saveFundTemplateStateLandscape(HXCommonContext.getContext(), paused);
    }

    @Nullable
    public static Activity getActivity(@NonNull Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 105427, new Class[]{Context.class}, Activity.class);
        if (result.isSupported) {
            return (Activity) result.result;
        }
        // A null context fails fast here instead of falling to the current activity.
        Objects.requireNonNull(context);
        // Unwraps ContextWrapper layers until an Activity is reached, for example a themed wrapper
        // around an activity.
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return getActivity(((ContextWrapper) context).getBaseContext());
        } else {
            // A context that is neither an Activity nor a wrapper falls back to the current
            // activity, which may be null.
            return getCurrentActivity();
        }
    }

    public static final String APP_ID_KEY = "appId";

    public static final String PACKAGE_NAME_KEY = "packagename";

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
            runtimeDataManager.setSubTitleLabels(titleLabelListStruct);
        }
    }

    public static void showToast(CharSequence text, int duration) {
        Activity activity = null;
        // The toast is silently dropped when there is no UI manager or activity.
        if (uiManager != null) {
            activity = uiManager.getActivity();
        }
        if (activity != null) {
            ToastUtil.showTextToastOnMain(activity, text == null ? null : text.toString(), duration);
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
        UserInfo userInfo = UserInfoManager.Companion.getInstance().getUserInfo();
        if (userInfo != null) {
            debugInfoBuffer.append("\nuserType=" + userInfo.getUserType());
            debugInfoBuffer.append("\nswitchServer=" + userInfo.getSwitchServer());
            debugInfoBuffer.append("\niswt=" + userInfo.getIswt());
        }

        // The build is reported as a release build exactly when file logging is disabled.
        debugInfoBuffer.append("\n正式包=").append(!(Log.debuggable));
        if (cs != null) {
            debugInfoBuffer.append("\nengineCode=").append(EngineCodeManager.INSTANCE.loadEngineCode(cs));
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
        String values_home = ResFinder.getStringResource(HXCommonContext.getAppContext(), com.fennevex.R.string.values_home);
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
            cs.addRequest(param.getFrameId(), curPageId, curInstanceId, requestText);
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
        Log.info(TAG, "" + url);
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
        RequestEmitter.getDefaultRequestManager().enqueueRequest(frameId, pageId, instanceId, message);
    }

    public static void resetDataByType(int i) {
        // Same precondition: databaseService must already be set.
        databaseService.clearByType(i);
    }

    public static View getCurrentView() {
        View view = null;
        // In fragment mode the view comes from the current fragment, otherwise from the current
        // page's root view. Neither result is null-checked before use.
        if (HexinUtils.needsCompatMode()) {
            view = getCurrentFragment().getView();
        } else {
            view = getCurrentPage().getRootView();
        }
        return view;
    }

    private static final int[] COLOR_TABLE = {-16777216, -16734040, -16711936, -16711681, -11250433, -11206828, -11206657,
            -5767168, -5723992, -3618616, -65536, -43948, -43777, -256, -172, -1};

    private static int currentMode;

    public static String getUrlOrResource(Context context, String key) {
        ChangeQuickRedirect changeQuickRedirect = MiddlewareProxy.changeQuickRedirect;
        Class<?>[] argsClass = new Class[]{Context.class, String.class};
        // When a Robust redirect is installed and reports support for method id 105214, the call
        // is handed to it and the body below never runs. Every method in this class opens with the
        // same guard, each with its own id.
        if (PatchProxy.isSupport(new Object[]{context, key}, null, changeQuickRedirect, true, 105214, argsClass, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, key}, null, changeQuickRedirect, true, 105214, argsClass, String.class);
        } else {
            // A URL parameter, when present, takes priority over the string resource named by the
            // same key. A null parser behaves as if no parameter were present.
            String url = null;
            if (urlParser != null) {
                url = urlParser.getExtraParam(key);
            }
            if (url == null) {
                // The resource id is looked up by the key used as a "string" resource name, so the
                // key must match a resource name for the fallback to find anything.
                return getServerString(key, ResFinder.getResourceId(context, key, "string"));
            }
            return url;
        }
    }

    public static String getUrlOrDefault(String key) {
        ChangeQuickRedirect changeQuickRedirect = MiddlewareProxy.changeQuickRedirect;
        Class<?>[] argsClass = new Class[]{String.class};
        if (PatchProxy.isSupport(new Object[]{key}, null, changeQuickRedirect, true, 105215, argsClass, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{key}, null, changeQuickRedirect, true, 105215, argsClass, String.class);
        } else {
            String url = null;
            if (urlParser != null) {
                url = urlParser.getExtraParam(key);
            }
            if (url == null) {
                // Falls back to the name-based lookup only when the parser is missing or has no
                // parameter for this key.
                return getUrlByName(key);
            }
            return url;
        }
    }

    public static String getMiddlewareUrl(String key) {
        ChangeQuickRedirect changeQuickRedirect = MiddlewareProxy.changeQuickRedirect;
        Class<?>[] argsClass = new Class[]{String.class};
        if (PatchProxy.isSupport(new Object[]{key}, null, changeQuickRedirect, true, 105217, argsClass, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{key}, null, changeQuickRedirect, true, 105217, argsClass, String.class);
        } else {
            Context context = MiddlewareProxy.getAppContext();
            if (urlParser != null) {
                return urlParser.getMiddlewareUrl(context, key);
            }
            // Returns null until a URL parser has been set, so callers must handle a null result
            // during early startup.
            return null;
        }
    }

    public static boolean isTipShownByParam(String titleParam) {
        ChangeQuickRedirect changeQuickRedirect = MiddlewareProxy.changeQuickRedirect;
        Class<?>[] argsClass = new Class[]{String.class};
        return (boolean) (PatchProxy.isSupport(new Object[]{titleParam}, null, changeQuickRedirect, true, 105195, argsClass, Boolean.TYPE) ? PatchProxy.accessDispatch(new Object[]{titleParam}, null, changeQuickRedirect, true, 105195, argsClass, Boolean.TYPE) : MarketStateManager.isTipShownByParam(titleParam));
    }

    public static int getDatabaseVersion(String key) {
        ChangeQuickRedirect changeQuickRedirect = MiddlewareProxy.changeQuickRedirect;
        Class<?>[] argsClass = new Class[]{String.class};
        if (PatchProxy.isSupport(new Object[]{key}, null, changeQuickRedirect, true, 105089, argsClass, Integer.TYPE)) {
            return (int) PatchProxy.accessDispatch(new Object[]{key}, null, changeQuickRedirect, true, 105089, argsClass, Integer.TYPE);
        } else if (databaseService == null)
            return -1;
        else
            return databaseService.getVersion(key);
    }

    public static boolean isModelPageTypeTwo() {
        ChangeQuickRedirect changeQuickRedirect = MiddlewareProxy.changeQuickRedirect;
        Class<?>[] argsClass = new Class[0];
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 105317, argsClass, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 105317, argsClass, Boolean.TYPE);
        } else if (runtimeDataManager != null) {
            return runtimeDataManager.isModelPageTypeTwo();
        } else {
            return false;
        }
    }

    public static boolean isEligibleModelPage() {
        ChangeQuickRedirect changeQuickRedirect = MiddlewareProxy.changeQuickRedirect;
        Class<?>[] argsClass = new Class[0];
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 105318, argsClass, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 105318, argsClass, Boolean.TYPE);
        } else if (runtimeDataManager != null) {
            return runtimeDataManager.isEligibleModelPage();
        } else {
            return false;
        }
    }

    public static boolean isTouchInsideView(View view, MotionEvent ev) {
        ChangeQuickRedirect changeQuickRedirect = MiddlewareProxy.changeQuickRedirect;
        Class<?>[] argsClass = new Class[]{View.class, MotionEvent.class};
        if (PatchProxy.isSupport(new Object[]{view, ev}, null, changeQuickRedirect, true, 105321, argsClass, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{view, ev}, null, changeQuickRedirect, true, 105321, argsClass, Boolean.TYPE);
        } else {
            return HexinUtils.isTouchInsideView(view, ev);
        }
    }

    public static void clearRuntimeExtraData() {
        ChangeQuickRedirect changeQuickRedirect = MiddlewareProxy.changeQuickRedirect;
        Class<?>[] argsClass = new Class[0];
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 105423, argsClass, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 105423, argsClass, Void.TYPE);
            return;
        }
        // Only the extra data is reset; other runtime state is left unchanged.
        if (runtimeDataManager != null) {
            runtimeDataManager.setExtraData(null);
        }
    }

    public static void saveUserSidToLocal(String sid) {
        ChangeQuickRedirect changeQuickRedirect = MiddlewareProxy.changeQuickRedirect;
        Class<?>[] argsClass = new Class[]{String.class};
        if (PatchProxy.isSupport(new Object[]{sid}, null, changeQuickRedirect, true, 105078, argsClass, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sid}, null, changeQuickRedirect, true, 105078, argsClass, Void.TYPE);
            return;
        }
        // The sid is normalized first, and a null result becomes an empty string. This means both
        // the runtime copy and the stored copy are always non-null.
        String userSid = UserInfo.extractSid(sid);
        if (userSid == null) {
            userSid = "";
        }
        Log.debug(TAG, "MiddlewareProxy_saveUserSidToLocal");
        // The in-memory copy and the persisted copy are written on their own. Either write is
        // skipped if its target is not available, so the two can differ until the next save.
        if (runtimeDataManager != null) {
            runtimeDataManager.setToken(userSid);
        }
        CommunicationService service = CommunicationService.getInstance();
        if (service != null) {
            SPConfig.writeString(service, "sp_user_sid", "sp_key_user_sid", userSid);
        }
    }

    public static void registerMultiActivityActionListener(Context context, OnMultiActivityActionListener listener) {
        ChangeQuickRedirect changeQuickRedirect = MiddlewareProxy.changeQuickRedirect;
        Class<?>[] argsClass = new Class[]{Context.class, OnMultiActivityActionListener.class};
        if (PatchProxy.isSupport(new Object[]{context, listener}, null, changeQuickRedirect, true, 105352, argsClass, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, listener}, null, changeQuickRedirect, true, 105352, argsClass, Void.TYPE);
            return;
        }

        // Only contexts that implement IMutiMotion can take the listener; any other context is
        // silently ignored.
        if (context != null && context instanceof IMutiMotion) {
            ((IMutiMotion) context).registerActionListener(listener);
        }
    }

    @Deprecated
    public static String getServerUrlCompat(String keyName) {
        return resolveServerUrl(keyName);
    }

    public static void setTitleLabelList(TitleLabelListStruct titleLabelList) {
        ChangeQuickRedirect changeQuickRedirect = MiddlewareProxy.changeQuickRedirect;
        Class<?>[] argsClass = new Class[]{TitleLabelListStruct.class};
        if (PatchProxy.isSupport(new Object[]{titleLabelList}, null, changeQuickRedirect, true, 105405, argsClass, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{titleLabelList}, null, changeQuickRedirect, true, 105405, argsClass, Void.TYPE);
            return;
        }

        // A tab index of -1 applies the list without naming a particular tab.
        setTitleLabelListForTab(titleLabelList, -1);
    }

    public static void setTitleLabelListForTab(TitleLabelListStruct titleLabelList, int tabIndex) {
        ChangeQuickRedirect changeQuickRedirect = MiddlewareProxy.changeQuickRedirect;
        Class<?>[] argsClass = new Class[]{TitleLabelListStruct.class, Integer.TYPE};
        if (PatchProxy.isSupport(new Object[]{titleLabelList, new Integer(tabIndex)}, null, changeQuickRedirect, true, 105406, argsClass, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{titleLabelList, new Integer(tabIndex)}, null, changeQuickRedirect, true, 105406, argsClass, Void.TYPE);
            return;
        }

        if (runtimeDataManager != null) {
            getLastPageId();
            // The quote title list is always replaced when the runtime manager exists. The default
            // list is written only when the module is enabled.
            runtimeDataManager.setHqTitleLabelList(titleLabelList);
            if (com.evtanix.util.HexinUtils.isModuleEnabled()) {
                // A clone is stored so that later edits to the live list do not change the saved
                // default. A null list clears the default as well.
                runtimeDataManager.setSubTitleLabels(titleLabelList == null ? null : titleLabelList.clone());//另存一份副本作为默认列表
            }
        }
    }

    public static void clearDatabaseTable(String name, String where) {
        ChangeQuickRedirect changeQuickRedirect = MiddlewareProxy.changeQuickRedirect;
        Class<?>[] argsClass = new Class[]{String.class, String.class};
        if (PatchProxy.isSupport(new Object[]{name, where}, null, changeQuickRedirect, true, 105108, argsClass, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{name, where}, null, changeQuickRedirect, true, 105108, argsClass, Void.TYPE);
            return;
        }

        // Does nothing when the database service is not set, so the clear is silently lost before
        // initialization.
        if (databaseService != null) {
            databaseService.clearTable(name, where);
        }
    }

    public static void updateDatabaseTable(String table, String type, String value) {
        ChangeQuickRedirect changeQuickRedirect = MiddlewareProxy.changeQuickRedirect;
        Class<?>[] argsClass = new Class[]{String.class, String.class, String.class};
        if (PatchProxy.isSupport(new Object[]{table, type, value}, null, changeQuickRedirect, true, 105107, argsClass, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{table, type, value}, null, changeQuickRedirect, true, 105107, argsClass, Void.TYPE);
            return;
        }

        if (databaseService != null) {
            databaseService.updateTable(table, type, value);
        }
    }

    public static Window getActivityWindow(Activity activity) {
        ChangeQuickRedirect changeQuickRedirect = MiddlewareProxy.changeQuickRedirect;
        Class<?>[] argsClass = new Class[]{Activity.class};
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, 105369, argsClass, Window.class)) {
            return (Window) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, 105369, argsClass, Window.class);
        }
        // A null activity gives a null window instead of throwing.
        if (activity == null) {
            return null;
        }
        return activity.getWindow();
    }

    public static void addAuthNetWorkTask(AuthNetWorkClientTask task) {
        ChangeQuickRedirect changeQuickRedirect = MiddlewareProxy.changeQuickRedirect;
        Class<?>[] argsClass = new Class[]{AuthNetWorkClientTask.class};
        if (PatchProxy.isSupport(new Object[]{task}, null, changeQuickRedirect, true, 105181, argsClass, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{task}, null, changeQuickRedirect, true, 105181, argsClass, Void.TYPE);
            return;
        }
        CommunicationService service = CommunicationService.getInstance();
        // The task is dropped without notice if the communication service has not started.
        if (service != null) {
            service.addNetWorkClientTask(task);
        }
    }

    public static void removeAuthProcessListener(AuthProcessListener listener) {
        ChangeQuickRedirect changeQuickRedirect = MiddlewareProxy.changeQuickRedirect;
        Class<?>[] argsClass = new Class[]{AuthProcessListener.class};
        if (PatchProxy.isSupport(new Object[]{listener}, null, changeQuickRedirect, true, 105366, argsClass, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, null, changeQuickRedirect, true, 105366, argsClass, Void.TYPE);
            return;
        }
        CommunicationService service = CommunicationService.getInstance();
        if (service != null) {
            service.removeAuthProcessListener(listener);
        }
    }

    public static void addSelfStockListener(SelfStockChangeListener listener) {
        ChangeQuickRedirect changeQuickRedirect = MiddlewareProxy.changeQuickRedirect;
        Class<?>[] argsClass = new Class[]{SelfStockChangeListener.class};
        if (PatchProxy.isSupport(new Object[]{listener}, null, changeQuickRedirect, true, 105184, argsClass, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, null, changeQuickRedirect, true, 105184, argsClass, Void.TYPE);
            return;
        }

        SelfStockManager selfStockManager = getSelfStockManager();
        // The listener is not registered if the self-stock manager is unavailable, so callers get
        // no later change events.
        if (selfStockManager != null) {
            selfStockManager.addListener(listener);
        }
    }

    public static void addSelfStock(@NonNull final EQBasicStockInfo stockInfo, int frameId, final boolean showToast) {
        ChangeQuickRedirect changeQuickRedirect = MiddlewareProxy.changeQuickRedirect;
        Class<?>[] argsClass = new Class[]{EQBasicStockInfo.class, Integer.TYPE, Boolean.TYPE};
        if (PatchProxy.isSupport(new Object[]{stockInfo, new Integer(frameId), new Byte(showToast ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 105127, argsClass, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{stockInfo, new Integer(frameId), new Byte(showToast ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 105127, argsClass, Void.TYPE);
            return;
        }

        final SelfStockManager selfStockManager = getSelfStockManager();
        if (selfStockManager != null) {
            // The intercept callback replaces the manager's own request. It sends the add to the
            // custom-group manager and returns true so the default path is skipped.
            selfStockManager.addSelfStock(stockInfo, frameId, showToast, new SelfStockManager.OnRequestIntercept() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean shouldIntercept() {
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, 105429, new Class[0], Boolean.TYPE)) {
                        return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, 105429, new Class[0], Boolean.TYPE);
                    }
                    // A stock with a valid hexin code is added by that code. Otherwise the code is
                    // built from the market id and stock code.
                    if (stockInfo.isHexinCodeValiable()) {
                        String hexinCode = stockInfo.getmHexinCode();
                        SelfCodeCustomGroupManager.getInstance().addSelfCodeToGroup(SelfCodeConfig.INSTANCE.getDefaultGroupId(), hexinCode,
                                (errorCode, message, needUpload, dataType) -> {
                                    ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                                    Class<?>[] argsClass2 = new Class[]{SelfStockManager.class, EQBasicStockInfo.class, String.class, Object.class, Boolean.TYPE, SelfCodeCustomGroupManager.OnSelfCodeDataRequestListener.DATA_TYPE.class};
                                    if (PatchProxy.isSupport(new Object[]{selfStockManager, stockInfo, errorCode, message, new Byte(needUpload ? (byte) 1 : (byte) 0), dataType}, null, changeQuickRedirect3, true, 105431, argsClass2, Void.TYPE)) {
                                        PatchProxy.accessDispatch(new Object[]{selfStockManager, stockInfo, errorCode, message, new Byte(needUpload ? (byte) 1 : (byte) 0), dataType}, null, changeQuickRedirect, true, 105431, argsClass2, Void.TYPE);
                                        return;
                                    }
                                    // Only a CUSTOM_GROUP_CONTENT response counts as a success
                                    // that notifies listeners. DATA_REQUEST_FAILED notifies only
                                    // the extra listeners, and any other data type is ignored.
                                    if (dataType == SelfCodeCustomGroupManager.OnSelfCodeDataRequestListener.DATA_TYPE.CUSTOM_GROUP_CONTENT) {
                                        selfStockManager.notifyListeners(true, stockInfo.mStockCode, stockInfo.getmHexinCode());
                                    } else if (dataType == SelfCodeCustomGroupManager.OnSelfCodeDataRequestListener.DATA_TYPE.DATA_REQUEST_FAILED) {
                                        selfStockManager.notifyExListeners(true);
                                    }
                                }, showToast);

                    } else {

                        // The key takes the form "marketId:stockCode", for example market 17 and
                        // code 600000 give "17:600000".
                        String hexinCode = stockInfo.getMarketId() + ":" + stockInfo.mStockCode;
                        SelfCodeCustomGroupManager.getInstance().addStockCodeToGroup(SelfCodeConfig.INSTANCE.getDefaultGroupId(), hexinCode,
                                (errorCode, message, needUpload, dataType) -> {
                                    ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                                    Class<?>[] argsClass2 = new Class[]{SelfStockManager.class, EQBasicStockInfo.class, String.class, Object.class, Boolean.TYPE, SelfCodeCustomGroupManager.OnSelfCodeDataRequestListener.DATA_TYPE.class};
                                    if (PatchProxy.isSupport(new Object[]{selfStockManager, stockInfo, errorCode, message, new Byte(needUpload ? (byte) 1 : (byte) 0), dataType}, null, changeQuickRedirect3, true, 105430, argsClass2, Void.TYPE)) {
                                        PatchProxy.accessDispatch(new Object[]{selfStockManager, stockInfo, errorCode, message, new Byte(needUpload ? (byte) 1 : (byte) 0), dataType}, null, changeQuickRedirect, true, 105430, argsClass2, Void.TYPE);
                                        return;
                                    }
                                    // Same result handling as the hexin-code branch above, so both
                                    // ways of adding report success and failure in the same way.
                                    if (dataType == SelfCodeCustomGroupManager.OnSelfCodeDataRequestListener.DATA_TYPE.CUSTOM_GROUP_CONTENT) {
                                        selfStockManager.notifyListeners(true, stockInfo.mStockCode, stockInfo.getmHexinCode());
                                    } else if (dataType == SelfCodeCustomGroupManager.OnSelfCodeDataRequestListener.DATA_TYPE.DATA_REQUEST_FAILED) {
                                        selfStockManager.notifyExListeners(true);
                                    }
                                }, showToast);
                    }
                    // Always true, so the manager's default add request never runs for this call.
                    return true;
                }
            });
        }
    }

    public static void sendRequestWithIds(int frameId, int pageid, int instanceId, String requestText, boolean requestInBackground, boolean isAutoRequest, int[] ids, int requestType) {
        final Object[] objArr = {new Integer(frameId), new Integer(pageid), new Integer(instanceId), requestText, new Byte(requestInBackground ? (byte) 1 : (byte) 0), new Byte(isAutoRequest ? (byte) 1 : (byte) 0), ids, new Integer(requestType)};
        ChangeQuickRedirect changeQuickRedirect = MiddlewareProxy.changeQuickRedirect;
        Class<Integer> cls = Integer.TYPE;
        Class<?>[] argsClass = new Class[]{cls, cls, cls, String.class, Boolean.TYPE, Boolean.TYPE, int[].class, cls};
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, 105048, argsClass, Void.TYPE)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, 105048, argsClass, Void.TYPE);
            return;
        }

        // The ids are registered against the instance before the request is sent, so data coming
        // back can be matched to them. The final true asks for an acknowledged send.
        RealDataManager.getInstance().request(instanceId, null, ids, requestType);
        sendRequestWithAck(frameId, pageid, instanceId, requestText, requestInBackground, isAutoRequest, true);
    }

    public static boolean isDebugMode() {
        ChangeQuickRedirect changeQuickRedirect = MiddlewareProxy.changeQuickRedirect;
        Class<?>[] argsClass = new Class[0];
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 105148, argsClass, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 105148, argsClass, Boolean.TYPE);
        } else if (fileManager != null) {
            return fileManager.isDebugMode();
        } else {
            return false;
        }
    }

    public static boolean isFileManagerAvailable() {
        return fileManager != null;
    }

    public static void addSelfStockWithToast(int frameId, int instanceId, EQBasicStockInfo stockInfo, boolean showToast, boolean showReplicateToast) {
        ChangeQuickRedirect changeQuickRedirect = MiddlewareProxy.changeQuickRedirect;
        Class<Integer> cls = Integer.TYPE;
        Class<?>[] argsClass = new Class[]{cls, cls, EQBasicStockInfo.class, Boolean.TYPE, Boolean.TYPE};
        if (PatchProxy.isSupport(new Object[]{new Integer(frameId), new Integer(instanceId), stockInfo, new Byte(showToast ? (byte) 1 : (byte) 0), new Byte(showReplicateToast ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 105087, argsClass, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(frameId), new Integer(instanceId), stockInfo, new Byte(showToast ? (byte) 1 : (byte) 0), new Byte(showReplicateToast ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 105087, argsClass, Void.TYPE);
            return;
        }
        // An invalid stock ends the call with no request and no toast.
        if (!StockInfoManager.getInstance().isValidStock(stockInfo)) {//判断股票有效性
            return;
        }
        // Clears the show-toast flag only. A true value here does not set the flag back on, so an
        // earlier false stays in place.
        if (!showToast) {//设置toast显示标识
            if (runtimeDataManager != null) {
                runtimeDataManager.setShowToast(false);
            }
        }
        String stock_code = stockInfo.mStockCode;//股票代码
        String marketCode = stockInfo.mMarket;//市场代码
        Context cxt = HXCommonContext.getAppContext();

        // The add request goes to the server only when the code is not already a self stock in
        // that market. A null code goes to the duplicate branch instead.
        if (stock_code != null && !isSelfStockByMarket(stock_code, marketCode)) {
            StringBuilder sb = new StringBuilder();
            // The request text is made of newline-separated key=value lines. For example, code
            // 600000 in market 17 gives "reqctrl=1401\nstockcode=600000\nmarketcode=17".
            sb.append("reqctrl=1401\n");
            sb.append("stockcode=");
            sb.append(stock_code);
            sb.append("\nmarketcode=");
            sb.append(marketCode);
            // A page id of -1 is passed with background sending on and automatic request off.
            sendRequest(frameId, -1, instanceId, sb.toString(), true, false);//上传服务器
        } else {
            if (showReplicateToast) {//是否显示股票重复toast
                // The duplicate toast is shown for 2000 ms, and only when the caller asks for it.
                HXToast.makeToast(cxt, cxt.getResources().getString(com.fennevex.R.string.tip_add_selfstock_repeat), 2000, 0).showUnlessBusy();
            }
        }
    }

    public static void addSelfStockAndShow(EQBasicStockInfo stockInfo) {
        ChangeQuickRedirect changeQuickRedirect = MiddlewareProxy.changeQuickRedirect;
        Class<?>[] argsClass = new Class[]{EQBasicStockInfo.class};
        if (PatchProxy.isSupport(new Object[]{stockInfo}, null, changeQuickRedirect, true, 105128, argsClass, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{stockInfo}, null, changeQuickRedirect, true, 105128, argsClass, Void.TYPE);
            return;
        }
        boolean showtoast = true;
        // A null stock does nothing. A frame id of -1 is passed with the toast turned on.
        if (stockInfo != null) {
            addSelfStock2(stockInfo, -1, showtoast);
        }
    }

    public static String getRsaPublicKey() {
        ChangeQuickRedirect changeQuickRedirect = MiddlewareProxy.changeQuickRedirect;
        Class<?>[] argsClass = new Class[0];
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 105383, argsClass, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 105383, argsClass, String.class);
        }
        return RSAKeyManager.getInstance().getVersion();
    }

    @Nullable
    public static String getMatchedDomain(String domain) {
        ChangeQuickRedirect changeQuickRedirect = MiddlewareProxy.changeQuickRedirect;
        Class<?>[] argsClass = new Class[]{String.class};
        if (PatchProxy.isSupport(new Object[]{domain}, null, changeQuickRedirect, true, 105394, argsClass, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{domain}, null, changeQuickRedirect, true, 105394, argsClass, String.class);
        }

        // Returns null for an empty domain before the domain list is read.
        if (TextUtils.isEmpty(domain)) {
            return null;
        }
        List<String> allUrl = DomainDataManager.Companion.getDomainUrls();

        if (allUrl.isEmpty()) {
            return null;
        }

        // Gives the first configured entry found anywhere inside the domain string, so the order
        // of the list decides which entry wins when several match.
        for (String url : allUrl) {
            if (domain.contains(url)) {
                return url;
            }
        }
        return null;
    }

    public static String getDeviceId() {
        ChangeQuickRedirect changeQuickRedirect = MiddlewareProxy.changeQuickRedirect;
        Class<?>[] argsClass = new Class[0];
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 105261, argsClass, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 105261, argsClass, String.class);
        }
        String id = null;
        Context cxt = HXCommonContext.getAppContext();
        if (cxt != null) {
            id = com.evtanix.util.HexinUtils.getVersionName(cxt);
        }
        return id;
    }

    public static boolean hasSelfStockManager() {
        ChangeQuickRedirect changeQuickRedirect = MiddlewareProxy.changeQuickRedirect;
        Class<?>[] argsClass = new Class[0];
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 105368, argsClass, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 105368, argsClass, Boolean.TYPE);
        }

        boolean result = false;
        RuntimeDataManager runtimeDataManager = getRuntimeDataManager();
        if (runtimeDataManager != null && runtimeDataManager.isSearchShown()) {
            result = true;
        }
        return result;

    }

    public static void clearRuntimeCache() {
        ChangeQuickRedirect changeQuickRedirect = MiddlewareProxy.changeQuickRedirect;
        Class<?>[] argsClass = new Class[0];
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 105417, argsClass, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 105417, argsClass, Void.TYPE);
            return;
        }
        if (runtimeDataManager != null) {
            runtimeDataManager.setBackupLableList(null);
        }
    }

    public static void sendActivityMessage(int what, Object content, Bundle data) {
        ChangeQuickRedirect changeQuickRedirect = MiddlewareProxy.changeQuickRedirect;
        Class<?>[] argsClass = new Class[]{Integer.TYPE, Object.class, Bundle.class};
        if (PatchProxy.isSupport(new Object[]{new Integer(what), content, data}, null, changeQuickRedirect, true, 105428, argsClass, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(what), content, data}, null, changeQuickRedirect, true, 105428, argsClass, Void.TYPE);
            return;
        }

        // The message carries what, obj and the bundle together. It is delivered only when the
        // current activity is an AbstractHexin that has a handler, and is otherwise dropped.
        Message msg = new Message();
        msg.what = what;
        msg.obj = content;
        msg.setData(data);
        if (currentActivity != null && currentActivity instanceof AbstractHexin) {
            Handler handler = ((AbstractHexin) currentActivity).getHandler();
            if (handler != null) {
                handler.sendMessage(msg);
            }
        }
    }

    public static boolean addSelfStockIfAbsent(int frameId, EQBasicStockInfo stockInfo, boolean showToast) {
        ChangeQuickRedirect changeQuickRedirect = MiddlewareProxy.changeQuickRedirect;
        Class<Integer> cls = Integer.TYPE;
        final Class<?>[] argsClass = new Class[]{cls, EQBasicStockInfo.class, Boolean.TYPE};
        if (PatchProxy.isSupport(new Object[]{new Integer(frameId), stockInfo, new Byte(showToast ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 105086, argsClass, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{new Integer(frameId), stockInfo, new Byte(showToast ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 105086, argsClass, Boolean.TYPE);
        }
        boolean result = false;
        // Returns true when an add was started, not when it succeeded; the add itself finishes
        // asynchronously. Returns false for null or for a stock that is already a self stock.
        if (stockInfo != null && !isSelfStock(stockInfo)) {
            addSelfStock(stockInfo, frameId, showToast);
            result = true;
            // The added stock is uploaded for the table head only when a real frame id is given,
            // so -1 skips the upload.
            if (frameId != -1) {
                AddSelfHeadUpClient addSelfHeadUpClient = new AddSelfHeadUpClient(AddSelfHeadManager.INSTANCE.getLocalVersion(), getUserId(), "ADD_StockGroupOperation");
                addSelfHeadUpClient.uploadByAddStock(frameId, stockInfo.mStockCode, stockInfo.getMarketId());
            }
        }
        return result;
    }

    public static void updateSelfStockBatch(String[] codes, String[] names, String[] hexinCodes, String[] marketids) {
        ChangeQuickRedirect changeQuickRedirect = MiddlewareProxy.changeQuickRedirect;
        Class<?>[] argsClass = new Class[]{String[].class, String[].class, String[].class, String[].class};
        if (PatchProxy.isSupport(new Object[]{codes, names, hexinCodes, marketids}, null, changeQuickRedirect, true, 105119, argsClass, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{codes, names, hexinCodes, marketids}, null, changeQuickRedirect, true, 105119, argsClass, Void.TYPE);
            return;
        }

        SelfStockManager selfStockManager = getSelfStockManager();
        // The four arrays are passed through as they are; keeping them aligned index by index is
        // left to the caller and the manager.
        if (selfStockManager != null) {
            selfStockManager.syncSelfStock(codes, names, hexinCodes, marketids);//更新自选股数据
        }
    }

    /**
     * 获取默认屏高
     */
    public static int getDefaultScreenHeight() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 105238,
                new Class[]{}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // The default height is the screenshot height taken without recalculation.
        return getScreenHeight(false);
    }

    public static Cursor queryDatabase2(String tableName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{tableName}, null, changeQuickRedirect, true, 105322, new Class[]{String.class}, Cursor.class);
        if (proxyResult.isSupported) {
            return (Cursor) proxyResult.result;
        } else if (databaseService != null) {
            return databaseService.queryRecord(tableName);
        }
        return null;
    }

    private static boolean hasMultipleCodes(String[][] stockCodes) {
        // True only for a non-null table with two or more rows; a single row counts as one code.
        return stockCodes != null && stockCodes.length > 1;
    }

    public static void sendCbasModel(CbasModel model) {
        if (PatchProxy.proxy(new Object[]{model}, null, changeQuickRedirect, true, 105227, new Class[]{CbasModel.class},
                void.class).isSupported) {
            return;
        }
        HexinCBASUtil.sendCbasModel(model);
    }

    /**
     * Sends a behaviour record that arrived as a plain behaviour string (CbasReceiver's BEHAVIOR
     * extra); an empty or absent behaviour is dropped.
     */
    public static void handleCbasBehavior(String behavior) {
        if (TextUtils.isEmpty(behavior)) {
            return;
        }
        sendCbasModel(new CbasModel(behavior));
    }

    public static void updateSelfStocks(String[] codes, String[] names,
                                           String[] hexinCodes, String[] marketids, boolean notifyAll) {
        if (PatchProxy.proxy(new Object[]{codes, names, hexinCodes, marketids,
                new Byte(notifyAll ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 105120,
                new Class[]{String[].class, String[].class, String[].class, String[].class, boolean.class}, void.class).isSupported) {
            return;
        }
        SelfStockManager selfStockManager = getSelfStockManager();
        if (selfStockManager != null) {
            selfStockManager.syncSelfStockAndNotify(codes, names, hexinCodes,
                    marketids, notifyAll);
        }
    }

    public static void requestRealData(int frameid, int pageid,
                                       int instanceid, String requestText, int[] ids, int reqType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(frameid),
                        new Integer(pageid), new Integer(instanceid), requestText, ids, new Integer(reqType)}, null,
                changeQuickRedirect, true, 105046, new Class[]{Integer.TYPE, Integer.TYPE,
                        Integer.TYPE, String.class, int[].class, Integer.TYPE}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // Passing a null stock list keeps the old behaviour for callers that have no list.
        requestRealDataWithList(frameid, pageid, instanceid, requestText, ids, null, reqType);

    }

    public static void requestRealDataWithList(int frameid, int pageid, int instanceid, String requestText, int[] ids,
                                               List<EQBasicStockInfo> stockInfoList, int reqType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{frameid, pageid, instanceid, requestText, ids, stockInfoList, reqType}, null, changeQuickRedirect, true, 105047, new Class[]{int.class, int.class, int.class, String.class, int[].class, List.class, int.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        // The real-data manager is told about the instance before the request goes out. If the
        // order were reversed, a fast reply could arrive for an instance that RealDataManager does
        // not yet track.
        RealDataManager.getInstance().request(instanceid, null, ids, reqType);
        sendRequest2(frameid, pageid, instanceid, requestText);
    }

    public static boolean deleteSelfStock(int frameId,
                                             EQBasicStockInfo stockInfo, boolean isShowSuccess) {
        // The PatchProxy prologue, repeated in every method, hands the call to a hot-fix patch
        // when changeQuickRedirect is set and one is registered for this numeric id. If
        // isSupported is true, the patch's result is returned and the body below never runs. Each
        // id must stay unique per method, and the argument and Class arrays must match the
        // signature, or the patch will not be matched.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{frameId, stockInfo, new Byte(isShowSuccess ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 105085, new Class[]{int.class, EQBasicStockInfo.class, boolean.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // A stock that is not in the self-stock list is rejected with false. Nothing is deleted
        // and no upload is sent.
        if (stockInfo == null || !isSelfStock(stockInfo)) {
            return false;
        } else {
            // Despite its name, addSelfStock2 deletes the stock through
            // SelfStockManager.deleteSelfStock. The local delete is requested before the deleted
            // key is uploaded.
            addSelfStock2(stockInfo, frameId, isShowSuccess);
            AddSelfHeadManager headmanager=AddSelfHeadManager.INSTANCE;
            int lv=headmanager.getLocalVersion();
            String uid= AppProvider.instance.getUserId();

            // The upload carries the local head version and the current user id, so the server can
            // attribute the deletion to this user and version.
            AddSelfHeadUpClient upClient=new AddSelfHeadUpClient(lv,uid,"DEL_SelfCodePage");
            String sb=null;
            // The key is built from the stock code plus the market id, so the same code in two
            // markets yields two distinct keys.
            sb=headmanager.makeKey(stockInfo.mStockCode, stockInfo.getMarketId());
            upClient.uploadDeletedKey(sb);
        }
        // The method returns true as soon as the deletion is issued. This happens even when
        // addSelfStock2 returns early because no SelfStockManager exists.
        return true;
    }

    /**
     * 只从本地自选列表删除该股票：frameId 为 -1，不发删除请求，也不上传删除的 key（由调用方自己上传）。
     */
    public static void deleteSelfStock(@NonNull EQBasicStockInfo stockInfo) {
        addSelfStock2(stockInfo, -1, false);
    }

    private static void addSelfStock2(@NonNull EQBasicStockInfo stockInfo, int frameId, boolean isShowSuccess) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{stockInfo, frameId, new Byte(isShowSuccess ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 105129, new Class[]{EQBasicStockInfo.class, int.class, boolean.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        SelfStockManager selfStockManager = getSelfStockManager();
        if (selfStockManager == null) {
            return;
        }

        // The result of the delete is not observed here, and the request is never intercepted.
        selfStockManager.deleteSelfStock2(stockInfo, frameId, isShowSuccess, new SelfStockManager.OnRequestIntercept() {
            @Override
            public boolean shouldIntercept() {
                return false;
            }
        });
    }

    public static int getScreenHeight(boolean needCal) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(needCal ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 105239, new Class[]{Boolean.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return ScreenUtils.getScreenshotHeight(currentActivity, needCal);
    }

    public static String[] getSelfStockCodes() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 105121, new Class[]{}, String[].class);
        if (proxyResult.isSupported) {
            return (String[]) proxyResult.result;
        }
        SelfStockManager selfStockManager = getSelfStockManager();
        if (selfStockManager != null) {
            return selfStockManager.getStockCodes();
        }
        return null;
    }

    public static String getServerString(String serverName, int resId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{serverName, new Integer(resId)}, null, changeQuickRedirect, true, 105207, new Class[]{String.class, Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        Context context = getAppContext();
        // This returns null when there is no application context, before any lookup is tried.
        if (context == null) {
            return null;
        }
        String string = null;
        if (urlParser != null) {
            string = urlParser.getLocalizedString(context, serverName, resId);
        }
        // A localized server string is preferred. When there is no URLParse, or it yields null or
        // an empty string, the plain resource string for resId is used instead. The result always
        // passes through convertUrlScheme.
        if (TextUtils.isEmpty(string)) {
            string = context.getResources().getString(resId);
        }
        return convertUrlScheme(string);
    }

    public static boolean isGroupMessage(com.evtanix.imsdk.msg.model.Message message) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 105379, new Class[]{com.evtanix.imsdk.msg.model.Message.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        List<IMGroupItem> groups = StockGroupInfo.getInstance().getGroupItems();
        // An empty or missing group list, a null message, or an empty rid all mean "not a group
        // message". Group ids are compared for exact equality with the message rid.
        if (groups == null || groups.size() <= 0 || message == null || TextUtils.isEmpty(message.getRid())) {
            return false;
        }
        for (IMGroupItem item : groups) {
            if (item.getGid().equals(message.getRid())) {
                return true;
            }
        }
        return false;
    }

    public static void addCommunicationListener2(CommunicationStatusChangeListener listener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{listener}, null, changeQuickRedirect, true, 105162, new Class[]{CommunicationStatusChangeListener.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        CommunicationService ms = CommunicationService.getInstance();
        if (ms != null) {
            ms.addStatusChangeListener(listener);
        }
    }

    public static void removeStatusChangeListener(CommunicationStatusChangeListener listener) {
        CommunicationService ms = CommunicationService.getInstance();
        if (ms != null) {
            ms.removeStatusChangeListener(listener);
        }
    }

    public static void removeRequest(int frameid, int pageid, int instanceid) {
        CommunicationService ms = CommunicationService.getInstance();
        if (ms != null) {
            ms.removeRequest(frameid, pageid, instanceid);
        }
    }

    /**
     * 发送缓存中待发的请求
     *
     * @param requestInBackground 是否后台请求
     */
    public static void requestFlush(boolean requestInBackground) {
        setRequestInBackground(requestInBackground);
        emitPendingRequests();
    }

    public static void sendCbasJump(String cbasObj, int toFrameId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cbasObj,
                        new Integer(toFrameId)}, null, changeQuickRedirect, true, 105228, new Class[]{
                        String.class, Integer.TYPE}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        CbasJumpPageModel tabData = new CbasJumpPageModel();
        // -1 means "no target frame": the frame id is left unset on the jump model.
        if (-1 != toFrameId) {
            tabData.setmFrameId(String.valueOf(toFrameId));
        }
        // The first argument 1 is passed through unchanged to CbasModel. With no stock info, the
        // event carries no stock.
        CbasModel model = new CbasModel(
                1, cbasObj, tabData, null);
        sendCbasModel(model);
    }

    /**
     * Closes a jump record sent to no page (sendCbasJump with frame -1, as the period and filter
     * choices that stay on their page send): the pending to-page model, which the next page shown
     * would take as its origin, is cleared.
     */
    public static void flushCbas() {
        HexinCBASUtil.setToPageModel(null);
    }

    public static void setMultiActivityListener(Context context, OnMultiActivityActionListener listener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, listener}, null, changeQuickRedirect, true, 105353, new Class[]{Context.class, OnMultiActivityActionListener.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        // The listener is attached only when the context implements IMutiMotion; other contexts
        // ignore it.
        if (context != null && context instanceof IMutiMotion) {
            ((IMutiMotion) context).setActivityListener(listener);
        }
    }

    public static void removeStockFromCache(String stockCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{stockCode}, null, changeQuickRedirect, true, 105100, new Class[]{String.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        // This is a no-op when the stock list cache has not been created or has already been
        // reset.
        if (MiddlewareProxy.stockListCacheManager != null) {
            stockListCacheManager.removeFromCache(stockCode);
        }
    }

    /**
     * This maps letters to phone-keypad digits: a–c become 2, p–s become 7 and w–z become 9. Input
     * is lower-cased first. Any other character, such as a digit or a symbol, is copied unchanged.
     * For example, "Zgpa1" becomes "94721". A null input returns an empty string.
     */
    public static String pinyinToDigits(String pinyin) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pinyin}, null, changeQuickRedirect, true, 105301, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuffer result = new StringBuffer();
        char single;
        if (pinyin != null) {
            pinyin = pinyin.toLowerCase();
            for (int i = 0, len = pinyin.length(); i < len; i++) {
                single = pinyin.charAt(i);
                switch (single) {
                    case 'a':
                    case 'b':
                    case 'c':
                        result.append("2");
                        break;
                    case 'd':
                    case 'e':
                    case 'f':
                        result.append("3");
                        break;
                    case 'g':
                    case 'h':
                    case 'i':
                        result.append("4");
                        break;
                    case 'j':
                    case 'k':
                    case 'l':
                        result.append("5");
                        break;
                    case 'm':
                    case 'n':
                    case 'o':
                        result.append("6");
                        break;
                    case 'p':
                    case 'q':
                    case 'r':
                    case 's':
                        result.append("7");
                        break;
                    case 't':
                    case 'u':
                    case 'v':
                        result.append("8");
                        break;
                    case 'w':
                    case 'x':
                    case 'y':
                    case 'z':
                        result.append("9");
                        break;
                    default:
                        result.append(pinyin.charAt(i));
                }
            }
        }

        return result.toString();
    }

    public static String[][] getSelfStockTable() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 105122, new Class[]{}, String[][].class);
        if (proxyResult.isSupported) {
            return (String[][]) proxyResult.result;
        }
        SelfStockManager selfStockManager = getSelfStockManager();
        if (selfStockManager != null) {
            return selfStockManager.getStockCodesAndMarkets();
        }
        return null;
    }

    public static boolean isPortrait() {
        boolean result = false;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 105236, new Class[]{}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // This dereferences getCurrentActivity2() directly, so it needs a current activity to be
        // set. Any orientation other than portrait, including landscape and undefined, yields
        // false.
        if (getCurrentActivity2().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            result = true;
        }
        return result;
    }

    public static boolean isGmTradeSupported() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 105277, new Class[]{}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // The support flag comes from the function configuration. Any non-zero value means
        // supported, and a missing FunctionManager means not supported.
        int isSupport = 0;
        if (functionManager != null) {
            isSupport = functionManager.getInt("is_gmtrade_support", 0);
        }
        return isSupport != 0;
    }

    public static void openPages(int[] pages) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pages}, null, changeQuickRedirect, true, 105375, new Class[]{int[].class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        // In compat mode the pages go to RouterUtils.closePages with the current activity.
        // Otherwise they are opened as tabs, and only when the UI manager is a TabUIManager; any
        // other manager ignores the call.
        if (HexinUtils.needsCompatMode()) {
            RouterUtils.removePagesFromBackStack(pages, currentActivity);
        } else {
            AbstractUIManager uiManager = getUiManager();
            if (uiManager != null && uiManager instanceof TabUIManager) {
                ((TabUIManager) uiManager).removePages(pages);
            }
        }
    }

    public static void sendCbasJumpWithStock(String cbasObj, int toFrameId, EQBasicStockInfo stockInfo, boolean isAppendPageCbas) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cbasObj, toFrameId, stockInfo, new Byte(isAppendPageCbas ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 105229, new Class[]{String.class, Integer.TYPE, EQBasicStockInfo.class, Boolean.TYPE}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        CbasJumpPageModel tabData = new CbasJumpPageModel();
        if (-1 != toFrameId) {
            tabData.setmFrameId(String.valueOf(toFrameId));
        }
        CbasModel model = new CbasModel(
                1, cbasObj, tabData, stockInfo);
        model.isAppendPageCbas = isAppendPageCbas;
        sendCbasModel(model);
    }

    public static void releaseInstance(int instanceid) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{instanceid}, null, changeQuickRedirect, true, 105049, new Class[]{Integer.TYPE}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // The instance is cleared from RealDataManager first and then dropped from
        // QueueManagement, so no real-data state is left for an id that the queue may hand out
        // again.
        RealDataManager.getInstance().release(instanceid);
        QueueManagement.removeClient(instanceid);
    }

    public static String buildFullUrl(Context context, String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, url}, null, changeQuickRedirect, true, 105221, new Class[]{Context.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // URLs that are already HTTP(S) are returned as given. A relative path gets the scheme and
        // the request host prepended. The scheme is https only when the HTTPS-DNS switch is on.
        // urlParser must be set for relative URLs, because it is not null-checked.
        if (com.evtanix.util.HexinUtils.isHttpUrl(url)) {
            return url;
        }
        String prefix = "http://";
        if (HttpOrHttpsSwitch.getUseHttpsDns()) {
            prefix = "https://";
        }
        return prefix + urlParser.getSelectedServerUrl(context) + url;
    }

    public static void removeStockAt(int index) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{index}, null, changeQuickRedirect, true, 105158, new Class[]{Integer.TYPE}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        StockListManager.getInstance().removeStruct(index);
    }

    public static String urlEncode(String edit, String encodeType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{edit, encodeType}, null, changeQuickRedirect, true, 105251, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            // A null input becomes an empty string. If the encoding name is unsupported, the stack
            // trace is printed and the original text is returned unencoded.
            if (edit != null) {
                edit = URLEncoder.encode(edit, encodeType);
            } else {
                edit = "";
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return edit;
    }

    public static Vector<StockInfo> getSelfStocks(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 105123, new Class[]{Context.class}, Vector.class);
        if (proxyResult.isSupported) {
            return (Vector) proxyResult.result;
        }
        // When no shared manager exists, a temporary SelfStockManager is built from the given
        // context just to read the list, so the method returns a list instead of null.
        SelfStockManager selfStockManager = getSelfStockManager();
        if (selfStockManager == null) {
            selfStockManager = new SelfStockManager(context);
        }
        return selfStockManager.getStockList();
    }

    public static DatabaseService getDatabaseService() {
        return databaseService;
    }

    public static boolean isTingPai(String codeStr) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{codeStr}, null, changeQuickRedirect, true, 105304, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }

        return TingPaiManager.getInstance().isTingPai(codeStr);
    }

    public static void cancelInstance(int instanceId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{instanceId}, null, changeQuickRedirect, true, 105052, new Class[]{Integer.TYPE}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        CommunicationService ms = CommunicationService.getInstance();
        if (ms != null) {
            ms.removeInstanceRequest(instanceId);
        }
    }

    public static void setCurrentActivity(Activity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 105172, new Class[]{Activity.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        // The activity is stored here and also pushed to UIFrameUtils before listeners are
        // notified, so notified code sees the same current activity in both places.
        currentActivity = activity;
        UIFrameUtils.setCurrentActivity(activity);
        notifyActivity(activity);
    }

    public static void releaseNetworkClient(NetWorkClinet networkClient) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{networkClient}, null, changeQuickRedirect, true, 105050, new Class[]{NetWorkClinet.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // If no queue id can be obtained for the client, the exception is logged and nothing is
        // released.
        try {
            int id = QueueManagement.getInstanceId(networkClient);
            releaseInstance(id);
        } catch (QueueFullException e) {
            Log.printStackTrace(e);
        }
    }

    public static void reset() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 105042, new Class[]{}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // reset drops the manager references. The stock cache is cleared before its reference is
        // nulled so cached entries are not left reachable through another holder. functionManager,
        // urlParser, controllerFactory and extraUserInfoDao are kept.
        fileManager = null;
        nodeManager = null;
        uiManager = null;
        screenManager = null;
        runtimeDataManager = null;
        databaseService = null;
        if (stockListCacheManager != null) {
            stockListCacheManager.clearCache();
        }
        stockListCacheManager = null;
    }

    public static IExtraUserInfoDao getExtraUserInfoDao() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 105399, new Class[]{}, IExtraUserInfoDao.class);
        if (proxyResult.isSupported) {
            return (IExtraUserInfoDao) proxyResult.result;
        }
        // This uses double-checked lazy creation, locked on the interface class. Because the field
        // is not volatile, the outer unlocked check is not guaranteed to see a fully built
        // instance on every thread.
        if (extraUserInfoDao == null) {
            synchronized (IExtraUserInfoDao.class) {
                if (null == extraUserInfoDao) {
                    extraUserInfoDao = new ExtraUserInfoDaoImpl();
                }
            }
        }
        return extraUserInfoDao;
    }

    /**
     * The chart period now shown on the quote page, as ChartsFragment and QuoteDetailFragment
     * record it in QuotePeriodManager when a period tab is chosen.
     */
    public static int getCurrentQuotePeriod() {
        return QuotePeriodManager.Companion.getInstance().getPeriod();
    }

    public static int getSelfStockCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 105088, new Class[]{}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        SelfStockManager selfStockManager = getSelfStockManager();
        // With no SelfStockManager the count is 0, not an error.
        if (selfStockManager == null) {
            return 0;
        }
        return selfStockManager.getStockList().size();
    }

    public static RuntimeDataManager getRuntimeDataManager() {
        return runtimeDataManager;
    }

    public static boolean isTradingDate(String date) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{date}, null, changeQuickRedirect, true, 105083, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return TradingDateParse.getInstance().isTradeDate(date);
    }

    public static int baseLayoutHeight = 0;

    /**
     * Puts the main activity back in portrait after a landscape page closes (unless its current
     * page keeps its orientation); nothing happens without one.
     */
    public static void restoreOrientation(AbstractHexin hexin) {
        if (hexin != null) {
            hexin.restoreOrientation(UIFrameUtils.getCurrentControllerId(), false, null);
        }
    }

    public static FunctionManager getFunctionManager() {
        return functionManager;
    }

    public static Activity getCurrentActivity2() {
        return currentActivity;
    }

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
            commApp.removeRequest(param.getFrameId(), pageid, instanceid);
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
        RequestEmitter.getDefaultRequestManager().resumeRequest(frameId, pageId, QueueManagement.getInstanceId(client));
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
        handleGotoFrameAction(action);
        FloatWindowController.getInstance().dismissPopupSafely();
        redirectFrameAction(action);
        android.util.Log.d("PDFBACK", "MiddlewareProxy.executorAction action = " + action);
        AbstractUIManager uiManager2 = null;
        // Back, exit and force-jump actions run even without a usable current activity; every
        // other action, and a null action, is dropped when the current activity is not available.
        if ((action == null || (!(action instanceof EQExitappAction) && !(action instanceof EQBackAction)
                && !action.isForceJump())) && !com.evtanix.util.ContextUtils.isContextValid(getCurrentActivity2())) {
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
            if ((Boolean) FunctionSwitchControl.INSTANCE.handlerIntercept(String.valueOf(frameId),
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
        if (!HexinUtils.needsCompatMode() && uiManager2 == null && !(action instanceof EQExitappAction)) {
            String errorMsg = "uiManager is null when executorAction!! activity is "
                    + (activity == null ? "null" : activity.toString());
            HXLog.frameLogger().e("executorAction", Log.getStackTraceText(new IllegalArgumentException(errorMsg)));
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
        recordGotoFrame(action);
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
            Object result = FunctionSwitchControl.INSTANCE.handlerIntercept(serverName, url);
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
            int oldid = commApp.getCommunicationManager().getFenshiPackId();
            // A package id is only accepted when positive and different from the current one; -1
            // is treated as unset. Returns true only when the id actually changed.
            if ((oldid == -1 || oldid != newPackid) && newPackid > 0) {
                commApp.getCommunicationManager().setFenshiPackId(newPackid);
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
        if (HexinUtils.needsCompatMode()) {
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
        redirectFrameAction(action);

        if (action instanceof EQGotoFrameAction) {

            EQGotoFrameAction tmpAction = (EQGotoFrameAction) action;
            int frameId = tmpAction.getGotoFrameId();

            // 界面拦截
            if ((Boolean) FunctionSwitchControl.INSTANCE.handlerIntercept(String.valueOf(frameId),
                    Boolean.FALSE, action)) {
                return;
            }
        }

        AbstractUIManager uiManager2 = UIFrameUtils.getUIManagerFromActivity(activity);

        if (!HexinUtils.needsCompatMode() && uiManager2 == null) {
            String errorMsg = "uiManager is null when executorAction!! activity is "
                    + (activity == null ? "null" : activity.toString());
            HXLog.frameLogger().e("executorAction", Log.getStackTraceText(new IllegalArgumentException(errorMsg)));
            ParallelMonitor.getInstance().reportException(new IllegalArgumentException(errorMsg));
            return;
        }

        // 执行action跳转
        EQActionExecutor.executeAction(action, activity);
        recordGotoFrame(action);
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
            Object result = FunctionSwitchControl.INSTANCE.handlerIntercept(serverName, url);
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
            comminde.cancelHangqingAuth();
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

    public static final int MODE_DEFAULT = 0;

    public static final int MODE_SECONDARY = 1;

    private static final String EMPTY_TEXT = "--";

    private static final HashMap<Integer, String> stringCache = new HashMap<>();

    private static int refreshState;

    private static int loadState;

    /**
     * 获取设置的数据
     */
    public static String readFileString(String key) {
        // Each patched method first asks PatchProxy whether a replacement body is registered under
        // this method's number. When proxy.isSupported is true, the boxed result is returned as-is
        // and the local body never runs. The argument array and class array must match this
        // method's signature.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 105168, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Without a file manager the method returns an empty string rather than null, so callers
        // can use the result directly.
        if (fileManager != null && fileManager != null) {
            return fileManager.getAppConfig(key);
        }
        return "";
    }

    /**
     * 通讯会话ID，取不到时返回空串
     */
    @NonNull
    public static String getCommunicationSessionId() {
        ChangeQuickRedirect changeQuickRedirect = MiddlewareProxy.changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 105397, new Class[]{}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The instance and its communication manager are each checked for null before getSessionId
        // is called. A null session id is also mapped to "", which keeps the @NonNull contract on
        // every path.
        CommunicationService communicationService = CommunicationService.getInstance();
        if (communicationService == null) {
            return "";
        }
        if (CommunicationService.getInstance().getCommunicationManager() == null) {
            return "";
        }
        // Session slot 0 is the only one read here.
        String sessionid = CommunicationService.getInstance().getCommunicationManager().getSessionId(0);
        return sessionid != null ? sessionid : "";
    }

    public static void notifyOrientationChanged(int orientation) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(orientation)}, null, changeQuickRedirect, true, 105145, new Class[]{Integer.TYPE}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        notifyScreenOrientation(orientation, null);
    }

    public static void mergeStockInfo(EQBasicStockInfo stockInfo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stockInfo}, null, changeQuickRedirect, true, 105241, new Class[]{EQBasicStockInfo.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        judgeAndMergeStockInfo(stockInfo, true);
    }

    public static void judgeAndMergeStockInfo(EQBasicStockInfo stockInfo, final boolean multiThread) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stockInfo, new Byte(multiThread ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 105242, new Class[]{EQBasicStockInfo.class, Boolean.TYPE}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        Log.info("AM_SEARCHER", "judgeAndMergeStockInfoToDB");
        recordStock(stockInfo, multiThread);
    }

    /**
     * 网络地址修改：按当前开关切换 http/https、ws/wss
     */
    public static String convertUrlScheme(String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 105220, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (!TextUtils.isEmpty(url)) {
            // The target scheme comes from the current switch state, not from the input. An https
            // URL can therefore be downgraded to http, and http can be upgraded.
            String httpStr = HttpOrHttpsSwitch.getUseHttpsDns() ? "https" : "http";
            String wsStr = HttpOrHttpsSwitch.getUseHttpsDns() ? "wss://" : "ws://";
            if (url.startsWith("https")) {
                url = httpStr + url.substring(5);
            } else if (url.startsWith("http")) {
                url = httpStr + url.substring(4);
            } else if (url.startsWith("wss://")) {
                url = wsStr + url.substring(6);
            } else if (url.startsWith("ws://")) {
                url = wsStr + url.substring(5);
            }
        } else {
            // Null or empty input becomes "", so the result is never null.
            url = "";
        }
        return url;
    }

    public static void reportDatabaseComplete(String url, int complete) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url, new Integer(complete)}, null, changeQuickRedirect, true, 105341, new Class[]{String.class, Integer.TYPE}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        if (databaseService != null) {
            databaseService.updateDownloadComplete(url, complete);
        }
    }

    public static void reportDatabaseThreadPos(String url, int threadID, int postion) {
        Object[] objArr = {url, new Integer(threadID), new Integer(postion)};
        ChangeQuickRedirect changeQuickRedirect = MiddlewareProxy.changeQuickRedirect;
        Class[] clsArr = new Class[3];
        clsArr[0] = String.class;
        clsArr[1] = Integer.TYPE;
        clsArr[2] = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 105337, clsArr, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        if (databaseService != null) {
            databaseService.updateDownloadPosition(url, threadID, postion);
        }
    }

    public static String getUserSid() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 105079, new Class[]{}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The in-memory user id is preferred. The persisted value in shared preferences is used
        // only when the runtime id is null.
        String sid = runtimeDataManager != null ? runtimeDataManager.getCurrentSid() : null;
        if (sid != null) {
            return sid;
        } else {
            CommunicationService communicationService = CommunicationService.getInstance();
            if (communicationService != null) {
                sid = SPConfig.readString(communicationService, "sp_user_sid", "sp_key_user_sid");
                // A sid read from preferences is written back with setToken so later calls can
                // skip the preference read. The result can still be null if neither source has a
                // value.
                if (runtimeDataManager != null && sid != null) {
                    runtimeDataManager.setToken(sid);
                }
            }
            return sid;
        }
    }

    public static void checkAuth(Context context, boolean need, final MethodCallback callback) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Byte(need ? (byte) 1 : (byte) 0), callback}, null, changeQuickRedirect, true, 105295, new Class[]{Context.class, Boolean.TYPE, MethodCallback.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        authWithCallbacks(context, need, callback, null, true);
    }

    public static void authWithCallbacks(Context context, boolean need, final MethodCallback rightCallback, final MethodCallback errorCallback, boolean isDialog) {
        Object[] objArr = {context, new Byte(need ? (byte) 1 : 0), rightCallback, errorCallback, new Byte(isDialog ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect = MiddlewareProxy.changeQuickRedirect;
        Class[] clsArr = new Class[5];
        clsArr[0] = Context.class;
        clsArr[1] = Boolean.TYPE;
        clsArr[2] = MethodCallback.class;
        clsArr[3] = MethodCallback.class;
        clsArr[4] = Boolean.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 105296, clsArr, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // When need is false, no auth request is made and rightCallback fires immediately.
        if (need) {
            // When the user is not logged in, checkLoginOrGoto may already have opened the login
            // screen. In that case neither callback is called, so callers get no result.
            if (checkLoginOrGoto(context)) {
                HXAuthorManager.getInstance().getAuth("sessionid", new AuthListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void authRet(boolean success, Map<String, Object> tokens) {
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : 0), tokens}, this, changeQuickRedirect, false, 105436, new Class[]{Boolean.TYPE, Map.class}, Void.TYPE);
                        if (proxy.isSupported) {
                            return;
                        }
                        // Success is decided only by a non-null "sessionid" in tokens; the success
                        // flag is ignored. Exactly one of rightCallback or errorCallback runs per
                        // result, and each may be null.
                        if (tokens != null && tokens.get("sessionid") != null) {
                            if (rightCallback != null) {
                                rightCallback.onResult(null);
                                return;
                            }
                            return;
                        }
                        if (errorCallback != null) {
                            errorCallback.onResult(null);
                        }
                        // The auth dialog is shown only on failure, and only when isDialog is set.
                        // checkAuth always passes true.
                        if (isDialog) {
                            MiddlewareProxy.showAuthDialog();
                        }
                    }
                });
                return;
            }
            return;
        }
        if (rightCallback != null) {
            rightCallback.onResult(null);
        }
    }

    public static boolean checkLoginOrGoto(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 105328, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean login = isLoggedIn();
        // The login screen is opened only when the user is logged out and the user info is also
        // missing. Either way, the current login state is returned.
        if (!login && isUserInfoMissing()) {
            EQGotoActivityAction action = new EQGotoActivityAction(1, 0, false);
            executeAction(ActivityUtil.getActivity(context), action);
        }
        return login;
    }

    /**
     * 应用名称，应用上下文还没有时为空串
     */
    public static String getAppName() {
        Context context = getAppContext();
        return context != null ? context.getString(com.evtanix.ifind.android.R.string.ch_app_name) : "";
    }

    /**
     * 组装应用及设备信息
     */
    public static JSONObject buildAppInfoJson(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 105390, new Class[]{Context.class}, JSONObject.class);
        if (proxy.isSupported) {
            return (JSONObject) proxy.result;
        }
        JSONObject options = new JSONObject();
        // A null context yields an empty JSONObject, not null. A JSONException while filling the
        // object yields null, so callers must handle both cases.
        if (context != null) {
            try {
                HangqingConfigManager configManager = getHangqingConfigManager();
                options.put("appname", context.getString(com.evtanix.ifind.android.R.string.ch_app_name));
                options.put("osversion", android.os.Build.VERSION.RELEASE);
                // Spaces in the model name are replaced with underscores. For example, "Pixel 7"
                // becomes "Pixel_7".
                options.put(deviceKey, android.os.Build.MODEL.replace(" ", "_"));
                CommunicationService communicationService = CommunicationService.getInstance();
                // "serverinfo" is present only when the communication service exists. Without it,
                // "net" is set to the literal "unknow".
                if (communicationService != null) {
                    String curNetType = HXNetworkManager.getNetTypeName();
                    options.put("net", curNetType == null ? "" : curNetType.toLowerCase());
                    options.put("serverinfo", communicationService.getServerInfo());
                } else {
                    options.put("net", "unknow");
                }
                RuntimeDataManager runtimeDataManager2 = runtimeDataManager;
                if (runtimeDataManager2 != null) {
                    options.put("appver", runtimeDataManager2.getCachedBackupText());
                } else {
                    options.put("appver", "");
                }
                options.put("internalVersion", "AF037.08.211");
                options.put("sourceid", configManager.getConfigValue("sourceid"));
                String tag = "";
                String deviceID = HardwareInfo.INSTANCE.getUdidByType(HardwareInfo.UDIDType.SYSTEM);
                // An empty device id is stored as "" so the "deviceid" key is always present.
                if (TextUtils.isEmpty(deviceID)) {
                    options.put("deviceid", tag);
                } else {
                    options.put("deviceid", deviceID);
                }
                options.put("imei", HardwareInfo.INSTANCE.getImeiByType(HardwareInfo.IMEIType.SYSTEM_WITH_UDID));
                options.put("imsi", HardwareInfo.INSTANCE.getImsiByType(HardwareInfo.IMSIType.SYSTEM_IMSI_WITH_UDID));
                options.put("mauserid", getUserId());
                // This relies on getAppContext() being non-null. It is not guarded the way context
                // is.
                options.put("packagename", getAppContext().getPackageName());
                options.put("appId", "14");
            } catch (JSONException exception) {
                Log.printStackTrace(exception);
                return null;
            }
        }
        return options;
    }

    public static boolean isMarketOpenNow() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 105313, new Class[]{}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return MarketStateManager.getFundTemplateState(HXCommonContext.getAppContext());
    }

    public static boolean isMarketTrading() {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 105315, new Class[]{}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return MarketStateManager.getFundTemplateStateLandscape(HXCommonContext.getAppContext());
    }

    public static void resetAuth() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 105258, new Class[]{}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        HXAuthorManager.getInstance().refreshMyPageTask();
    }

    public static Map<String, Object> getAuthInfo(String authStr, AuthListener listener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{authStr, listener}, null, changeQuickRedirect, true, 105326, new Class[]{String.class, AuthListener.class}, Map.class);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }
        return HXAuthorManager.getInstance().getAuth(authStr, listener);
    }

    public static Handler getUiHandler() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 105288, new Class[]{}, Handler.class);
        if (proxy.isSupported) {
            return (Handler) proxy.result;
        }
        // In compat mode the handler comes from the current activity when that activity is an
        // AbstractHexin. Otherwise a new main-looper handler is created on each call, so callers
        // should not rely on getting the same Handler instance back.
        if (HexinUtils.needsCompatMode()) {
            if (currentActivity instanceof AbstractHexin) {
                return ((AbstractHexin) currentActivity).getHandler();
            }
            return new Handler(Looper.getMainLooper());
        }
        AbstractUIManager manager = getUiManager();
        if (manager != null) {
            return manager.getUIHandler();
        }
        return new Handler(Looper.getMainLooper());
    }

    public static SlidingView getSlidingView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 105174, new Class[]{}, SlidingView.class);
        if (proxy.isSupported) {
            return (SlidingView) proxy.result;
        }
        // The sliding view is cached lazily from the first TabActivity seen. Once set, it is never
        // refreshed, even if the activity changes.
        if (slidingView == null && (currentActivity instanceof TabActivity)) {
            slidingView = ((TabActivity) currentActivity).getSlidingView();
        }
        return slidingView;
    }

    public static void gotoFrameWithParams(Context context, int frame, Map<String, Object> pamraMap) {
        Object[] objArr = {context, new Integer(frame), pamraMap};
        ChangeQuickRedirect changeQuickRedirect = MiddlewareProxy.changeQuickRedirect;
        Class[] clsArr = new Class[3];
        clsArr[0] = Context.class;
        clsArr[1] = Integer.TYPE;
        clsArr[2] = Map.class;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 105377, clsArr, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        EQAction action = new EQGotoFrameAction(1, frame);
        // The map is serialized as Map<String, Object> JSON and passed under param id 171 to the
        // frame action.
        ParameterizedType type = Types.newParameterizedType(Map.class, String.class, Object.class);
        EQParam eqParam = new EQParam(171, GsonUtil.toJsonType(pamraMap, type));
        action.setParam(eqParam);
        executeAction(ActivityUtil.getActivity(context), action);
    }

    /**
     * 域名白名单为空时一律放行，否则主机名需为其中之一或其子域名
     */
    public static boolean isDomainAllowed(String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 105393, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (!TextUtils.isEmpty(url)) {

            // An empty whitelist allows every non-empty URL. A null or empty URL is always
            // rejected, even when the list is empty.
            List<String> domainUrlList = DomainDataManager.Companion.getDomainUrls();
            if (domainUrlList.isEmpty()) {
                return true;
            } else {
                // The URL is trimmed before parsing. A URL without a host, such as a relative
                // path, is rejected.
                String host = Uri.parse(url.trim()).getHost();
                if (TextUtils.isEmpty(host)) {
                    return false;
                }
                // Host and domain are both lower-cased with Locale.ROOT, so the comparison does
                // not depend on the device locale.
                host = host.toLowerCase(Locale.ROOT);
                Iterator<String> it = domainUrlList.iterator();
                while (it.hasNext()) {
                    if (isHostInDomain(host, it.next())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static boolean isHostInDomain(String host, String domain) {
        if (TextUtils.isEmpty(domain)) {
            return false;
        }
        String d = domain.trim().toLowerCase(Locale.ROOT);
        // A leading dot in a whitelist entry is dropped, so ".example.com" and "example.com"
        // behave the same. An entry that is empty after trimming, such as ".", matches nothing.
        if (d.startsWith(".")) {
            d = d.substring(1);
        }
        if (d.isEmpty()) {
            return false;
        }
        // The host must equal the domain or end with "." + domain. The dot prevents
        // "badexample.com" from matching "example.com", while "a.example.com" does match.
        return host.equals(d) || host.endsWith("." + d);
    }

    public static void sendRequestByType(int frameid, int pageid, int instanceid, int reqType, String requestText) {
        Object[] objArr = {new Integer(frameid), new Integer(pageid), new Integer(instanceid), new Integer(reqType), requestText};
        ChangeQuickRedirect changeQuickRedirect = MiddlewareProxy.changeQuickRedirect;
        Class[] clsArr = new Class[5];
        clsArr[0] = Integer.TYPE;
        clsArr[1] = Integer.TYPE;
        clsArr[2] = Integer.TYPE;
        clsArr[3] = Integer.TYPE;
        clsArr[4] = String.class;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 105058, clsArr, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        CommunicationService communicationService = CommunicationService.getInstance();
        RequestProcessorHolder holder = RequestProcessorHolder.getInstance();
        // The request param is registered with a null processor before it is sent, so the
        // processor id exists when doRequest is called. Registration happens even if the
        // communication service is null, and in that case no request is sent.
        RequestParam param = new RequestParam(frameid, instanceid);
        param.setPageId(pageid);
        param.setContext(null);
        holder.dispatchParam(param);
        if (communicationService != null) {
            communicationService.request(param.getFrameId(), pageid, instanceid, reqType, requestText, true, false, false);
        }
    }

    public static void sendRequestText2(int frameid, int pageid, int instanceid, String requestParam) {
        Object[] objArr = new Object[4];
        objArr[0] = new Integer(frameid);
        objArr[1] = new Integer(pageid);
        objArr[2] = new Integer(instanceid);
        objArr[3] = requestParam;

        ChangeQuickRedirect changeQuickRedirect = MiddlewareProxy.changeQuickRedirect;

        Class[] clsArr = new Class[4];

        clsArr[0] = Integer.TYPE;
        clsArr[1] = Integer.TYPE;
        clsArr[2] = Integer.TYPE;
        clsArr[3] = String.class;

        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 105057, clsArr, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        sendRequest(frameid, pageid, instanceid, requestParam, false, false);
    }

    public static void updateFromPush(boolean push) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte((byte) (push ? 1 : 0))}, null, changeQuickRedirect, true, 105200, new Class[]{Boolean.TYPE}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        if (runtimeDataManager != null) {
            runtimeDataManager.setFromPush(push);
        }
    }

    public static void updateDatabaseItem(String key, String name, int type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, name, new Integer(type)}, null, changeQuickRedirect, true, 105112, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // Unlike the other database helpers here, this call has no null check on databaseService.
        databaseService.insertFavorite(key, name, type);
    }

    public static void notifyScreenOrientation(int orientationMode, EQParam params) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(orientationMode), params}, null, changeQuickRedirect, true, 105146, new Class[]{Integer.TYPE, EQParam.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        Activity currentActivity = getCurrentActivity2();
        // Orientation changes reach only an activity that implements
        // ScreenOrientationChangeListener. Otherwise they are dropped.
        if (currentActivity != null && (currentActivity instanceof ScreenOrientationChangeListener)) {
            ((ScreenOrientationChangeListener) currentActivity).onOrientationChangedWithParam(orientationMode, params);
        }
    }

    public static int getHexinDefaultType(int defaultType) {
        ChangeQuickRedirect changeQuickRedirect = MiddlewareProxy.changeQuickRedirect;

        Class[] clsArr = new Class[1];
        clsArr[0] = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(defaultType)}, null, changeQuickRedirect, true, 105378, clsArr, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        Activity activity = getCurrentActivity2();
        // The tab type is read only when the current activity is a Hexin. Otherwise defaultType is
        // returned unchanged.
        return (activity == null || !(activity instanceof Hexin)) ? defaultType : ((Hexin) activity).getTabTypeOrDefault(defaultType);
    }

    public static void resetCache() {

    }

    public static void onSessionChanged(int sessionId) {

    }

    public static void addChangeToLandListener(IChangeToLandListener listener) {
    }

    @Deprecated
    public static void onLegacyEvent() {

    }

    public static void setCommunicationService(CommunicationService communicationService) {

    }

    public static void onTabClickChanged(boolean isClickChanged) {
    }

    public static void removeChangeToLandListener(@Nullable IChangeToLandListener listener) {

    }

    public static String getStockInfoString(EQBasicStockInfo stockInfo, boolean isRequest) {
        // The methods from here to the end, except onIfindIdChanged and the ones after
        // isFeatureEnabled, have empty bodies or return fixed values: "", false or null.
        return "";
    }

    public static void clearState() {

    }

    public static void onGoingToLand(boolean isGoingToLand) {
    }

    public static void clearCache() {

    }

    public static void onIfindIdChanged(String ifindId) {
        if (runtimeDataManager != null) {
            runtimeDataManager.onIfindIdChanged(ifindId);
        }
    }

    public static boolean isAvailable() {
        return false;
    }

    public static void onStockInfoChanged(EQBasicStockInfo mStockInfo) {
    }

    public static void onSessionClosed(int sessionId) {
    }

    public static boolean hasPendingStock() {
        return false;
    }

    public static void sendMultiInstanceRequest(int frameid, int pageid, int instanceid, int[] instanceids, String requestText) {
    }

    public static void showStockFrame(EQBasicStockInfo stockInfo, boolean showFenshiFirst, int[] mFrameids, boolean isDapan) {
    }

    public static void onAppExit() {
    }

    /**
     * Shows the blocking loading dialog while a request runs (the full-screen dialog of
     * EQHttpManager: it holds touches and the back key until dismissLoadingDialog).
     */
    public static void showLoadingDialog() {
        com.evtanix.app.model.EQHttpManager.showLoadingDialog();
    }

    public static void dismissLoadingDialog() {
        com.evtanix.app.model.EQHttpManager.dismissLoadingDialog();
    }

    public static WConnectionManager getConnectionManager() {
        return null;
    }

    public static boolean isFeatureEnabled() {
        return false;
    }

    /**
     * True once the page stack has been marked as exiting the app.
     */
    public static boolean isAppExiting() {
        if (uiManager instanceof PortraitUIManager) {
            PageStackController controller = ((PortraitUIManager) uiManager).getCurrentController();
            return controller != null && controller.isAppExiting();
        }
        return false;
    }

    /**
     * The network the communication link runs on: 1 wifi, 2 mobile, 0 none or unknown.
     */
    public static int getNetworkStatus() {
        CommunicationService service = CommunicationService.getInstance();
        CommunicationManager manager = service != null ? service.getCommunicationManager() : null;
        return manager != null ? manager.getNetTypeCode() : 0;
    }

    /**
     * Hides the floating ball and its menu for the current page (false) or brings back what was
     * hidden (true).
     */
    public static void setFloatViewEnabled(boolean enabled) {
        if (enabled) {
            FloatWindowController.getInstance().restoreFromPage();
        } else {
            FloatWindowController.getInstance().hideForPage();
        }
    }

    // Switches and states the callers read or set and that no config in the tree holds; the
    // defaults are the ones the callers' branches imply.
    private static boolean newGuideMode = false;
    private static int unitiveFrameId = -1;
    private static boolean fundTradeSupported = true;
    private static boolean gotoEnabled = true;
    private static boolean luyanEntryEnabled = true;
    private static boolean defaultDynamicGroupsUsed = false;
    private static boolean screenSwitching = false;
    private static boolean stockSwitching = false;
    private static final TechDetailConfig techDetailConfig = new TechDetailConfig();
    private static final WebCbasModel webCbasModel = new WebCbasModel();

    public static boolean isNewGuideMode() {
        return newGuideMode;
    }

    public static int getUnitiveFrameId() {
        return unitiveFrameId;
    }

    public static boolean isFundTradeSupported() {
        return fundTradeSupported;
    }

    public static boolean isGotoEnabled() {
        return gotoEnabled;
    }

    public static boolean isLuyanEntryEnabled() {
        return luyanEntryEnabled;
    }

    public static boolean useDefaultDynamicGroups() {
        return defaultDynamicGroupsUsed;
    }

    public static void setScreenSwitching(boolean switching) {
        screenSwitching = switching;
    }

    public static void setStockSwitchState(boolean switching) {
        stockSwitching = switching;
    }

    /**
     * Opens the frame once the user is logged in: at once when logged in, after a successful
     * login otherwise.
     */
    public static void gotoPageAfterLogin(final Integer frameId) {
        if (frameId == null) {
            return;
        }
        requireLogin("1", (success, ext) -> {
            if (success) {
                executeAction(getCurrentActivity(), new EQGotoFrameAction(1, frameId));
            }
        });
    }

    /**
     * Leaves the small window: the shown state that hasSelfStockManager reads is cleared.
     */
    public static void exitSmallWindow() {
        if (runtimeDataManager != null) {
            runtimeDataManager.setSearchShown(false);
        }
    }

    /**
     * The page an Aime entrance is attached to: the current frame, whose id keys the entrance
     * config.
     */
    public static int getAimeEntryType() {
        return getCurrentFrameId();
    }

    /**
     * The frame of the Aime assistant page (the router registers ifind.id/2720 for it), where an
     * Aime entrance leads.
     */
    public static int getAimeFrameId() {
        return 2720;
    }

    public static TechDetailConfig getTechDetailConfig() {
        return techDetailConfig;
    }

    public static WebCbasModel getWebCbasModel() {
        return webCbasModel;
    }

    /**
     * Hook run before the fenshi/kline container hands a component its background, remove or
     * activity event. Like the other lifecycle hooks here (onAppExit, onGoingToLand,
     * onTabClickChanged) nothing in the client is attached to it.
     */
    public static void beforeComponentEvent() {
    }

    /**
     * Hook run at the end of the main activity's pause. Nothing in the client is attached to it.
     */
    public static void onAppPause() {
    }

    /**
     * Hook run when the bottom tab changes, after the new index is recorded. Nothing in the
     * client is attached to it.
     */
    public static void onTabSwitched() {
    }

    /**
     * Hook run when the landscape activity pauses. Nothing in the client is attached to it.
     */
    public static void stopAllLocksIfNeeded() {
    }

    /**
     * The loading page a quote detail page hides once it resumes. No frame layout of the client
     * holds a loading page, so there is none to hide.
     */
    public static RelativeLayout getLoadingPageLayout(Context context) {
        return null;
    }

    /**
     * The broker (qs) app info the host hands to the trade module (module event 4358). No broker
     * app info is loaded anywhere in the client, so there is none.
     */
    public static String[] getQsAppInfo() {
        return null;
    }

    /**
     * The self-stock list as one string (module event 65590, read as a String): the codes joined
     * by "|", then "," and the market ids, as buildStockCodeQuery builds it; null without a
     * self-stock manager.
     */
    public static String getSelfStockList() {
        return buildStockCodeQuery(false, null);
    }

    /**
     * The screen metrics the main activity keeps (set at start-up and on each configuration
     * change); null before Hexin exists.
     */
    public static DisplayMetrics getDisplayConfig() {
        Hexin hexin = getHexin();
        return hexin != null ? hexin.getDisplayMetrics() : null;
    }

    /**
     * Which of the cloud techs show the tech detail link in the curve's title line (KCB 7137,
     * ZJBY L2 7136, misc 7139, type P 7138). No config in the client holds them, so each stays
     * off.
     */
    public static class TechDetailConfig {
        private boolean kcbTechEnabled = false;
        private boolean zjbyL2TechEnabled = false;
        private boolean miscTechEnabled = false;
        private boolean typePTechEnabled = false;

        public boolean isKcbTechEnabled() {
            return kcbTechEnabled;
        }

        public boolean isZjbyL2TechEnabled() {
            return zjbyL2TechEnabled;
        }

        public boolean isMiscTechEnabled() {
            return miscTechEnabled;
        }

        public boolean isTypePTechEnabled() {
            return typePTechEnabled;
        }
    }

    /**
     * The cbas object a web page leaves for the page it goes back to.
     */
    public static class WebCbasModel {
        private String pendingCbasObj;

        public String getPendingCbasObj() {
            return pendingCbasObj;
        }

        public void setPendingCbasObj(String pendingCbasObj) {
            this.pendingCbasObj = pendingCbasObj;
        }
    }
}
