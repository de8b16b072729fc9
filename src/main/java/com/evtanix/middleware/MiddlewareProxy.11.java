package com.evtanix.middleware;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import com.evtanix.android.component.selfCode.AddSelfHeadManager;
import com.evtanix.android.component.selfCode.tableHead.request.AddSelfHeadUpClient;
import com.evtanix.android.component.supercall.model.item.IMGroupItem;
import com.evtanix.android.component.switchserver.HttpOrHttpsSwitch;
import com.evtanix.android.component.tingpai.TingPaiManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.android.ui.UIFrameUtils;
import com.evtanix.android.ui.framework.AbstractUIManager;
import com.evtanix.android.ui.framework.IControllerFactory;
import com.evtanix.android.ui.framework.TabUIManager;
import com.evtanix.app.EQScreenManager;
import com.evtanix.app.FunctionManager;
import com.evtanix.app.RuntimeDataManager;
import com.evtanix.app.URLParse;
import com.evtanix.common.component.dragableEditView.pagequeue.RouterUtils;
import com.evtanix.commonservice.approvider.provider.CommunicationStatusChangeListener;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.exception.QueueFullException;
import com.evtanix.hexinuilib.component.view.IMutiMotion;
import com.evtanix.ifind.android.CommunicationService;
import com.evtanix.ifind.android.module.StockGroupInfo;
import com.evtanix.ifind.market.detail.manager.StockListCacheManager;
import com.evtanix.ifind.market.detail.manager.selfcode.SelfStockManager;
import com.evtanix.ifind.market.manager.TradingDateParse;
import com.evtanix.ifind.tool.StockListManager;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.ifind.tool.bean.node.EQNodeManager;
import com.evtanix.ifind.tool.data.StockInfo;
import com.evtanix.ifind.tool.util.FileManager;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.ScreenUtils;
import com.evtanix.interfacemoudle.proxy.callback.OnMultiActivityActionListener;
import com.evtanix.middleware.data.realdata.RealDataManager;
import com.evtanix.middleware.database.DatabaseService;
import com.evtanix.middleware.user.IExtraUserInfoDao;
import com.evtanix.middleware.user.impl.ExtraUserInfoDaoImpl;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Vector;

/**
 * 中间件代理，集中所有的对中间件访问
 */
public class MiddlewareProxy {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "MiddlewareProxy";
    private static EQNodeManager nodeManager;
    @SuppressWarnings("FieldCanBeLocal")
    private static FileManager fileManager;
    private static AbstractUIManager uiManager;
    private static StockListCacheManager stockListCacheManager;
    private static EQScreenManager screenManager;
    private static IControllerFactory controllerFactory;

    private static FunctionManager functionManager;
    private static URLParse urlParser;

    private static RuntimeDataManager runtimeDataManager;
    private static DatabaseService databaseService;

    public final static int MODE_NONE = 0;
    public final static int MODE_ONE = 1;
    public final static int FLAG_TWO = 2;
    private static Activity currentActivity; // 当前Activity

    private static IExtraUserInfoDao extraUserInfoDao;

    private static String cachedText;

    private static final int[] COLOR_TABLE = {-16777216, -16734040, -16711936, -16711681, -11250433, -11206828,
            -11206657, -5767168, -5723992, -3618616, -65536, -43948, -43777, -256, -172, -1};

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
        RealDataManager.getInstance().requestData(instanceid, null, ids, reqType);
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
            String lv=headmanager.getLocalVersion();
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

    private static void addSelfStock2(@NonNull EQBasicStockInfo stockInfo, int frameId, boolean isShowSuccess) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{stockInfo, frameId, new Byte(isShowSuccess ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 105129, new Class[]{EQBasicStockInfo.class, int.class, boolean.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        SelfStockManager selfStockManager = getSelfStockManager();
        if (selfStockManager == null) {
            return;
        }

        // The callback is deliberately empty; the result of the delete is not observed here.
        selfStockManager.deleteSelfStock(stockInfo, frameId, isShowSuccess, new SelfStockManager.IAddSelfStockCallback() {
            @Override
            public void callback(@NonNull EQBasicStockInfo info) {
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
            RouterUtils.closePages(pages, currentActivity);
        } else {
            AbstractUIManager uiManager = getUiManager();
            if (uiManager != null && uiManager instanceof TabUIManager) {
                ((TabUIManager) uiManager).openTabPages(pages);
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
        RealDataManager.getInstance().clearInstance(instanceid);
        QueueManagement.removeInstance(instanceid);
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
        return prefix + urlParser.getHttpRequestUrl(context) + url;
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
            ms.cancelInstanceRequest(instanceId);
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
            int id = QueueManagement.getId(networkClient);
            releaseInstance(id);
        } catch (QueueFullException e) {
            Log.logException(e);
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
}
