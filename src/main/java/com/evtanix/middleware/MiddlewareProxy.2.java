package com.evtanix.middleware;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import build.hexin.pulltorefresh.library.PullToRefreshBase;
import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.component.firstpage.FirstpageUnReadManager;
import com.evtanix.android.component.firstpage.feedconfig.FirstpageFeedNodeManager;
import com.evtanix.android.component.moretools.SpecialToolConfigManager;
import com.evtanix.android.pushservice.Client;
import com.evtanix.android.theme.ThemeMarkHandler;
import com.evtanix.android.ui.framework.AbstractUIControllerFactory;
import com.evtanix.android.ui.framework.AbstractUIManager;
import com.evtanix.android.ui.framework.IControllerFactory;
import com.evtanix.android.ui.listener.OnGotEntryStatusListener;
import com.evtanix.app.AppEntryHolder;
import com.evtanix.app.EQScreenManager;
import com.evtanix.app.FunctionManager;
import com.evtanix.app.RuntimeDataManager;
import com.evtanix.app.URLParse;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.ifind.android.CommunicationService;
import com.evtanix.ifind.android.Hexin;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.market.MarketUtil;
import com.evtanix.ifind.market.detail.TTOPageParser;
import com.evtanix.ifind.market.detail.manager.StockInfoManager;
import com.evtanix.ifind.market.detail.manager.StockListCacheManager;
import com.evtanix.ifind.share.ShareComplete;
import com.evtanix.ifind.share.ShareConfigManager;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoActivityAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.node.EQNodeManager;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.util.FileManager;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.LoginDirectPageHelper;
import com.evtanix.ifind.tool.util.ResFinder;
import com.evtanix.middleware.database.DatabaseService;
import com.evtanix.middleware.session.RequestEmitter;
import com.evtanix.middleware.session.process.RequestParam;
import com.evtanix.middleware.session.process.RequestProcessorHolder;
import com.evtanix.quotes.core.templatemodule.function.QuoteFunctionMenuTemplateManager;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 中间代理
 */
public class MiddlewareProxy {

    public static final int MAX_STATE_CODE = 32;

    private static Client pushClient;

    /**
     * 当前Activity
     */
    private static Activity currentActivity;

    /** 当前app **/
    private static Hexin hexinApp;

    private static final String NET_TAG = "net";

    private static final String internalVersionKey = "internalVersion";

    private static final String TAG = "MiddlewareProxy";

    public static final int MODE_NONE = 0;

    public static final int MODE_ONE = 1;

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final int MODE_TWO = 2;

    private static final String EMPTY_VALUE = "--";

    public static final int FLAG_NONE = 0;

    public static final int FLAG_ONE = 1;

    public static final int FLAG_TWO = 2;

    /** 文件管理器 **/
    private static FileManager fileManager;

    /** 节点管理器 **/
    private static EQNodeManager nodeManager;

    /** 当前ui管理器 **/
    private static AbstractUIManager uiManager;

    private static EQScreenManager screenManager;

    private static RuntimeDataManager runtimeDataManager;

    private static DatabaseService databaseService;

    /** 界面 Controller 的创建分类工厂 **/
    private static IControllerFactory controllerFactory;

    private static com.evtanix.middleware.cache.MobileDataCache mobileDataCache2;

    private static FunctionManager functionManager;

    /** 股票数据缓存 **/
    private static StockListCacheManager stockListCacheManager;

