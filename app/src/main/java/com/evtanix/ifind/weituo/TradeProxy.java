/*
 * Collects static helpers that trade screens call instead of reaching other modules directly: most
 * methods wrap a ModuleEvent and either dispatch it or ask HxModuleManager for a result under the
 * "ifind" module name, casting whatever comes back. Outgoing trade requests are built as
 * TCPRequestModel objects and most of them pass through dispatchRequest, which attaches the shared
 * TradeRequestImp as listener and lets it intercept a request before the event goes out. Shared
 * static state includes that TradeRequestImp, a cached hardware-info string, a per-code stock-info
 * map guarded by the class lock, and a RuntimeDataManager that stays null until
 * initRuntimeDataManager or setRuntimeDataManager runs. A recent-broker history is kept in the
 * hx_broker_list table of search.db through RequestCtrl.
 */
package com.evtanix.ifind.weituo;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.evtanix.android.HXNetworkManager;
import com.evtanix.android.Ipv6Utils;
import com.evtanix.commonservice.approvider.provider.CommunicationStatusChangeListener;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.databasemodule.model.DeleteTableBean;
import com.evtanix.databasemodule.model.InsertTableBean;
import com.evtanix.databasemodule.model.QueryTableBean;
import com.evtanix.databasemodule.model.TableBean;
import com.evtanix.databasemodule.model.UpdateTableBean;
import com.evtanix.databasemodule.util.DataBaseUtil;
import com.evtanix.hexinuilib.component.view.SearchLogStockInfo;
import com.evtanix.hexinuilib.component.view.TabWidget;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.hexinuilib.widget.keyboard.HexinCommonSoftKeyboard;
import com.evtanix.hexinuilib.widget.title.TitleBar;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.login.UserInfo;
import com.evtanix.ifind.login.UserInfoManager;
import com.evtanix.ifind.login.listener.UserChangeListener;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.IModule;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoActivityAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.ActivityState;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.data.StockInfo;
import com.evtanix.ifind.tool.hardware.HardwareInfo;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.ResFinder;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.evtanix.ifind.weituo.component.salesDepartment.SalesDepartmentListModel;
import com.evtanix.ifind.weituo.data.WTFlagManager;
import com.evtanix.ifind.weituo.hkustrade.HkUsQsConfig;
import com.evtanix.ifind.weituo.moni.AccountMoni;
import com.evtanix.ifind.weituo.usercontrol.WTIPV6handler;
import com.evtanix.ifind.weituo.wtmodule.WTModuleManager;
import com.evtanix.ifind.weituo.yyb.AccountHS;
import com.evtanix.ifind.weituo.yyb.AccountRZRQStepOne;
import com.evtanix.ifind.weituo.yyb.AccountRZRQStepTwo;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.ifind.weituo.yyb.WeituoReloginManager;
import com.evtanix.interfacemoudle.proxy.callback.AppNetOperationManagerInterface;
import com.evtanix.interfacemoudle.proxy.callback.HxURLIntentInterface;
import com.evtanix.interfacemoudle.proxy.callback.MobileDataCacheInterface;
import com.evtanix.interfacemoudle.proxy.callback.onBackActionOnTopListener;
import com.evtanix.interfacemoudle.proxy.callback.selfcode.SelfStockChangeListener;
import com.evtanix.middleware.session.CommunicationManager;
import com.evtanix.middleware.session.HangqingConfigManager;
import com.evtanix.netmodule.inter.CommunicationServiceInterface;
import com.evtanix.netmodule.util.ModuleManager;
import com.evtanix.permissionlibrary.PermissionRequestManager;
import com.evtanix.request.ctrl.RequestCtrl;
import com.evtanix.request.model.SQLRequestModel;
import com.evtanix.request.model.TCPRequestModel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.jetbrains.annotations.NotNull;

public class TradeProxy {
    private static final String logTag = "TradeProxy";

    // 交易excutor
    private static TradeRequestImp tradeRequest = new TradeRequestImp();

    /**
     * 交易用的数据管理类
     */
    private static RuntimeDataManager runtimeDataManager;
    public static final String frameIdTradeMain = "9628";
    public static final String frameIdTradeSecond = "9530";
    public static final String frameIdTradeThird = "9528";
    private static final String qsidKey = "qsid";
    private static final String wtAccountKey = "wtaccount";
    private static final String wtTypeKey = "wttype";

    /**
     * Joins the HDInfo label to its value in both hardware-info strings built below.
     */
    private static final String keyValueSeparator = "=";
    private static final String lineBreak = "\r\n";
    public static final String charsetGbk = "GBK";
    public static final String charsetUtf8 = "UTF-8";

    /**
     * Last string built by getHdInfo; rebuilt only when it is null, empty or the permission
     * manager reports a change, so a later call with a different isUseUDID argument alone returns
     * the earlier string.
     */
    private static String hdInfoCache;
    /**
     * Upper bound truncateString applies to MAC, IMEI and IMSI in both hardware strings; a
     * 40-character value keeps its first 32 characters, a 15-character one is kept whole.
     */
    public static final int maxInfoLength = 32;
    // 按股票代码缓存的股票信息
    private static Map<String, EQBasicStockInfo> stockInfoCache = new ArrayMap<>();

    /**
     * Returns null for a null activity so getDecorView can stop without a check of its own.
     */
    public static Window getActivityWindow(Activity activity) {
        if (activity == null) {
            return null;
        }
        return activity.getWindow();
    }

    /**
     * Delegates to DataBaseUtil.close; the cursor-reading methods of this class call it once their
     * rows are read.
     */
    public static void closeCursor(Cursor cs) {
        DataBaseUtil.close(cs);
    }

    /**
     * Runs raw SQL through RequestCtrl with query type 5 and no database name set on the model;
     * the caller owns the returned cursor and releases it with closeCursor.
     */
    public static Cursor queryBySql(String sql) {
        RequestCtrl requestCtrl = new RequestCtrl();
        SQLRequestModel requestModel = new SQLRequestModel();
        QueryTableBean tableBean = new QueryTableBean();
        tableBean.setRawSql(sql);
        tableBean.setQueryType(5);
        requestModel.setTableBean(tableBean);
        Cursor queryCursor = (Cursor) requestCtrl.requestDirect(requestModel);
        return queryCursor;
    }

