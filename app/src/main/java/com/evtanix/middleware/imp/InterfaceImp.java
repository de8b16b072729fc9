/*
 * Gives modules that only see MiddlewareInterface a way to reach app-level services. Most methods
 * first pass their arguments to PatchProxy.proxy, together with the static changeQuickRedirect, a
 * per-method numeric id and the parameter and return types. When the result's isSupported is true,
 * its value is used. Otherwise the call is forwarded to MiddlewareProxy, HexinCBASUtil, a
 * getInstance() object or a newly built helper. setNightMode, getValue, getIntValue and
 * getMappedUrl skip that check and forward directly. The class holds no instance fields; the only
 * shared state is the static redirect field.
 */
package com.evtanix.middleware.imp;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.evtanix.android.activity.ThemeManager;
import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.component.selfcode.manager.SelfCodeAddGroupManager;
import com.evtanix.android.component.v14.SelfWebView;
import com.evtanix.android.service.AutoUpdateManager;
import com.evtanix.android.ui.UIFrameUtils;
import com.evtanix.android.ui.framework.AbstractUIManager;
import com.evtanix.android.ui.framework.TabUIManager;
import com.evtanix.app.AppEntryHolder;
import com.evtanix.app.AppNetOperationManager;
import com.evtanix.hexinuilib.component.view.TabWidget;
import com.evtanix.ifind.android.ServiceDieLogManager;
import com.evtanix.ifind.android.TabActivity;
import com.evtanix.ifind.fileupdate.FileUpdateCtrl;
import com.evtanix.ifind.istrategymodule.proxy.HttpDownloadProxy;
import com.evtanix.ifind.jgb.authmanager.HXAuthorManager;
import com.evtanix.ifind.market.manager.DefalutTemlateSelectedManager;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.bean.node.EQNodeManager;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.data.StockInfo;
import com.evtanix.ifind.tool.data.TitleLabelListStruct;
import com.evtanix.ifind.tool.util.FileManager;
import com.evtanix.ifind.tool.util.ParserDateFormat;
import com.evtanix.interfacemoudle.proxy.MiddlewareInterface;
import com.evtanix.interfacemoudle.proxy.callback.AppNetOperationManagerInterface;
import com.evtanix.interfacemoudle.proxy.callback.FileUpdateCtrlInterface;
import com.evtanix.interfacemoudle.proxy.callback.HXAuthorManagerInterface;
import com.evtanix.interfacemoudle.proxy.callback.HxURLIntentInterface;
import com.evtanix.interfacemoudle.proxy.callback.SelfWebViewInterface;
import com.evtanix.interfacemoudle.proxy.callback.StatusBarInterface;
import com.evtanix.interfacemoudle.proxy.callback.TitleBarViewBuilderInterface;
import com.evtanix.interfacemoudle.proxy.callback.fileupdate.AutoUpdateManagerInterface;
import com.evtanix.middleware.HxURLIntent;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class InterfaceImp implements MiddlewareInterface {


    private static final int TIMEOUT_MS =3000;
    private static final int RETRY_TIMEOUT_MS = 3000;
    private static final int BUFFER_LIMIT = 200;

    /**
     * Public and static so the Robust runtime can assign it. Each checked method passes it along
     * with its own numeric id, so a replacement can take over single methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String CHARSET_GBK = "gbk";

    private static final String CHARSET_UTF8 = "utf-8";

    public InterfaceImp() {
    }

    /**
     * 原生通用执行action的方法
     */
    @Override
    public void startAction(Activity activity, EQAction action) {
        // When the redirect handles the call, the action is not run here. Every void method below
        // uses this same early return.
        if (PatchProxy.proxy(new Object[]{activity, action}, this, changeQuickRedirect, false, 106057, new Class[]{Activity.class, EQAction.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.d("PDFBACK", "InterfaceImp.executorAction(backAction)");
        MiddlewareProxy.executeAction(activity, action);
    }

    @Override
    public void runAction(Activity activity, EQAction action) {
        if (PatchProxy.proxy(new Object[]{activity, action}, this, changeQuickRedirect, false, 106058, new Class[]{Activity.class, EQAction.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike startAction, this goes through executeActionNoRedirect; both take the same
        // Activity and action pair.
        MiddlewareProxy.executeActionNoRedirect(activity, action);
    }

    @Override
    public int getVersionCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106065, new Class[0], Integer.TYPE);
        // A redirected int comes back boxed in proxy.result and is unboxed. Otherwise the version
        // code is read for the application context held by MiddlewareProxy. The fully qualified
        // HexinUtils is needed because the imported HexinUtils is the com.evtanix.util one used by
        // getHexinUA.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : com.evtanix.ifind.tool.util.HexinUtils.getAppVersionCode(MiddlewareProxy.getAppContext());
    }

    @Override
    public EQNodeManager getNodeManager() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106064, new Class[0], EQNodeManager.class);
        return (EQNodeManager) (proxy.isSupported ? proxy.result : MiddlewareProxy.getNodeManager());
    }

    @Override
    public void onAppExit() {
        AbstractUIManager uIManager;
        // The short-circuit || assigns uIManager only when the redirect declines, and a null UI
        // manager ends the call with nothing to tear down.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106097, new Class[0], Void.TYPE).isSupported || (uIManager = MiddlewareProxy.getUiManager()) == null) {
            return;
        }
        // Only a TabUIManager gets onDestroy; other AbstractUIManager kinds are left as they are
        // on exit.
        if (uIManager instanceof TabUIManager) {
            ((TabUIManager) uIManager).onDestroy();
        }
    }

    @Override
    public void setRequestInBackground(boolean requestInBackground) {
        // The boolean travels as a Byte, 1 for true and 0 for false, while paramTypes still
        // records Boolean.TYPE so the declared signature matches.
        if (PatchProxy.proxy(new Object[]{new Byte(requestInBackground ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 106061, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        MiddlewareProxy.setRequestInBackground(requestInBackground);
    }

    @Override
    public String resolveUrl(String stockCode) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stockCode}, this, changeQuickRedirect, false, 106068, new Class[]{String.class}, String.class);
        // The string returned is the market id MiddlewareProxy.getMarketId gives for stockCode.
        return proxy.isSupported ? (String) proxy.result : MiddlewareProxy.getMarketId(stockCode);
    }

    @Override
    public HxURLIntentInterface getUrlIntent() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106069, new Class[0], HxURLIntentInterface.class);
        // A new HxURLIntent is built on each call, so separate callers never share one instance
        // from this path.
        return proxy.isSupported ? (HxURLIntentInterface) proxy.result : new HxURLIntent();
    }

    @Override
    public void writeCacheEntry(String url, String costTime, String completeMsg) {
        Object[] args = {url, costTime, completeMsg};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[3];
        paramTypes[0] = String.class;
        paramTypes[1] = String.class;
        paramTypes[2] = String.class;
        if (PatchProxy.proxy(args, this, redirect, false, 106102, paramTypes, Void.TYPE).isSupported) {
            return;
        }
        // Builds the extra fields for a page-time report under the event name h5time. The map
        // holds url, and completeMsg under the key h5completetime, while costTime is passed as the
        // time value itself.
        Map<String, Object> map = new HashMap<>();
        map.put("url", url);
        map.put("h5completetime", completeMsg);
        HexinCBASUtil.reportPageTimeWithExt("h5time", costTime, map);
    }

    @Override
    public void openUrl(String type, String url, String message) {
        Object[] args = {type, url, message};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[3];
        paramTypes[0] = String.class;
        paramTypes[1] = String.class;
        paramTypes[2] = String.class;
        if (PatchProxy.proxy(args, this, redirect, false, 106103, paramTypes, Void.TYPE).isSupported) {
            return;
        }
        // Uses the same report call as writeCacheEntry, but the caller picks the event name
        // through type, message is the time value, and only url goes into the extra map.
        Map<String, Object> map = new HashMap<>();
        map.put("url", url);
        HexinCBASUtil.reportPageTimeWithExt(type, message, map);
    }

    @Override
    public void onLogout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106104, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Asks the shared SelfCodeAddGroupManager instance to dismiss its dialogs when the user
        // logs out.
        SelfCodeAddGroupManager.Companion.getInstance().dismissAllDialogs();
    }

    @Override
    public void showToast(String position) {
        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 106100, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // position is handed to ServiceDieLogManager.logServiceError.
        ServiceDieLogManager.logServiceError(position);
    }

    @Override
    public void openWebPage(String strUrl, String shareTitle, String filePathDir, String fileName) {
        Object[] args = {strUrl, shareTitle, filePathDir, fileName};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[4];
        paramTypes[0] = String.class;
        paramTypes[1] = String.class;
        paramTypes[2] = String.class;
        paramTypes[3] = String.class;
        if (PatchProxy.proxy(args, this, redirect, false, 106101, paramTypes, Void.TYPE).isSupported) {
            return;
        }
        // The four strings are passed to HttpDownloadProxy.download in the same order: URL, share
        // title, target directory, file name.
        HttpDownloadProxy.download(strUrl, shareTitle, filePathDir, fileName);
    }

    @Override
    public SelfWebViewInterface createSelfWebView(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 106087, new Class[]{Context.class}, SelfWebViewInterface.class);
        // A new SelfWebView is built for the given context on each call and returned as its
        // interface type.
        return proxy.isSupported ? (SelfWebViewInterface) proxy.result : new SelfWebView(context);
    }

    @Override // com.evtanix.interfacemoudle.proxy.MiddlewareInterface
    public HXAuthorManagerInterface getHexinAuthorManager() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106091, new Class[0], HXAuthorManagerInterface.class);
        // Returns the object from HXAuthorManager.getInstance() as HXAuthorManagerInterface. The
        // getters for the net-operation, file-update and auto-update managers follow the same
        // pattern.
        return proxy.isSupported ? (HXAuthorManagerInterface) proxy.result : HXAuthorManager.getInstance();
    }

    @Override // com.evtanix.interfacemoudle.proxy.MiddlewareInterface
    public AppNetOperationManagerInterface getAppNetOperationManager() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106079, new Class[0], AppNetOperationManagerInterface.class);
        return proxy.isSupported ? (AppNetOperationManagerInterface) proxy.result : AppNetOperationManager.getInstance();
    }

    @Override // com.evtanix.interfacemoudle.proxy.MiddlewareInterface
    public int getTitleLabelIndex(TitleLabelListStruct titleLabelListStruct) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{titleLabelListStruct}, this, changeQuickRedirect, false, 106088, new Class[]{TitleLabelListStruct.class}, Integer.TYPE);
        // A redirected int is unboxed. Otherwise the index comes from
        // MiddlewareProxy.getStockListSortIndex for the given label structure.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : MiddlewareProxy.getStockListSortIndex(titleLabelListStruct);
    }

    @Override // com.evtanix.interfacemoudle.proxy.MiddlewareInterface
    public Vector<StockInfo> getStockInfoList(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 106089, new Class[]{Context.class}, Vector.class);
        // A redirected result is cast from a raw Vector to Vector<StockInfo> without a type check.
        // Otherwise the list comes from MiddlewareProxy.getSelfStocks.
        return proxy.isSupported ? (Vector) proxy.result : MiddlewareProxy.getSelfStocks(context);
    }

    @Override // com.evtanix.interfacemoudle.proxy.MiddlewareInterface
    public FileUpdateCtrlInterface getFileUpdateCtrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106090, new Class[0], FileUpdateCtrlInterface.class);
        return proxy.isSupported ? (FileUpdateCtrlInterface) proxy.result : FileUpdateCtrl.getInstance();
    }

    @Override // com.evtanix.interfacemoudle.proxy.MiddlewareInterface
    public AutoUpdateManagerInterface getAutoUpdateManager() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106092, new Class[0], AutoUpdateManagerInterface.class);
        return proxy.isSupported ? (AutoUpdateManagerInterface) proxy.result : AutoUpdateManager.getInstance();
    }

    @Override // com.evtanix.interfacemoudle.proxy.MiddlewareInterface
    public void startLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106093, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Opens the goto activity on the activity instance that MiddlewareProxy.getHexin returns.
        MiddlewareProxy.openGotoActivity(MiddlewareProxy.getHexin());
    }

    @Override // com.evtanix.interfacemoudle.proxy.MiddlewareInterface
    public FileManager getFileManager() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106073, new Class[0], FileManager.class);
        // The FileManager handed out is the config manager of the app frame held by
        // AppEntryHolder.
        return proxy.isSupported ? (FileManager) proxy.result : AppEntryHolder.getAppFrame().getConfigManager();
    }

    @Override // com.evtanix.interfacemoudle.proxy.MiddlewareInterface
    public int getResourceId(String urlName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{urlName}, this, changeQuickRedirect, false, 106094, new Class[]{String.class}, Integer.TYPE);
        // When MiddlewareProxy has no URL parser, the result is -1. Otherwise it is the value
        // getAlertTime returns for urlName.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : (MiddlewareProxy.getUrlParser() != null ? MiddlewareProxy.getUrlParser().getAlertTime(urlName) : -1);
    }

    @Override // com.evtanix.interfacemoudle.proxy.MiddlewareInterface
    public String getUserName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106083, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : MiddlewareProxy.getUserName();
    }

    @Override // com.evtanix.interfacemoudle.proxy.MiddlewareInterface
    public String getCookie() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106081, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : MiddlewareProxy.getLoginCookie();
    }

    @Override // com.evtanix.interfacemoudle.proxy.MiddlewareInterface
    public String getHexinUA(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 106075, new Class[]{Context.class}, String.class);
        // The user-agent string is built by com.evtanix.util.HexinUtils from the given context.
        return proxy.isSupported ? (String) proxy.result : HexinUtils.getUserAgent(context);
    }

    @Override // com.evtanix.interfacemoudle.proxy.MiddlewareInterface
    public String getDeviceId(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 106076, new Class[]{Context.class}, String.class);
        return proxy.isSupported ? (String) proxy.result : HexinUtils.getUserAgent(context);
    }

    @Override // com.evtanix.interfacemoudle.proxy.MiddlewareInterface
    public void addRequestToBuffer(int frameid, int pageid, int instanceid, String requestText) {
        // The ints are boxed so they fit in the Object array, while paramTypes records
        // Integer.TYPE so the signature matches the primitive parameters.
        Object[] args = {new Integer(frameid), new Integer(pageid), new Integer(instanceid), requestText};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[4];
        paramTypes[0] = Integer.TYPE;
        paramTypes[1] = Integer.TYPE;
        paramTypes[2] = Integer.TYPE;
        paramTypes[3] = String.class;
        if (PatchProxy.proxy(args, this, redirect, false, 106062, paramTypes, Void.TYPE).isSupported) {
            return;
        }
        // Forwards through sendRequest2 without any flags; sendRequestWithFlags is the variant
        // that also carries the background, auto-request and wait-for-ack booleans.
        MiddlewareProxy.sendRequest2(frameid, pageid, instanceid, requestText);
    }

    @Override // com.evtanix.interfacemoudle.proxy.MiddlewareInterface
    public void sendRequestWithFlags(int frameid, int pageid, int instanceid, String requestText, boolean requestInBackground, boolean isAutoRequest, boolean isNeedWaitAck) {
        // Each of the three booleans goes in as a Byte, 1 or 0, matching the Boolean.TYPE entries
        // at indexes 4 to 6 of paramTypes.
        Object[] args = {new Integer(frameid), new Integer(pageid), new Integer(instanceid), requestText, new Byte(requestInBackground ? (byte) 1 : 0), new Byte(isAutoRequest ? (byte) 1 : 0), new Byte(isNeedWaitAck ? (byte) 1 : 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[7];
        paramTypes[0] = Integer.TYPE;
        paramTypes[1] = Integer.TYPE;
        paramTypes[2] = Integer.TYPE;
        paramTypes[3] = String.class;
        paramTypes[4] = Boolean.TYPE;
        paramTypes[5] = Boolean.TYPE;
        paramTypes[6] = Boolean.TYPE;
        if (PatchProxy.proxy(args, this, redirect, false, 106059, paramTypes, Void.TYPE).isSupported) {
            return;
        }
        MiddlewareProxy.sendRequestWithAck(frameid, pageid, instanceid, requestText, requestInBackground, isAutoRequest, isNeedWaitAck);
    }

    @Override // com.evtanix.interfacemoudle.proxy.MiddlewareInterface
    public void notifyStatusChanged(int frameid, int pageid, int instanceid) {
        Object[] args = {new Integer(frameid), new Integer(pageid), new Integer(instanceid)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[3];
        paramTypes[0] = Integer.TYPE;
        paramTypes[1] = Integer.TYPE;
        paramTypes[2] = Integer.TYPE;
        if (PatchProxy.proxy(args, this, redirect, false, 106060, paramTypes, Void.TYPE).isSupported) {
            return;
        }
        // Forwards the frame, page and instance ids to MiddlewareProxy.sendPageRequest.
        MiddlewareProxy.sendPageRequest(frameid, pageid, instanceid);
    }

    @Override // com.evtanix.interfacemoudle.proxy.MiddlewareInterface
    public void setTitle(String behaviorObj) {
        if (PatchProxy.proxy(new Object[]{behaviorObj}, this, changeQuickRedirect, false, 106063, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same forwarding as showMessage: both pass the string to MiddlewareProxy.reportBehavior.
        MiddlewareProxy.reportBehavior(behaviorObj);
    }

    @Override // com.evtanix.interfacemoudle.proxy.MiddlewareInterface
    public String getParamValue(String stockCode) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stockCode}, this, changeQuickRedirect, false, 106070, new Class[]{String.class}, String.class);
        // The value returned is the stock name MiddlewareProxy.getStockName finds for stockCode.
        return proxy.isSupported ? (String) proxy.result : MiddlewareProxy.getStockName(stockCode);
    }

    @Override // com.evtanix.interfacemoudle.proxy.MiddlewareInterface
    public void updateData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106098, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Sends a back-type event to HexinCBASUtil with the fixed value 1.
        HexinCBASUtil.sendBackTypeCbas(1);
    }

    @Override // com.evtanix.interfacemoudle.proxy.MiddlewareInterface
    public String getToken() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106074, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : String.valueOf(ThemeManager.getCurrentTheme());
    }

    @Override // com.evtanix.interfacemoudle.proxy.MiddlewareInterface
    public View getContentView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106066, new Class[0], TabWidget.class);
        // The redirect is asked for a TabWidget, so its result is cast to that View subclass.
        // Otherwise the tab widget comes from MiddlewareProxy.getActivityTabWidget.
        return proxy.isSupported ? (TabWidget) proxy.result : MiddlewareProxy.getActivityTabWidget();
    }

    @Override // com.evtanix.interfacemoudle.proxy.MiddlewareInterface
    public StringBuffer getLogBuffer() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106077, new Class[0], StringBuffer.class);
        // Returns the StringBuffer that MiddlewareProxy.buildPlatformParams builds.
        return proxy.isSupported ? (StringBuffer) proxy.result : MiddlewareProxy.buildPlatformParams();
    }

    @Override // com.evtanix.interfacemoudle.proxy.MiddlewareInterface
    public String getCurrentPageName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106084, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : MiddlewareProxy.getFormattedDate();
    }

    @Override // com.evtanix.interfacemoudle.proxy.MiddlewareInterface
    public String formatDate(String date) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{date}, this, changeQuickRedirect, false, 106082, new Class[]{String.class}, String.class);
        // The date string is passed to ParserDateFormat.formatDate.
        return proxy.isSupported ? (String) proxy.result : ParserDateFormat.formatDate(date);
    }

    @Override // com.evtanix.interfacemoudle.proxy.MiddlewareInterface
    public TitleBarViewBuilderInterface getTitleBarViewBuilder() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106071, new Class[0], TitleBarViewBuilderInterface.class);
        // A new TitleBarViewBuilderInterfaceImp is built on each call; it lives in this package,
        // so no import is needed.
        return proxy.isSupported ? (TitleBarViewBuilderInterface) proxy.result : new TitleBarViewBuilderInterfaceImp();
    }

    @Override // com.evtanix.interfacemoudle.proxy.MiddlewareInterface
    public boolean hasPermission(String codeStr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{codeStr}, this, changeQuickRedirect, false, 106085, new Class[]{String.class}, Boolean.TYPE);
        // A redirected Boolean is unboxed. Otherwise the answer is what MiddlewareProxy.isTingPai
        // returns for codeStr.
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return MiddlewareProxy.isTingPai(codeStr);
    }

    @Override // com.evtanix.interfacemoudle.proxy.MiddlewareInterface
    public String getRealUrl(String param) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 106080, new Class[]{String.class}, String.class);
        // The URL comes from MiddlewareProxy.getServerUrlCompat for param.
        return proxy.isSupported ? (String) proxy.result : MiddlewareProxy.getServerUrlCompat(param);
    }

    @Override // com.evtanix.interfacemoudle.proxy.MiddlewareInterface
    public View getRootView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106067, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // Only a TabActivity exposes a base layout. Any other current activity, or none at all,
        // gives null, so callers must handle a null view.
        Activity cur = MiddlewareProxy.getCurrentActivity2();
        if (cur instanceof TabActivity) {
            return ((TabActivity) cur).getBaseLayout();
        }
        return null;
    }

    @Override // com.evtanix.interfacemoudle.proxy.MiddlewareInterface
    public View getStatusBar(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 106095, new Class[]{Context.class}, View.class);
        // The status bar view is built by UIFrameUtils for the given context.
        return proxy.isSupported ? (View) proxy.result : UIFrameUtils.getStatusBarView(context);
    }

    @Override // com.evtanix.interfacemoudle.proxy.MiddlewareInterface
    public String getPreference(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 106086, new Class[]{String.class}, String.class);
        // Reads the same MiddlewareProxy.getFileValue store that getValue and getIntValue use.
        return proxy.isSupported ? (String) proxy.result : MiddlewareProxy.getFileValue(key);
    }

    @Override // com.evtanix.interfacemoudle.proxy.MiddlewareInterface
    public void initHexinSdk(Context context) {
        // A null context ends the call before ActivityUtil.findActivity runs.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 106096, new Class[]{Context.class}, Void.TYPE).isSupported || context == null) {
            return;
        }
        Activity activity = ActivityUtil.findActivity(context);
        // Only an activity implementing StatusBarInterface is refreshed; a context that resolves
        // to any other activity, or to none, leads to no action.
        if (activity instanceof StatusBarInterface) {
            ((StatusBarInterface) activity).refreshStatusBar();
        }
    }

    @Override // com.evtanix.interfacemoudle.proxy.MiddlewareInterface
    public void refreshPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106078, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Forwards to MiddlewareProxy.closeCommunication2.
        MiddlewareProxy.closeCommunication2();
    }

    @Override // com.evtanix.interfacemoudle.proxy.MiddlewareInterface
    public Activity getActivity() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106056, new Class[0], Activity.class);
        // Returns the same current activity that getRootView inspects.
        return proxy.isSupported ? (Activity) proxy.result : MiddlewareProxy.getCurrentActivity2();
    }

    @Override // com.evtanix.interfacemoudle.proxy.MiddlewareInterface
    public void showMessage(String behaviorObj) {
        if (PatchProxy.proxy(new Object[]{behaviorObj}, this, changeQuickRedirect, false, 106072, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        MiddlewareProxy.reportBehavior(behaviorObj);
    }

    @Override // com.evtanix.interfacemoudle.proxy.MiddlewareInterface
    public void gotoPage(EQGotoParam gotoParam, String title, int frameid) {
        if (PatchProxy.proxy(new Object[]{gotoParam, title, new Integer(frameid)}, this, changeQuickRedirect, false, 106099, new Class[]{EQGotoParam.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Stores the goto parameter, title and frame id as the default through
        // DefalutTemlateSelectedManager.setDefaultFrameId.
        DefalutTemlateSelectedManager.setDefaultFrameId(gotoParam, title, frameid);
    }

    @Override // com.evtanix.interfacemoudle.proxy.MiddlewareInterface
    public void setNightMode(boolean night) {
        // No redirect check runs here, so ThemeManager is always called: true selects THEME_NIGHT
        // and false selects THEME_DAY.
        ThemeManager.setTheme(night ? ThemeManager.THEME_NIGHT : ThemeManager.THEME_DAY);
    }

    @Override // com.evtanix.interfacemoudle.proxy.MiddlewareInterface
    public String getValue(String key) {
        // Also unchecked by the redirect; returns the stored string for key from
        // MiddlewareProxy.getFileValue.
        return MiddlewareProxy.getFileValue(key);
    }

    /**
     * The stored value read as an int; 0 when it is missing or not a number.
     */
    @Override // com.evtanix.interfacemoudle.proxy.MiddlewareInterface
    public int getIntValue(String key) {
        // Reads through getValue, so it shares the store with getPreference and is never offered
        // to the redirect.
        String value = getValue(key);
        if (value == null) {
            return 0;
        }
        try {
            // Whitespace is trimmed first, so " 42 " gives 42. Inputs such as "4.2", "abc" or
            // "3000000000", which exceeds the int range, throw NumberFormatException and give 0.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override // com.evtanix.interfacemoudle.proxy.MiddlewareInterface
    public String getMappedUrl(String urlName) {
        // Not offered to the redirect; the URL registered under urlName comes straight from
        // MiddlewareProxy.getUrlByName.
        return MiddlewareProxy.getUrlByName(urlName);
    }
}