    /** url解析器 **/
    private static URLParse urlParser;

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
        Log.d("MiddlewareProxy", "checkEntryStatusInner(), isIFinDUser:" + isIFinDUser);
        // Non-IFinD users get a tip and no request is sent, so the listener is never called for
        // them.
        if (!isIFinDUser) {
            showNonIFinDUserTip();
            return;
        }
        String url = getServerUrl("real_name_entry_get_status");
        List list = new ArrayList<>();
        list.add(new BasicNameValuePair("account", getUserAccount()));
        // cancel the previous status request before sending a new one
        EQHttpManager.cancelRequest(entryStatusRequestId);
        showWaitingDialog();
        // The id is kept so the next call can cancel this request. The timeout is 8000, and the
        // account and cookie are read at send time.
        entryStatusRequestId = EQHttpManager.sendPost(new EQHttpReqContent("real_name_entry_get_status", url), list,
                8000, getCookie(), new IHttpNofity() {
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
                MiddlewareProxy.dismissWaitingDialog();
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
                                listener.onResult(false);
                            }
                            return;
                        }
                        String status = data.optString("status");
                        android.util.Log.i("MiddlewareProxy", "checkEntryStatus:" + status);
                        OnGotEntryStatusListener listener = statusListener;
                        if (listener != null) {
                            // onGotStatus always receives the raw server status before it is
                            // mapped, including values the switch does not recognize.
                            listener.onGotStatus(status);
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
                                resultListener.onResult(true);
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
                            builder.setTitleText(ResFinder.getString(MiddlewareProxy.getAppContext(),
                                    com.fennevex.R.string.dialog_title_tishi));
                            builder.setMessage(MiddlewareProxy.getAppContext().getResources()
                                    .getString(com.evtanix.ifind.android.R.string.my_page_string_need_ruzhu));
                            builder.setNegativeTextColor("#8e8e8e");
                            builder.setNegativeButton(com.fennevex.R.string.cacel, new DialogInterface.OnClickListener() {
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
                            resultListener.onResult(false);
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
        return HexinUtils.createBitmapFromView(view);
    }

    public static Hexin getHexin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105256, new Class[0],
                Hexin.class);
        if (result.isSupported) {
            return (Hexin) result.result;
        }
        // In activity mode, currentActivity is tried first and then hexinApp. If both fail, lookup
        // falls through to the UI manager's activity. Returns null when nothing matches.
        if (HexinUtils.isHexinActivityMode()) {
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
            return service.queryByHexinCode(stockCodeHexin);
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
            TTOPageParser.getInstance().parse(currentActivity);
            QuoteFunctionMenuTemplateManager.getInstance().init();
            SpecialToolConfigManager.getInstance().parsePages(currentActivity, null);
            FirstpageFeedNodeManager.getInstance().init();
            ShareConfigManager.getInstance().setShareComplete(new ShareComplete(HXCommonContext.getContext()));
        }
        // devices with at most 256 MB of memory turn the feature off
        if (HexinUtils.getTotalMemory() <= 268435456L) {
            MarketUtil.isHighMemoryDevice = false;
        } else {
            MarketUtil.isHighMemoryDevice = true;
        }
    }

    @Deprecated
    public static void sendRequest(int frameid, int pageid, int instanceid, String requestText) {
        RequestEmitter.getInstance().request(frameid, pageid, instanceid, requestText);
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
        param.setProcessor(null);
        holder.addParam(param);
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
        if (AppEntryHolder.getAppEntry() != null) {
            RuntimeDataManager manager = getRuntimeDataManager();
            if (manager != null) {
                manager.setLoggedIn(false);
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
        if (!isMainFrameReady()) {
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
        return StockInfoManager.getInstance().getStockName(stockCode);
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
            service.requestWithBuffer(frameid, pageid, requestType, buffer, offset, bufLength, requestInBackground,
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
        gotoLoginPage("1", onLoginResultListener);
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
        int newSetting = SPUtils.getInt("sp_cfq_setting", "sp_key_new_cfq_setting", -1);
        if (newSetting != -1) {
            return newSetting;
        }
        return SPUtils.getInt("sp_cfq_setting", "sp_key_cfq_setting", 10);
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
        ModuleProxy.initPullToRefresh(pull);
    }

    @Deprecated
    public static void emitPendingRequests() {
        RequestEmitter.getInstance().emitPendingRequests();
    }
}