    /**
     * Casts the ifind module's answer to event 4242; an answer of another type would throw
     * ClassCastException here.
     */
    public static HangqingConfigManager getHangqingConfigManager() {
        return (HangqingConfigManager) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(4242));
    }

    /**
     * Does nothing for null input. Otherwise the blocking lookup in requestStockInfo runs on
     * HexinThreadPool and its result, which may be null, is dispatched as event 4192 from that
     * pool thread rather than the caller's.
     */
    public static void postStockInfoEvent(final EQBasicStockInfo stockInfo) {
        if (stockInfo != null) {
            HexinThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    EQBasicStockInfo resultStockInfo = requestStockInfo(stockInfo);
                    HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4192, resultStockInfo));
                }
            });
        }

    }

    /**
     * Produces HDInfo=MAC:<mac>,IMEI:<imei>,IMSI:<imsi>, with colons in the MAC turned into
     * dashes, null parts turned into empty text and each part cut to 32 characters; for example
     * MAC aa:bb:cc with no IMEI or IMSI gives HDInfo=MAC:aa-bb-cc,IMEI:,IMSI:.
     */
    public static String getHdInfo(boolean isUseUDID) {
        if (hdInfoCache == null || hdInfoCache.length() == 0 || PermissionRequestManager.getInstance().hasPermissionChanged()) {
            // The permission-changed flag is cleared at the start of the rebuild, so one reported
            // change causes one rebuild rather than a rebuild on every later call.
            PermissionRequestManager.getInstance().clearPermissionChanged();
            HardwareInfo hardwareInfo = HardwareInfo.INSTANCE;
            String macAddress = hardwareInfo.getMacByType(isUseUDID ? HardwareInfo.MACType.SYSTEM_MAC_WITH_UDID : HardwareInfo.MACType.SYSTEM_MAC_WITHOUT_UDID);
            String imei = hardwareInfo.getImeiByType(isUseUDID ? HardwareInfo.IMEIType.SYSTEM_WITH_UDID : HardwareInfo.IMEIType.SYSTEM_WITHOUT_UDID);
            String imsi = hardwareInfo.getImsiByType(isUseUDID ? HardwareInfo.IMSIType.SYSTEM_IMSI_WITH_UDID : HardwareInfo.IMSIType.SYSTEM_IMSI_WITHOUT_UDID);
            String strMac = macAddress != null ? macAddress.replaceAll(":", "-") : "";
            strMac = truncateString(strMac, maxInfoLength);
            imei = imei != null ? imei : "";
            imei = truncateString(imei, maxInfoLength);
            imsi = imsi != null ? imsi : "";
            imsi = truncateString(imsi, maxInfoLength);

            hdInfoCache = new StringBuffer().
                    append("HDInfo").
                    append(keyValueSeparator).
                    append("MAC:").
                    append(strMac).
                    append(",").append("IMEI:").
                    append(imei).
                    append(",").
                    append("IMSI:").
                    append(imsi).
                    toString();
        }
        Log.info(logTag, "getHdInfo: macinfo" + hdInfoCache);
        return hdInfoCache;
    }

    /**
     * Both ids travel as extras on event 4184 under the keys get_exception_type and get_sub_type;
     * nothing is returned.
     */
    public static void sendExceptionEvent(int messageId , int subType) {
        ModuleEvent mEvent = new ModuleEvent(4184);
        mEvent.putExtra("get_exception_type", messageId);
        mEvent.putExtra("get_sub_type", subType);
        HxModuleManager.getInstance().dispatch("ifind", mEvent);
    }

    /**
     * Prefers the class the ifind module returns for event 4249; when that is null it loads the
     * class by name, and if that load fails too the stack trace is printed and null is returned.
     */
    public static Class getHexinClass() {
        Class resultClass = (Class) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(4249));
        if (resultClass == null) {
            try {
                resultClass = Class.forName("com.evtanix.ifind.android.Hexin");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return resultClass;
    }

    public static void sendKeyboardEvent(HexinCommonSoftKeyboard softKeyboard) {
        HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4198, softKeyboard));
    }

    /**
     * On the main looper the action is dispatched as event 4097 at once, so it runs before this
     * call returns; from any other thread the same dispatch is posted through GlobalHandler and
     * this call returns without waiting for it.
     */
    public static void runOnMainThread(final EQAction action) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4097, action));
        } else {
            GlobalHandler.post(new Runnable() {
                @Override
                public void run() {
                    HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4097, action));
                }
            });
        }
    }

    /**
     * Asks WeituoAccountUtils for account type 3, unlike getAccountId which uses 119 and
     * getAccountIdAlt which uses 116; null when no such account exists.
     */
    public static String getCurrentAccountId() {
        BaseAccount baseAccount = WeituoAccountUtils.getLatestAccount(3);
        if (baseAccount != null) {
            return baseAccount.getAccount();
        }
        return null;
    }

    public static void registerCommunicationListener(CommunicationStatusChangeListener listener) {
        CommunicationServiceInterface service = ModuleManager.getCommunicationService();
        if (service != null) {
            service.removeStatusChangeListener(listener);
        }
    }

    public static HxURLIntentInterface getUrlIntentInterface() {
        HxURLIntentInterface hxURLIntentInterface = (HxURLIntentInterface) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(4357));
        return hxURLIntentInterface;
    }

    public static void unregisterCommunicationListener(CommunicationStatusChangeListener listener) {
        CommunicationServiceInterface service = ModuleManager.getCommunicationService();
        if (service != null) {
            service.addStatusChangeListener(listener);
        }
    }

    /**
     * Copies every transport field from the arguments and fixes shouldFlush to true and
     * addRequestToBuffer to false, the opposite of what sendRequestToBuffer sets; the page id is
     * also stored as the page_id extension parameter.
     */
    private static TCPRequestModel buildTcpRequestModel(int frameId, int pageId, int instanceId, int requestType, String reqStr
            , byte[] buffer, int offset, int bufLength, boolean requestInBackground, boolean isAutoRequest, boolean isNeedWaitAck) {
        TCPRequestModel tcpRequestModel = new TCPRequestModel();
        tcpRequestModel.setFrameId(frameId);
        tcpRequestModel.setPageId(pageId);
        tcpRequestModel.setInstanceId(instanceId);
        tcpRequestModel.setBuffer(buffer);
        tcpRequestModel.setOffset(offset);
        tcpRequestModel.setBufLength(bufLength);
        tcpRequestModel.setReqStr(reqStr);
        tcpRequestModel.setShouldFlush(true);
        tcpRequestModel.setAutoRequest(isAutoRequest);
        tcpRequestModel.setAddRequestToBuffer(false);
        tcpRequestModel.setRequestInBackground(requestInBackground);
        tcpRequestModel.setNeedWaitAck(isNeedWaitAck);
        tcpRequestModel.setRequestType(requestType);
        tcpRequestModel.addExtParam("page_id", pageId);
        return tcpRequestModel;
    }

    /**
     * Returns the qsId of the latest type-119 account, not a display name, and an empty string
     * rather than null when there is no account.
     */
    public static String getAccountName() {
        BaseAccount baseAccount = WeituoAccountUtils.getLatestAccount(119);
        if (baseAccount != null) {
            return baseAccount.getQsId();
        }
        return "";
    }

    /**
     * Looks up the title bar of the activity AppProvider currently holds and clears its back
     * listener; a missing title bar makes this a no-op. setBackActionListener is the counterpart.
     */
    public static void removeTitleBarBackListener() {
        TitleBar titleBar = (TitleBar) AppProvider.instance.getTitleBar(AppProvider.instance.getActivity());
        if (titleBar != null) {
            titleBar.removeOnBackActionOnTopListener();
        }
    }

    public static MobileDataCacheInterface getMobileDataCache() {
        return (MobileDataCacheInterface) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(21));
    }

    /**
     * Sends only frame, page and instance ids as event 4120 and does not go through
     * dispatchRequest, so no listener, account or interception is applied.
     */
    public static void sendFrameRequest(int frameid, int pageid, int instanceid) {
        TCPRequestModel tcp = new TCPRequestModel();
        tcp.setFrameId(frameid);
        tcp.setPageId(pageid);
        tcp.setInstanceId(instanceid);
        HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4120, tcp));
    }

    public static void sendGotoFrame(EQGotoFrameAction actionGotoFrame) {
        HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(65552, actionGotoFrame));
    }

    /**
     * Reads the flag stored on the shared tradeRequest by setJniRequest.
     */
    public static Boolean isJniRequestEnabled() {
        return tradeRequest.getNeedJniRequest();
    }

    public static void addSelfStockListener(SelfStockChangeListener selfStockChangeListener) {
        HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4193, selfStockChangeListener));
    }

    /**
     * Returns the boxed index the ifind module gives for this qsid; a caller that unboxes a null
     * result gets a NullPointerException.
     */
    public static Integer getQsIndex(String qsid) {
        Object result = HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(70, qsid));
        return (Integer) result;
    }

    public static void addUserChangeListener(UserChangeListener userChangeListener) {
        HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4121, userChangeListener));
    }


    /**
     * Returns id,name,password only when all three are non-empty, checked in that order; any
     * missing part gives null, never a partial string. For example id u1, name amy and password pw
     * give "u1,amy,pw", while an empty name gives null.
     */
    public static String getUserInfoSummary() {
        UserInfo userinfo = UserInfoManager.Companion.getInstance().getUserInfo();
        if (userinfo == null) {
            return null;
        }

        String userId = userinfo.getUserId();
        String userName = userinfo.getUserName();
        String userPwd = userinfo.getPassword();
        StringBuffer sbUser = new StringBuffer();

        if (userId != null && !"".equals(userId)) {
            sbUser.append(userId);

            if (userName != null && !"".equals(userName)) {
                sbUser.append("," + userName);

                if (userPwd != null && !"".equals(userPwd)) {
                    sbUser.append("," + userPwd);
                    return sbUser.toString();
                }
            }
        }

        return null;
    }

    /**
     * Central path for trade requests: attaches tradeRequest as request_listener, and when
     * faccount is true the latest type-119 account as wt_account, then hands the model to
     * WTModuleManager for cloud sync and finally lets tradeRequest claim it.
     */
    public static void dispatchRequest(TCPRequestModel tcpRequestModel, boolean faccount, boolean insert) {
        tcpRequestModel.addExtParam("request_listener", tradeRequest);
        if (faccount) {
            tcpRequestModel.addExtParam("wt_account", WeituoAccountUtils.getLatestAccount(119));
        }
        // Cloud sync runs before the intercept check, so it also sees requests that tradeRequest
        // then intercepts.
        WTModuleManager.getInstance().transferCloudSyncRequest(tcpRequestModel);
        // An intercepted request is only logged and never reaches the ifind module; any other
        // request is dispatched as event 4113.
        if (tradeRequest.shouldIntercept(tcpRequestModel)) {
            Log.debug("AM_TRADE", "委托直连：request: frameId = " + tcpRequestModel.getFrameId() + "_pageId = " + tcpRequestModel.getPageId());
            return;
        } else {
            if (insert) {
                Log.debug("AM_TRADE", "正常委托：request: frameId = " + tcpRequestModel.getFrameId() + "_pageId = " + tcpRequestModel.getPageId());
                HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4113, tcpRequestModel));
            } else {
                Log.debug("AM_TRADE", "正常委托：addRequestToBuffer: frameId = " + tcpRequestModel.getFrameId() + "_pageId = " + tcpRequestModel.getPageId());
                HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4113, tcpRequestModel));
            }
        }
    }

    /**
     * Always takes the insert path of dispatchRequest.
     */
    public static void sendTcpRequest(TCPRequestModel tcpRequestModel, boolean faccount) {
        dispatchRequest(tcpRequestModel, faccount, true);
    }

    /**
     * Widest send overload: sendRequestWithType and sendBufferRequest, and so every overload built
     * on them, end here, building the model with buildTcpRequestModel before dispatch.
     */
    public static void sendRequestWithAccount(int frameid, int pageid, int instanceid, int requestType, String reqStr
            , byte[] buffer, int offset, int bufLength, boolean requestInBackground, boolean isAutoRequest, boolean isNeedWaitAck, boolean faccount) {
        sendTcpRequest(buildTcpRequestModel(frameid, pageid, instanceid, requestType, reqStr
                , buffer, offset, bufLength, requestInBackground, isAutoRequest, isNeedWaitAck), faccount);
    }

    /**
     * 将请求加入缓冲区，不立即发送
     *
     * @param frameid
     * @param pageid
     * @param instanceid
     * @param reqStr
     */
    public static void sendRequestToBuffer(int frameid, int pageid, int instanceid, String reqStr) {
        // Unlike the other send paths this sets addRequestToBuffer true and shouldFlush false,
        // leaves request type and byte buffer unset, always attaches the account and takes the
        // non-insert branch of dispatchRequest.
        TCPRequestModel tcpRequestModel = new TCPRequestModel();
        tcpRequestModel.setFrameId(frameid);
        tcpRequestModel.setPageId(pageid);
        tcpRequestModel.setInstanceId(instanceid);
        tcpRequestModel.setReqStr(reqStr);
        tcpRequestModel.setAddRequestToBuffer(true);
        tcpRequestModel.setShouldFlush(false);
        dispatchRequest(tcpRequestModel, true, false);
    }

    /**
     * Fixes isNeedWaitAck to true.
     */
    public static void sendRequestInBackground(int frameid, int pageid, int instanceid, String reqStr, boolean requestInBackground, boolean isAutoRequest) {
        sendRequestWithWait(frameid, pageid, instanceid, reqStr, requestInBackground, isAutoRequest, true);
    }

    /**
     * Fixes the request type to 65536.
     */
    public static void sendRequestWithWait(int frameid, int pageid, int instanceid, String reqStr, boolean requestInBackground, boolean isAutoRequest, boolean isNeedWaitAck) {
        sendRequestWithType(frameid, pageid, instanceid, reqStr, requestInBackground, isAutoRequest, isNeedWaitAck, 65536);
    }

    /**
     * String requests carry no byte buffer (null, offset 0, length 0) and always attach the
     * account.
     */
    public static void sendRequestWithType(int frameid, int pageid, int instanceid, String reqStr, boolean requestInBackground, boolean isAutoRequest, boolean isNeedWaitAck, int requestType) {
        sendRequestWithAccount(frameid, pageid, instanceid, requestType, reqStr
                , null, 0, 0, requestInBackground, isAutoRequest, isNeedWaitAck, true);
    }


    /**
     * Byte-buffer request with instance id 0, no request string and no account attached.
     */
    public static void sendBufferRequest(int frameid, int pageid, int requestType, byte[] buffer, int offset, int bufLength, boolean requestInBackground, boolean isAutoRequest, boolean isNeedWaitAck) {
        sendRequestWithAccount(frameid, pageid, 0, requestType, null
                , buffer, offset, bufLength, requestInBackground, isAutoRequest, isNeedWaitAck, false);
    }

    /**
     * Traced through the overloads, sendSimpleRequest(f, p, i, s) equals sendRequestWithAccount(f,
     * p, i, 65536, s, null, 0, 0, false, false, true, true): foreground, not automatic, waiting
     * for an ack, with the account attached.
     */
    public static void sendSimpleRequest(int frameid, int pageid, int instanceid, String reqStr) {
        sendRequestInBackground(frameid, pageid, instanceid, reqStr, false, false);
    }

    /**
     * 发送委托刷新RequestModel
     *
     * @param requestInBackground
     */
    public static void sendFlushRequest(boolean requestInBackground) {
        // Carries no ids or payload, only onlyFlush and the background flag, and is dispatched as
        // event 4113 directly, so tradeRequest never sees it.
        TCPRequestModel requestModel = new TCPRequestModel();
        requestModel.setOnlyFlush(true);
        requestModel.setRequestInBackground(requestInBackground);
        HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4113, requestModel));
    }

    /**
     * 通知委托刷新
     */
    public static void notifyRefresh() {
        // Same event id 4114 as notifyRefreshFrame, but without a frame id payload.
        HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4114));
    }

    /**
     * 发送委托刷新协议
     *
     * @param frameId
     */
    public static void notifyRefreshFrame(int frameId) {
        HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4114, frameId));
    }

    /**
     * Returns the config page keys held by tradeRequest, which setRequestValue replaces.
     */
    public static String getTradeRequestString() {
        return tradeRequest.getConfigPageKeys();
    }

    public static void setRequestValue(String value) {
        tradeRequest.setConfigPageKeys(value);
    }

    public static void setJniRequest(Boolean jniRequest) {
        tradeRequest.setNeedJniRequest(jniRequest);
    }

    /**
     * The stock's hexin code as the stock database holds it; null when the code is unknown or the
     * database is not ready.
     */
    public static String getHexinCode(String stockCode) {
        com.evtanix.middleware.database.DatabaseService service = com.evtanix.middleware.MiddlewareProxy.getDatabaseService();
        return service == null ? null : service.getHexinCodeByCode(stockCode);
    }

    /**
     * Chain: the code is put into a fresh EQBasicStockInfo with only mStockCode set, then passed
     * to getStockMarketRequest and on to getStockMarketInfo with trade flags on;
     * getStockMarketByCode and getStockInfoString therefore give the same result.
     */
    public static String getStockMarketByCode(String stockCode) {
        return getStockInfoString(stockCode);
    }

    public static String getStockInfoString(String stockCode) {
        EQBasicStockInfo stockInfo = new EQBasicStockInfo();
        stockInfo.mStockCode = stockCode;
        return getStockMarketRequest(stockInfo);
    }

    public static String getStockMarketRequest(EQBasicStockInfo indexStock) {
        return getStockMarketInfo(indexStock, true);
    }

    /**
     * The flag rides on the event as the get_stock_market_request extra and the string comes back
     * from the ifind module's answer to event 4355.
     */
    public static String getStockMarketInfo(EQBasicStockInfo indexStock, boolean faddTradeFlags) {
        ModuleEvent mlEvent = new ModuleEvent(4355, indexStock);
        mlEvent.putExtra("get_stock_market_request", faddTradeFlags);
        return (String) HxModuleManager.getInstance().getResult("ifind", mlEvent);
    }

    public static String getStockName(String stockCodeHqFormat, String market) {
        ModuleEvent mEvent = new ModuleEvent(53, "get_stock_name");
        mEvent.putExtra("stock_hang_qing_code", stockCodeHqFormat);
        return (String) HxModuleManager.getInstance().getResult("ifind", mEvent);
    }
    /**
     * Branches on the latest type-119 account: a margin account of either step triggers a re-login
     * and shows no toast. Otherwise a toast of duration 2000 is shown, then an AccountHS that is
     * not an AccountMoni goes to frame 2635, while every other case, a null account included, logs
     * out all accounts and goes to frame 2602.
     */
    public static void showAccountToast(Context applicationContext, String content) {
        BaseAccount baseAcount = WeituoAccountUtils.getLatestAccount(119);
        if (baseAcount instanceof AccountRZRQStepOne || baseAcount instanceof AccountRZRQStepTwo) {
            WeituoReloginManager.reLoginWeituoOnly(false, true);
        } else {
            ToastUtil.showTextToastOnMain(applicationContext, content, 2000);
            if (baseAcount instanceof AccountHS && !(baseAcount instanceof AccountMoni)) {
                TradeProxy.runOnMainThread(new EQGotoFrameAction(0, 2635));
            } else {
                WeituoAccountUtils.logoutAllAccounts();
                TradeProxy.runOnMainThread(new EQGotoFrameAction(0, 2602));
            }
        }
    }

    public static TabWidget getTabWidget() {
        return (TabWidget) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(4368));
    }

    /**
     * 关闭对话框
     *
     * @param pageid
     * @param dialogId
     */
    public static void dismissDialog(int pageid, int dialogId) {
        // Both ids travel as extras on event 4196; nothing is returned to confirm the dialog
        // closed.
        ModuleEvent mEvent = new ModuleEvent(4196);
        mEvent.putExtra("dialog_dismiss_page_id", pageid);
        mEvent.putExtra("dialog_dismiss_dialog_id", dialogId);
        HxModuleManager.getInstance().dispatch("ifind", mEvent);
    }

    public static TitleBar getTitleBar(Context context) {
        return (TitleBar) AppProvider.instance.getTitleBar(context);
    }

    /**
     * Sets FLAG_FULLSCREEN on the attributes of the current activity's window and clears
     * FLAG_LAYOUT_NO_LIMITS; nothing happens when the ifind module returns no activity.
     */
    public static void enterFullScreen() {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            Window window = activity.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            int flag_fullscreen = WindowManager.LayoutParams.FLAG_FULLSCREEN;
            params.flags |= flag_fullscreen;
            window.setAttributes(params);
            int flag_layout_no_limits = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
            window.clearFlags(flag_layout_no_limits);
        }
    }

    /**
     * Acts only when FLAG_FULLSCREEN is currently set, then clears it together with
     * FLAG_LAYOUT_NO_LIMITS; a window that is not full screen keeps FLAG_LAYOUT_NO_LIMITS
     * untouched.
     */
    public static void clearFullScreenFlags() {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            int flag_fullscreen = WindowManager.LayoutParams.FLAG_FULLSCREEN;
            // Bit-mask test: the window counts as full screen whenever the FLAG_FULLSCREEN bit is
            // on, whatever other flag bits are set.
            boolean fullscreen = (params.flags & flag_fullscreen) == flag_fullscreen;
            if (fullscreen) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                int flag_layout_no_limits = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
                activity.getWindow().clearFlags(flag_layout_no_limits);
            }

        }

    }

    public static void notifyEvent65542() {
        HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(65542));
    }

    public static void notifyEvent65554() {
        HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(65554));
    }

    /**
     * The Boolean answer is unboxed on return, so a null or non-Boolean result throws instead of
     * giving false; the same holds for the boolean and int queries down to queryIntValue.
     */
    public static boolean queryFlag65621() {
        ModuleEvent mEvent = new ModuleEvent(65621, null);
        return (Boolean) HxModuleManager.getInstance().getResult("ifind", mEvent);
    }

    public static boolean queryFlag65622(String stockCodeInfo) {
        ModuleEvent mEvent = new ModuleEvent(65622, stockCodeInfo);
        return (Boolean) HxModuleManager.getInstance().getResult("ifind", mEvent);
    }

    public static boolean isFlag4361Set() {
        ModuleEvent mEvent = new ModuleEvent(4361);
        return (Boolean) HxModuleManager.getInstance().getResult("ifind", mEvent);
    }

    public static boolean queryBooleanFlag4359() {
        ModuleEvent mEvent = new ModuleEvent(4359);
        return (Boolean) HxModuleManager.getInstance().getResult("ifind", mEvent);
    }

    public static int queryIntValue() {
        ModuleEvent mEvent = new ModuleEvent(4360);
        return (Integer) HxModuleManager.getInstance().getResult("ifind", mEvent);
    }

    public static void removeSelfStockListener(SelfStockChangeListener selfStockChangeListener) {
        HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4194, selfStockChangeListener));

    }

    /**
     * Reads UserInfoManager directly, not through the event-6 queries that getUserId and
     * getUserName use.
     */
    public static UserInfo getUserInfo() {
        return UserInfoManager.Companion.getInstance().getUserInfo();
    }

    /**
     * Event 6 carries a key string that selects the field; getUserSid, isTempUser and getUserName
     * send the same event with other keys.
     */
    public static String getUserId() {
        return (String) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(6, "get_user_info_userId"));
    }

    public static String getUserSid() {
        return (String) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(6, "get_user_info_sid"));
    }

    /**
     * Unboxes the answer, so a null result throws rather than meaning a regular user.
     */
    public static boolean isTempUser() {
        return  (Boolean) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(6, "get_user_info_temp"));
    }

    /**
     * Opens the app's login page, as the holdings entry does for a temporary user.
     */
    public static void gotoLoginPage() {
        // Goes through runOnMainThread, so callers on any thread use the same dispatch path.
        runOnMainThread(new EQGotoActivityAction(1, 0, false));
    }

    public static String getUserName() {
        return (String) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(6, "get_user_info_name"));
    }

    /**
     * True when a UserInfo exists and either its user name or its sid is non-empty; for example an
     * empty name with a sid present still counts as logged in.
     */
    public static boolean hasLoginInfo() {
        UserInfo userInfo = getUserInfo();
        boolean hasLoginInfo = userInfo != null && (!TextUtils.isEmpty(userInfo.getUserName()) || !TextUtils.isEmpty(userInfo.getSid()));
        return hasLoginInfo;
    }

    /**
     * No-op when the activity AppProvider currently holds has no title bar;
     * removeTitleBarBackListener clears what this sets.
     */
    public static void setBackActionListener(onBackActionOnTopListener onBackActionOnTopListener) {
        TitleBar titleBar = (TitleBar) AppProvider.instance.getTitleBar(AppProvider.instance.getActivity());
        if (titleBar != null) {
            titleBar.setOnBackActionOnTopListener(onBackActionOnTopListener);
        }
    }

    /**
     * Counterpart of addUserChangeListener, which registers through event 4121.
     */
    public static void removeUserChangeListener(UserChangeListener userChangeListener) {
        HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4128, userChangeListener));
    }

    /**
     * True only when a type-119 account exists, its qsId equals one of HkUsQsConfig.qsIdsHelpOnly
     * and StockMarketUtils.isCnStock accepts the stock; false for a null account or when no entry
     * matches.
     */
    public static boolean isHkUsStock(EQBasicStockInfo stockInfo) {
        BaseAccount baseAcount = WeituoAccountUtils.getLatestAccount(119);
        if (baseAcount != null) {
            for (String s : HkUsQsConfig.qsIdsHelpOnly) {
                if (StockMarketUtils.isCnStock(stockInfo) && TextUtils.equals(s, baseAcount.getQsId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Keeps one row per sales department id in hx_broker_list of search.db: a row that is found
     * only gets last_time set to the current time, otherwise the insert branch runs.
     */
    public static void saveBrokerInfo(final SalesDepartmentListModel salesDepartmentQueryModel) {
        RequestCtrl rc = new RequestCtrl();
        SQLRequestModel rm = new SQLRequestModel();
        rm.setDbName("search.db");
        // 在数据库中查询一下
        QueryTableBean qtb = new QueryTableBean();
        qtb.setTableName("hx_broker_list");
        // Single quotes in the id are doubled before it is wrapped in quotes, so an id of O'x
        // becomes the selection id = 'O''x'.
        String selection = "id = '" + String.valueOf(salesDepartmentQueryModel.getSales_department_id()).replace("'", "''") + "'";
        qtb.setSelection(selection);
        rm.setTableBean(qtb);
        Cursor cursor = (Cursor) rc.requestDirect(rm);
        if (cursor != null && cursor.getCount() > 0) {
            UpdateTableBean utb = new UpdateTableBean();
            ContentValues cv = new ContentValues();
            cv.put("last_time", Long.valueOf(System.currentTimeMillis()));
            utb.setValues(cv);
            // The same selection string serves as the update's where clause, so the update hits
            // the rows the query found.
            utb.setWhereClause(selection);
            rm.setTableBean(utb);
            rc.requestDirect(rm);
        } else {
            InsertTableBean itb = new InsertTableBean();
            ContentValues cv = new ContentValues();
            cv.put("id", salesDepartmentQueryModel.getSales_department_id());
            cv.put("last_time", Long.valueOf(System.currentTimeMillis()));
            rm.setTableBean(itb);
            rc.requestDirect(rm);
        }
        // The query cursor is closed after either branch; nothing past the count check reads from
        // it.
        closeCursor(cursor);
    }

    /**
     * Sets only the table name on the delete bean, with no where clause.
     */
    public static void deleteBrokerList() {
        RequestCtrl rc = new RequestCtrl();
        SQLRequestModel rm = new SQLRequestModel();
        rm.setDbName("search.db");
        TableBean dtb = new DeleteTableBean();
        dtb.setTableName("hx_broker_list");
        rm.setTableBean(dtb);
        rc.requestDirect(rm);
    }

    /**
     * Returns ids newest first by last_time, which saveBrokerInfo refreshes on each save; null
     * rather than an empty list when the query gives no cursor, and the ids read so far when
     * reading throws.
     */
    public static List<String> getRecentBrokerList() {
        RequestCtrl rc = new RequestCtrl();
        SQLRequestModel rm = new SQLRequestModel();
        rm.setDbName("search.db");
        QueryTableBean qtb = new QueryTableBean();
        qtb.setTableName("hx_broker_list");
        qtb.setColumns(new String[] {"id"});
        qtb.setOrderBy("last_time DESC");
        rm.setTableBean(qtb);
        Cursor cursor = (Cursor) rc.requestDirect(rm);
        List<String> brokerIds = null;
        if (cursor != null) {
            brokerIds = new ArrayList<>();
            try {
                while (cursor.moveToNext()) {
                    brokerIds.add(cursor.getString(0));
                }
                closeCursor(cursor);
            } catch (Exception e) {
                Log.printStackTrace(e);
            }
        }
        return brokerIds;
    }

    /**
     * Null input is ignored; a second stock with the same code replaces the first entry.
     */
    public static void cacheStockInfo(EQBasicStockInfo stockInfo) {
        if (stockInfo != null) {
            synchronized (TradeProxy.class) {
                stockInfoCache.put(stockInfo.mStockCode, stockInfo);
            }
        }
    }

    /**
     * Looks up by the argument's mStockCode and returns only the cached mMarket; null when the
     * argument is null, the code is not cached or the cached market is itself null.
     */
    public static String getCachedMarket(EQBasicStockInfo stockInfo) {
        String market = null;
        if (stockInfo != null) {
            synchronized (TradeProxy.class) {
                EQBasicStockInfo cachedInfo = stockInfoCache.get(stockInfo.mStockCode);
                if (cachedInfo != null) {
                    market = cachedInfo.mMarket;
                }
            }
        }
        return market;
    }

    /**
     * Unlike the other lookups here this asks the trade module rather than ifind; with isGetUrl
     * the extra get_url=get_url_complete is added, otherwise the event carries only the key.
     */
    public static String getUrlByKey(String key, boolean isGetUrl) {
        ModuleEvent moduleEvent = new ModuleEvent(3,key);
        if(isGetUrl){
            moduleEvent.putExtra("get_url","get_url_complete");
        }
        return (String) HxModuleManager.getInstance().getResult("trade", moduleEvent);
    }

    public static void sendBufferEvent65537(byte[] requestBuffer) {
        HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(65537, requestBuffer));
    }

    public static void notifyEvent4117() {
        HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4117));
    }

    /**
     * May return null; enterFullScreen and clearFullScreenFlags check for that before touching the
     * window.
     */
    public static Activity getCurrentActivity() {
        return (Activity) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(81));
    }

    public static Context getContext() {
        return (Context) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(1));
    }

    /**
     * Gives -1 when the answer is null or not an Integer, instead of throwing as the unboxing
     * queries do.
     */
    public static int getCurrentPageId() {
        Object pageId = HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(5));
        return pageId instanceof Integer ? (Integer) pageId : -1;
    }

    /**
     * Same fallback as getHexinClass: the event-4352 answer first, then loading by name, null if
     * both fail.
     */
    public static Class getCommunicationServiceClass() {
        Class resultClass = (Class) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(4352));
        if (resultClass == null) {
            try {
                resultClass = Class.forName("com.evtanix.ifind.android.CommunicationService");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return resultClass;
    }



    /**
     * Account number of the type-119 account; getAccountIdAlt asks type 116 and
     * getCurrentAccountId type 3, each giving null when absent.
     */
    public static String getAccountId() {
        BaseAccount baseAcount = WeituoAccountUtils.getLatestAccount(119);
        if (baseAcount != null) {
            return baseAcount.getAccount();
        }
        return null;
    }

    public static String getAccountIdAlt() {
        BaseAccount baseAcount = WeituoAccountUtils.getLatestAccount(116);
        if (baseAcount != null) {
            return baseAcount.getAccount();
        }
        return null;
    }

    public static final void bindViewContext(View v, Context c) {
    }

    /**
     * Defaults to false for a null or non-Boolean answer instead of throwing.
     */
    public static boolean isEvent4353Enabled() {
        boolean z = false;
        Object result = HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(4353));
        if (result instanceof Boolean) {
            z = (Boolean) result;
        }
        return z;
    }


    @Nullable
    public static CommunicationManager getCommunicationManager() {
        return (CommunicationManager) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(4245));
    }

    /**
     * Unboxes the answer to event 8, so a null result throws.
     */
    public static int getIntEvent8() {
        return (Integer) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(8));
    }

    public static ActivityState getActivityState() {
        return (ActivityState) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(4369));
    }

    /**
     * Sends code and market as extras on event 24 and unboxes the Boolean answer, so a null result
     * throws.
     */
    public static boolean isSelfStock(String code, String market) {
        ModuleEvent event = new ModuleEvent(24);
        event.putExtra("get_self_code_stock_code", code);
        event.putExtra("get_self_code_stock_market", market);
        return (Boolean) HxModuleManager.getInstance().getResult("ifind", event);
    }

    /**
     * Passes the current activity, which may be null, straight to ModuleProxy.
     */
    public static Vector<StockInfo> getStockInfoVector() {
        return ModuleProxy.getStockInfos(getCurrentActivity());
    }

    /**
     * Fills event 23 with frame 5204, instance -1 and the stock's code, name, hexin code and
     * market, then calls getResult and drops the answer; stockInfo must not be null since its
     * fields are read directly.
     */
    public static void notifySelfStockChange(EQBasicStockInfo stockInfo) {
        ModuleEvent event = new ModuleEvent(23);
        event.putExtra("get_self_code_frameId", 5204);
        event.putExtra("get_self_code_instanceId", -1);

        event.putExtra("get_self_code_stock_code", stockInfo.mStockCode);
        event.putExtra("get_self_code_stock_name", stockInfo.mStockName);
        event.putExtra("get_self_code_stock_hexin_code", stockInfo.mHexinCode);
        event.putExtra("get_self_code_stock_market", stockInfo.mMarket);
        HxModuleManager.getInstance().getResult("ifind", event);
    }

    public static String getEventString17() {
        return (String) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(17));
    }

    /**
     * Reads the app_name string and URL-encodes it in GB2312, so spaces become + and non-ASCII
     * characters become %XX byte pairs; when the charset is not supported the unencoded name is
     * returned.
     */
    private static String getAppNameEncoded() {
        String encodeAppName = "";
        try {
            encodeAppName = ResFinder.getStringResource(HXCommonContext.getContext(), R.string.app_name);
            encodeAppName = URLEncoder.encode(encodeAppName, "GB2312");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encodeAppName;
    }

    public static String getCookies() {
        ModuleEvent cookiesEvent = new ModuleEvent(35);
        cookiesEvent.putExtra("get_cookies","get_url_cookies");
        return (String) HxModuleManager.getInstance().getResult("ifind",cookiesEvent);
    }

    /**
     * Null for a null activity or a window-less one; otherwise the decor view is cast to
     * ViewGroup.
     */
    public static ViewGroup getDecorView(Activity activity) {
        Window window = TradeProxy.getActivityWindow(activity);

        if (window == null) {
            return null;
        }

        return (ViewGroup) window.getDecorView();
    }

    /**
     * Same event id 3 as getUrlByKey, but sent to the ifind module with get_url=get_url_property.
     */
    public static String getUrlProperty(String key) {
        ModuleEvent cookiesEvent = new ModuleEvent(3,key);
        cookiesEvent.putExtra("get_url","get_url_property");
        return (String) HxModuleManager.getInstance().getResult("ifind",cookiesEvent);
    }

    public static String[] getEventStringArray() {
        return (String[]) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(4358));
    }

    /**
     * Calls executeOperation on the net operation manager when ModuleProxy returns one; nothing
     * happens otherwise.
     */
    public static void stopNetOperations() {
        AppNetOperationManagerInterface appNetOperationManagerInterface = ModuleProxy.getNetOperationManager();
        if (appNetOperationManagerInterface != null) {
            appNetOperationManagerInterface.executeOperation();
        }
    }

    /**
     * 当前委托账户所在营业部的键（wtId_qsId，与yybnature缓存的键同式），没有账户时为空串
     */
    public static String getCurrentYybKey() {
        // For example wtId 12 and qsId 34 give "12_34".
        BaseAccount account = getCurrentAccount();
        return account == null ? "" : account.getWtId() + "_" + account.getQsId();
    }

    /**
     * Account type 119, the same one dispatchRequest attaches and most account helpers here read.
     */
    public static BaseAccount getCurrentAccount() {
        return WeituoAccountUtils.getLatestAccount(119);
    }

    /**
     * Reads code, name and market from each row of the cursor the ifind module returns for event
     * 4356 with i as payload. Returns null when no cursor comes back and an empty list when it has
     * no rows.
     */
    public static List<SearchLogStockInfo> getSearchLog(int i) {
        Cursor cursor = (Cursor) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(4356, Integer.valueOf(i)));
        List<SearchLogStockInfo> arrayList = null;
        if (cursor != null) {
            try {
                arrayList = new ArrayList<>();
                int count = cursor.getCount();
                // The loop runs count times from the first row, advancing after each add; for a
                // count of 3 it reads rows 0, 1 and 2.
                if (cursor.moveToFirst() && count > 0) {
                    for (int index = 0; index < count; index++) {
                        SearchLogStockInfo info = new SearchLogStockInfo();
                        info.stockCode = DataBaseUtil.getString(cursor, "code");
                        info.stockName = DataBaseUtil.getString(cursor, "name");
                        info.marketId = DataBaseUtil.getString(cursor, "market");
                        arrayList.add(info);
                        cursor.moveToNext();
                    }
                }
                closeCursor(cursor);
            } catch (Exception e) {
                Log.printStackTrace(e);
            }
        }
        return arrayList;
    }

    /**
     * Builds a longer HDInfo string than getHdInfo, always with the UDID variants and never
     * cached: MAC, IMEI, IMSI, local IP, an optional IPv6 address, OS version, ICCID, encoded app
     * name, a fixed ENAME and the version name, in that order as comma-separated KEY:value pairs.
     */
    public static String getWtHdInfo() {
        String imei;
        HardwareInfo instance2 = HardwareInfo.INSTANCE;
        String strMac = instance2.getMacByType(HardwareInfo.MACType.SYSTEM_MAC_WITH_UDID);
        // When the MAC is in the mac_black_list values from WTFlagManager, the reset flag is set
        // to false and the MAC is read once more; the second value is used whatever it is.
        if (instance2.isMacInList(strMac, WTFlagManager.getInstance().getValues("mac_black_list"))) {
            instance2.setMacResetFlag(false);
            strMac = instance2.getMacByType(HardwareInfo.MACType.SYSTEM_MAC_WITH_UDID);
        }
        strMac = strMac.replaceAll(":", "-");
        strMac = truncateString(strMac, maxInfoLength);
        imei = instance2.getImeiByType(HardwareInfo.IMEIType.SYSTEM_WITH_UDID);
        imei =truncateString(imei, maxInfoLength);
        String imsi = instance2.getImsiByType(HardwareInfo.IMSIType.SYSTEM_IMSI_WITH_UDID);
        imsi = truncateString(imsi, maxInfoLength);
        String lip = HXNetworkManager.getLocalIp();
        String OSV = "Android" + Build.VERSION.RELEASE;
        String iccid = instance2.getMacAddress3();
        String cname = getAppNameEncoded();

        StringBuilder sb = new StringBuilder();
        sb.append("HDInfo");
        sb.append(keyValueSeparator);
        sb.append("MAC:");
        sb.append(strMac);
        sb.append(",IMEI:");
        sb.append(imei);
        sb.append(",IMSI:");
        sb.append(imsi);
        sb.append(",LIP:");
        sb.append(lip);

        // 支持ipv6时追加ipv6地址
        if (WTIPV6handler.isIpv6Enabled()) {
            lip = Ipv6Utils.Companion.getLocalIp();
            sb.append(",LIP6:");
            sb.append(lip);
        }
        sb.append(",OSV:");
        sb.append(OSV);
        sb.append(",ICCID:");
        sb.append(iccid);
        sb.append(",CNAME:");
        sb.append(cname);
        sb.append(",ENAME:");
        sb.append("iFinD");
        sb.append(",APPVER:");
        sb.append(HexinUtils.getVersionName(HXCommonContext.getContext()));
        String resultString = sb.toString();
        Log.info(logTag, "getWTHdInfo: macinfo" + resultString);
        return resultString;
    }

    /**
     * Synchronous lookup through event 4373 that blocks the caller; postStockInfoEvent runs it on
     * a pool thread instead.
     */
    public static EQBasicStockInfo requestStockInfo(EQBasicStockInfo stockInfo) {
        EQBasicStockInfo resultStockInfo = null;
        resultStockInfo = (EQBasicStockInfo) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(4373, stockInfo));

        return resultStockInfo;
    }

    public static void notifyEvent4131(){
        HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4131));
    }

    public static String getEventStringFor4243(){
        return (String) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(4243));
    }

    public static String getEventStringFor4244(){
        return (String) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(4244));
    }

    public static String getEventStringFor4370(){
        return (String) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(4370));
    }

    /**
     * 拦截下一次交易跳转的请求；没有发出此请求的地方，默认不拦截
     */
    private static boolean interceptJumpRequested = false;

    public static boolean needInterceptJump() {
        return interceptJumpRequested;
    }

    /**
     * 执行拦截：本次跳转不再进行，拦截请求随即清除
     */
    public static void interceptJump() {
        interceptJumpRequested = false;
    }

    /**
     * 待执行的交易跳转（登录后要打开的页面，RuntimeDataManager 保存的跳转动作），没有时为null
     */
    public static EQAction getJumpContext() {
        return runtimeDataManager == null ? null : runtimeDataManager.getWeiTuoJumpPageAction();
    }

    /**
     * 当前委托登录信息；数据管理类未初始化时为 null
     */
    public static WeituoLoginInfo getCurrentLoginInfo() {
        return runtimeDataManager == null ? null : runtimeDataManager.getLoginInfo();
    }

    /**
     * Null until initRuntimeDataManager or setRuntimeDataManager runs; getJumpContext and
     * getCurrentLoginInfo guard against that.
     */
    public static RuntimeDataManager getRuntimeDataManager() {
        return runtimeDataManager;
    }

    /**
     * 截取字符串，超过len时截断
     *
     * @param value
     * @param len
     * @return
     */
    @NotNull
    private static String truncateString(String value, int len) {
        // Keeps the first len characters and requires a non-null value; with len 32 a 15-character
        // string is returned as is and a 40-character one as its first 32 characters.
        return value.length() > len ? value.substring(0, len) : value;
    }

    /**
     * 初始化 数据管理类
     */
    public static void initRuntimeDataManager(){
        // Replaces any earlier manager with a fresh one, so the jump action and login info held by
        // the previous one are no longer reachable here.
        RuntimeDataManager runtimeDataManager = new RuntimeDataManager();
        setRuntimeDataManager(runtimeDataManager);
    }

    public static void setRuntimeDataManager(RuntimeDataManager runtimeDataManager) {
        TradeProxy.runtimeDataManager = runtimeDataManager;
    }

    /**
     * 通过dp值获取px
     * @param activity 当前页面
     * @param dpValue dp值
     * @return 转换后的像素值
     */
    public static int dpToPx(final Activity activity,final float dpValue) {
        final DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Adds 0.5 before the int cast so positive results round to nearest: 10dp at density 2.75
        // gives 27.5 + 0.5 = 28.
        return (int) (dpValue * metrics.density + 0.5f);
    }

    /**
     * The trade module that answers getUrlByKey; null until the modules are registered.
     */
    public static IModule getConfigProvider() {
        return HxModuleManager.getInstance().getModule(HxModuleManager.MODULE_TRADE);
    }
}
