package com.evtanix.middleware;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import com.evtanix.android.activity.ThemeManager;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.UIFrameUtils;
import com.evtanix.android.ui.framework.AbstractUIManager;
import com.evtanix.android.view.SlidingView;
import com.evtanix.app.RuntimeDataManager;
import com.evtanix.app.URLParse;
import com.evtanix.exception.handler.ExceptionLogHelper;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.component.view.TabWidget;
import com.evtanix.hexinuilib.widget.title.TitleBar;
import com.evtanix.ifind.android.CommunicationService;
import com.evtanix.ifind.android.TabActivity;
import com.evtanix.ifind.android.UserBehaviorAnalysis;
import com.evtanix.ifind.istrategymodule.util.parse.HXStrategyMessageManage;
import com.evtanix.ifind.market.detail.cloudstorage.CloudDownPushUtils;
import com.evtanix.ifind.market.detail.manager.StockListCacheManager;
import com.evtanix.ifind.market.detail.model.cache.MobileDataCache;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.ifind.tool.bean.istrategybean.MyModelPageBaseInfo;
import com.evtanix.ifind.tool.constants.ProtocalDef;
import com.evtanix.ifind.tool.data.TitleLabelListStruct;
import com.evtanix.ifind.tool.util.FileManager;
import com.evtanix.ifind.tool.util.ParserDateFormat;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.evtanix.middleware.database.DatabaseService;
import com.evtanix.middleware.session.CommunicationManager;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class MiddlewareProxy {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int FLAG_ONE = 1;
    public static final int FLAG_TWO = 2;
    public static final int MODE_ONE = 1;

    private static FileManager fileManager;
    private static AbstractUIManager uiManager;
    private static MobileDataCache mobileDataCache;
    private static com.evtanix.middleware.cache.MobileDataCache mobileDataCache2;
    private static URLParse urlParser;
    private static RuntimeDataManager runtimeDataManager;
    private static DatabaseService databaseService;
    private static StockListCacheManager stockListCacheManager;

    private static final String OS_VERSION_KEY = "osversion";
    private static final String APP_NAME_KEY = "appname";
    private static final String APP_VER_KEY = "appver";
    private static final String SERVER_INFO_KEY = "serverinfo";
    private static final int[] colorPalette = {-16777216, -16734040, -16711936, -16711681, -11250433, -11206828,
            -11206657, -5767168, -5723992, -3618616, -65536, -43948,
            -43777, -256, -172, -1};
    private static Activity currentActivity;
    private static int lastPageId;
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
            StringBuffer buffer = buildStockCodeBuffer(dataTable);
            if (needEncoder) {
                try {
                    return URLEncoder.encode(buffer.toString(), encode);
                } catch (UnsupportedEncodingException e) {
                    Log.exception(e);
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
    public static String resolveUrl(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 105208, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (!TextUtils.isEmpty(str) && !str.startsWith("http")) {
            Context context = getAppContext();
            if (urlParser != null) {
                str = urlParser.getRequestHeader2(context, "") + str;
            }
        }
        return str;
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

    public static boolean isMarketSupported(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 105266, new Class[]{String.class}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : StockMarketUtils.matchMarket(str, ProtocalDef.strCode21);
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
        for (int i = 0; i < bitmap.getHeight(); i++) {
            for (int i2 = 0; i2 < bitmap.getWidth(); i2++) {
                if (bitmap.getPixel(i2, i) == -16777216) {
                    bitmap.setPixel(i2, i, SkinManager.getInstance().getColor(com.evtanix.ifind.market.R.color.hangqing_tto_graph_bg));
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
        UIFrameUtils.setUIManager(abstractUIManager);
    }

    /**
     * Same as resolveUrl, but the header is built for the given domain argument.
     */
    public static String resolveUrlWithDomain(String str, String str2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, str2}, null, changeQuickRedirect, true, 105209, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (!TextUtils.isEmpty(str) && !str.startsWith("http")) {
            Context context = getAppContext();
            if (urlParser != null) {
                str = urlParser.buildRequestHeader(context, "", str2) + str;
            }
        }
        return str;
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
    public static boolean isStockMarketSupported(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 105265, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (str == null || "".equals(str)) {
            return false;
        }
        return isMarketSupported(getMarketId(str));
    }

    public static Cursor queryDatabase(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 105105, new Class[]{String.class}, Cursor.class);
        if (proxy.isSupported) {
            return (Cursor) proxy.result;
        }
        DatabaseService databaseService2 = databaseService;
        if (databaseService2 != null) {
            return databaseService2.queryNewsSql(str);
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
            communicationService.sendRequestWithFlags(frameId, pageId, instanceId, 65536, requestText, requestInBackground, isAutoRequest, true);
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
    public static boolean isMarketTypeAllowed(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 105425, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (com.evtanix.android.base_common_util.StockMarketUtils.isBlankMarket(str)) {
            return false;
        }
        String trim = str.trim();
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
        UserBehaviorAnalysis analysis = getUserBehaviorAnalysis();
        if (analysis != null && cbasModel != null) {
            if (HexinCBASUtil.sendToBoth) {
                HexinCBASUtil.sendModelCbas(cbasModel);
                recordCbasModel(cbasModel, analysis);
            } else if (HexinCBASUtil.sendToCbasOnly) {
                HexinCBASUtil.sendModelCbas(cbasModel);
            } else {
                recordCbasModel(cbasModel, analysis);
            }
            ExceptionLogHelper.recordBehavior(cbasModel.behaviorObj);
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
        UserBehaviorAnalysis analysis = getUserBehaviorAnalysis();
        if (analysis == null) {
            return;
        }
        if (HexinCBASUtil.sendToBoth) {
            HexinCBASUtil.reportFunctionPoints(str);
            analysis.recordEvent(str, 1, UserBehaviorAnalysis.getEventTime());
        } else if (HexinCBASUtil.sendToCbasOnly) {
            HexinCBASUtil.reportFunctionPoints(str);
        } else {
            analysis.recordEvent(str, 1, UserBehaviorAnalysis.getEventTime());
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
        return proxy.isSupported ? (FragmentManager) proxy.result : UIFrameUtils.getFragmentManager(currentActivity);
    }
}
