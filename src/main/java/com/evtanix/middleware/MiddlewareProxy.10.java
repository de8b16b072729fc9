package com.evtanix.middleware;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.evtanix.android.biz_quote.charts.curve.CloudBuyInfo;
import com.evtanix.android.component.selfCode.AddSelfHeadManager;
import com.evtanix.android.component.selfCode.tableHead.request.AddSelfHeadUpClient;
import com.evtanix.android.component.selfcode.SelfCodeConfig;
import com.evtanix.android.component.selfcode.manager.SelfCodeCustomGroupManager;
import com.evtanix.android.ui.framework.AbstractUIManager;
import com.evtanix.android.ui.framework.IControllerFactory;
import com.evtanix.android.view.HXToast;
import com.evtanix.app.EQScreenManager;
import com.evtanix.app.RuntimeDataManager;
import com.evtanix.app.URLParse;
import com.evtanix.common.component.web.core.DomainDataManager;
import com.evtanix.hexinuilib.component.view.IMutiMotion;
import com.evtanix.ifind.android.AbstractHexin;
import com.evtanix.ifind.android.CommunicationService;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.login.UserInfo;
import com.evtanix.ifind.market.detail.manager.MarketStateManager;
import com.evtanix.ifind.market.detail.manager.selfcode.SelfStockManager;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.node.EQNodeManager;
import com.evtanix.ifind.tool.data.TitleLabelListStruct;
import com.evtanix.ifind.tool.util.FileManager;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.ResFinder;
import com.evtanix.interfacemoudle.proxy.callback.OnMultiActivityActionListener;
import com.evtanix.interfacemoudle.proxy.callback.selfcode.SelfStockChangeListener;
import com.evtanix.middleware.data.realdata.RealDataManager;
import com.evtanix.middleware.database.DatabaseService;
import com.evtanix.middleware.session.AuthNetWorkClientTask;
import com.evtanix.middleware.session.AuthProcessListener;
import com.evtanix.util.Log;
import com.evtanix.util.rsapublickey.RSAKeyManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import java.util.List;

public class MiddlewareProxy {
    private static final String TAG = "MiddlewareProxy";
    private static final String deviceKey = "device";
    private static final String SERVER_INFO_KEY = "serverinfo";
    private static final String EMPTY_VALUE = "--";
    public static final int MODE_NONE = 0;
    public static final int MODE_ONE = 1;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final int DEFAULT_MODE = MODE_NONE;
    public static final int FLAG_ONE = 0x0001;
    public static final int FLAG_TWO = FLAG_ONE << 1;
    public static final int FLAG_FOUR = FLAG_TWO << 1;
    private static URLParse urlParser;

    private static Activity currentActivity;
    private static AbstractUIManager uiManager;
    private static DatabaseService databaseService;//数据库服务类
    private static FileManager fileManager;
    private static IControllerFactory controllerFactory;
    private static EQScreenManager screenManager;

    private static EQNodeManager nodeManager;
    private static RuntimeDataManager runtimeDataManager;
    private static boolean isInitialized2;
    private static CloudBuyInfo cloudBuyInfo;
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
        String userSid = UserInfo.normalizeSid(sid);
        if (userSid == null) {
            userSid = "";
        }
        Log.d(TAG, "MiddlewareProxy_saveUserSidToLocal");
        // The in-memory copy and the persisted copy are written on their own. Either write is
        // skipped if its target is not available, so the two can differ until the next save.
        if (runtimeDataManager != null) {
            runtimeDataManager.setUserSid(userSid);
        }
        CommunicationService service = CommunicationService.getInstance();
        if (service != null) {
            SPConfig.saveString(service, "sp_user_sid", "sp_key_user_sid", userSid);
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
                runtimeDataManager.setDefaultTitleLabelList(titleLabelList == null ? null : titleLabelList.clone());//另存一份副本作为默认列表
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
                        SelfCodeCustomGroupManager.getInstance().addStockToGroupByCode(SelfCodeConfig.INSTANCE.getDefaultGroupId(), hexinCode,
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
                        SelfCodeCustomGroupManager.getInstance().addStockToGroup(SelfCodeConfig.INSTANCE.getDefaultGroupId(), hexinCode,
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
        RealDataManager.getInstance().registerIds(instanceId, null, ids, requestType);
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

    public static void addSelfStockWithToast(int frameId, int instanceId, EQBasicStockInfo stockInfo, boolean showToast, boolean showReplicateToast) {
        ChangeQuickRedirect changeQuickRedirect = MiddlewareProxy.changeQuickRedirect;
        Class<Integer> cls = Integer.TYPE;
        Class<?>[] argsClass = new Class[]{cls, cls, EQBasicStockInfo.class, Boolean.TYPE, Boolean.TYPE};
        if (PatchProxy.isSupport(new Object[]{new Integer(frameId), new Integer(instanceId), stockInfo, new Byte(showToast ? (byte) 1 : (byte) 0), new Byte(showReplicateToast ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 105087, argsClass, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(frameId), new Integer(instanceId), stockInfo, new Byte(showToast ? (byte) 1 : (byte) 0), new Byte(showReplicateToast ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 105087, argsClass, Void.TYPE);
            return;
        }
        // An invalid stock ends the call with no request and no toast.
        if (!HexinUtils.isStockInfoValid(stockInfo)) {//判断股票有效性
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
                addSelfHeadUpClient.uploadAddedStock(frameId, stockInfo.mStockCode, stockInfo.getMarketId());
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
}
