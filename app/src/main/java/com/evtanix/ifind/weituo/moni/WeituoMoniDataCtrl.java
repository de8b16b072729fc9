/*
 * Runs the moni account screen. It finds or opens a moni account, fetches that account's
 * statistics and capital figures from the trade server, and stores them in MoniHoldingsObj records
 * kept by MoniAccountManager under the account's yybId. Each result is posted to the Handler
 * passed in: what=1 carries an account (newly opened or cached), what=2 the current account sent
 * at once, what=3 error text, and what=4 the account after its holdings changed. Network work goes
 * through inner NetWorkClinet classes. Each takes a queue id from QueueManagement, sends through
 * TradeProxy.sendRequestInBackground and gets a receive callback. The class is also the
 * PageViewConnection of its WeituoCapitalYKManager, which calls updateCapitalView and
 * requestHangqing. release detaches all of this.
 */
package com.evtanix.ifind.weituo.moni;

import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.exception.QueueFullException;
import com.evtanix.ifind.login.UserInfo;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.parse.ParseResult;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.XmlUtils;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.AbstractCapitalManager;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeituoCapitalYKManager;
import com.evtanix.ifind.weituo.data.WTDataCacheManager;
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager;
import com.evtanix.ifind.weituo.model.MoniAccount;
import com.evtanix.ifind.weituo.model.MoniHoldingsObj;
import com.evtanix.ifind.weituo.plugininterface.StockListModel;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.ifind.weituo.yyb.WeituoYYBInfo;
import com.evtanix.ifind.weituo.yyb.WeituoYYBProxyBridgeManager;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.util.data.HXMath;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Owns the network clients and the capital manager for one screen; the caller supplies the Handler
 * and must call release when the screen goes away.
 */
public class WeituoMoniDataCtrl implements AbstractCapitalManager.PageViewConnection {

    /**
     * Each method first passes its arguments to PatchProxy.proxy with this hook; when the result
     * reports isSupported, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Must hold at least four ids: updateCapitalView reads indices 0, 1 and 3, and cacheTableData
     * copies every listed column into rankNames.
     */
    public static final int[] CAPITAL_FIELD_IDS = AbstractCapitalManager.CAPITAL_COLUMNS;

    private static final String LOG_TAG = "WeituoMoniDataCtrl";

    /**
     * 交易接口返回的值
     */
    public static final String STATUS_OK = "0";

    // reqctrl参数
    private static final String REQUEST_CTRL_PARAM = "reqctrl=2012";

    // 获取资金查询的fieldId
    private static final int FIELD_MARKET_VALUE = 36628;
    /**
     * computeDerivedFields reads these three ids from rankNames: the FIELD_MARKET_VALUE value
     * becomes totalAssets, FIELD_AVAILABLE_FUNDS becomes floatingProfit and FIELD_FROZEN_FUNDS
     * becomes totalMarketValue. They resolve only if CAPITAL_FIELD_IDS contains them, because
     * rankNames holds only those columns.
     */
    private static final int FIELD_AVAILABLE_FUNDS = 36629;
    private static final int FIELD_FROZEN_FUNDS = 36626;
    /**
     * Passed as the second argument of the table request in GetMoniChiCangInfoNetClient.request.
     */
    private static final int REQUEST_ID_HOLDINGS = 1807;

    /**
     * Compared with ParseResult.message of an add_user reply; only this value creates the account.
     */
    private static final String CODE_SUCCESS = "0";

    /**
     * This code and the next one post what=3 with result.title, the same as any other non-success
     * code.
     */
    private static final String ERROR_CODE_NO_ACCOUNT = "-100";
    private static final String ERROR_CODE_SESSION_EXPIRED = "-10001";

    /**
     * Stored as the string "200000" in clientIdNo of a newly opened account, and later used as the
     * base of profitRate; for example, totalAssets 210000 gives (210000 - 200000) / 200000 * 100 =
     * 5.
     */
    private static final int DEFAULT_CAPITAL_AMOUNT = 200000;
    // 模拟炒股默认id
    public static final String MONI_YYB_ID = "1";
    public static final String DEFAULT_BROKER_ID = "27515";
    /**
     * Fixed openDate given to every account that handleAddUserStruct creates.
     */
    public static final String DEFAULT_START_DATE = "20110401";

    // 模拟持仓信息网络层
    private GetMoniHoldingsNetClient holdingsNetClient = null;
    // 模拟开户网络层
    private OpenMoniNetClient openMoniNetClient = null;
    /**
     * Created with the controller; the constructor links it back through pageViewConnection so
     * that it can call updateCapitalView and requestHangqing.
     */
    private WeituoCapitalYKManager capitalYkManager = new WeituoCapitalYKManager();

    /**
     * Receives every result message; release clears its pending messages.
     */
    private Handler handler;

    /**
     * Starts false, so requestHangqing sends nothing until setOnForeground(true) is called.
     */
    private boolean onForeground = false;
    /**
     * Created lazily on the first quote request and reused, because it stays registered in
     * QueueManagement until releaseQueue.
     */
    private RequestHangqingNetWork hangqingNetWork;
    /**
     * Held in a field so the requester stays referenced while its account-list request runs.
     */
    private MoniAccountRequester accountRequester;

    /**
     * Linking pageViewConnection here means capital and quote callbacks reach this instance from
     * its creation until release.
     */
    public WeituoMoniDataCtrl(Handler handler) {
        this.handler = handler;
        this.capitalYkManager.pageViewConnection = this;
    }

    /**
     * Formats to two decimals through HXMath.formatDecimal, which writes into the supplied buffer;
     * calcChangeRate and computeDerivedFields use it for money and percentages.
     */
    private String formatDouble(double d) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Double(d)}, this, changeQuickRedirect, false, 95716, new Class[]{Double.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuffer outValueStr = new StringBuffer();
        HXMath.formatDecimal(d, 2, true, outValueStr);
        return outValueStr.toString();
    }

    /**
     * Takes the latest account of type 119. It uses the yyb info carried by that account, or looks
     * it up through WeituoYYBProxyBridgeManager by wtId and qsId; it returns null when there is no
     * such account.
     */
    private WeituoYYBInfo getCurrentYybInfo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95708, new Class[0], WeituoYYBInfo.class);
        if (proxyResult.isSupported) {
            return (WeituoYYBInfo) proxyResult.result;
        }
        WeituoYYBInfo yybInfo = null;
        BaseAccount weituoAccount = WeituoAccountUtils.getLatestAccount(119);
        if (weituoAccount != null) {
            yybInfo = weituoAccount.getWeituoYYBInfo();
            if (yybInfo == null) {
                yybInfo = WeituoYYBProxyBridgeManager.getInstance().getYYBInfo(weituoAccount.getWtId(), weituoAccount.getQsId());
            }
        }
        return yybInfo;
    }

    /**
     * Produces the dailyProfit text for updateCapitalView. A null map gives "0.0". On a trade date
     * whose session state is 2 it gives "--" before the map is read. Otherwise it gives the value
     * under key 1000000, or "0.0" when that value is empty.
     */
    private String resolveCapitalText(Map<Integer, String> map) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 95711, new Class[]{Map.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (map == null) {
            return String.valueOf(0.0);
        }
        WeituoDateTimeManager weituoDateTimeManager = WeituoDateTimeManager.getInstance();
        if (weituoDateTimeManager.isTradeDate(true)) {
            int sessionState = weituoDateTimeManager.getSessionState(true);
            if (sessionState == 2) {
                return "--";
            }
        }
        // 日收益
        String value = map.get(Integer.valueOf(1000000));
        if (TextUtils.isEmpty(value)) {
            value = String.valueOf(0.0);
        }
        return value;
    }

    /**
     * Returns the cached holdings for the account's yybId. It returns null for a null account, an
     * empty yybId, or a yybId with no holdings registered.
     */
    public static MoniHoldingsObj getHoldingsObj(MoniAccount account) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{account}, null, changeQuickRedirect, true, 95717, new Class[]{MoniAccount.class}, MoniHoldingsObj.class);
        if (proxyResult.isSupported) {
            return (MoniHoldingsObj) proxyResult.result;
        }
        if (account != null && !TextUtils.isEmpty(account.yybId)) {
            return MoniAccountManager.getInstance().getHoldings(account.yybId);
        }
        return null;
    }

    /**
     * Returns the percentage change of the first amount over the second, to two decimals. For
     * example, "210000" and "200000" give (210000 - 200000) / 200000 * 100 = 5. If either string
     * is not numeric or fails to parse, it returns "0.0".
     */
    private String calcChangeRate(String newZzc, String khzj) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{newZzc, khzj}, this, changeQuickRedirect, false, 95710, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (StringUtils.isNumeric(newZzc) && StringUtils.isNumeric(khzj)) {
            try {
                double oldZzc = Double.parseDouble(newZzc);
                double oldKhzj = Double.parseDouble(khzj);
                double rate = (oldZzc - oldKhzj) / oldKhzj * 100;
                return formatDouble(rate);
            } catch (NumberFormatException e) {
                Log.printStackTrace(e);
            }
        }
        return String.valueOf(0.0);
    }

    /**
     * Reached for resource type 1 in the add-user response path; hands the moni account over to
     * the trade side.
     */
    private void handleLoginRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95713, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        WeituoLoginMoniManager.getInstance().saveMoniAccountToTrade();
    }

    /**
     * Only types 4 and 1 are acted on; a response of any other type is ignored, and the caller
     * still removes its client from the queue.
     */
    private void dispatchResourceByType(StuffResourceStruct struct) {
        if (PatchProxy.proxy(new Object[]{struct}, this, changeQuickRedirect, false, 95714, new Class[]{StuffResourceStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (struct.getType()) {
            case 4:
                // XML
                handleAddUserStruct(struct);
                break;
            case 1:
                handleLoginRefresh();
                break;
        }
    }

    /**
     * Parses the XML reply into a ParseResult. Going by the log line, content is the request type,
     * message is the result code and title is the account number or error text. Replies whose
     * content is not "add_user" are ignored.
     */
    private void handleAddUserStruct(StuffResourceStruct addUserResponseStruct) {
        if (PatchProxy.proxy(new Object[]{addUserResponseStruct}, this, changeQuickRedirect, false, 95715, new Class[]{StuffResourceStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        if (addUserResponseStruct.getBuffer() == null) {
            return;
        }
        ParseResult result = new ParseResult();
        XmlUtils.parseXmlInto(new ByteArrayInputStream(addUserResponseStruct.getBuffer()), result);
        Log.info(LOG_TAG, "handleXMLStruct result.type=" + result.content + "  result.code=" + result.message + " result.msg=" + result.title);
        if (TextUtils.equals("add_user", result.content)) {
            if (CODE_SUCCESS.equals(result.message)) {
                // 开户成功
                MoniAccount addAccount = new MoniAccount();
                addAccount.yybId = MONI_YYB_ID;
                addAccount.yybName = "";
                addAccount.capitalAccount = result.title;
                addAccount.clientIdNo = String.valueOf(DEFAULT_CAPITAL_AMOUNT);
                // 写死一个默认时间
                addAccount.openDate = DEFAULT_START_DATE;
                MoniAccountManager.getInstance().addAccount(addAccount);
                WeituoLoginMoniManager.getInstance().setCurrentAccount(addAccount);
                handler.obtainMessage(1, addAccount).sendToTarget();
            } else if (ERROR_CODE_NO_ACCOUNT.equals(result.message)) {
                handler.obtainMessage(3, result.title).sendToTarget();
            } else if (ERROR_CODE_SESSION_EXPIRED.equals(result.message)) {
                handler.obtainMessage(3, result.title).sendToTarget();
            } else {
                handler.obtainMessage(3, result.title).sendToTarget();
            }
        }
    }

    /**
     * Returns the parsed reply only when its message equals STATUS_OK. A resource struct with a
     * null buffer returns null without posting. For a struct that is not a StuffResourceStruct,
     * the empty ParseResult is checked as it is.
     */
    private ParseResult parseResultStruct(StuffBaseStruct struct) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{struct}, this, changeQuickRedirect, false, 95718, new Class[]{StuffBaseStruct.class}, ParseResult.class);
        if (proxyResult.isSupported) {
            return (ParseResult) proxyResult.result;
        }
        ParseResult result = new ParseResult();
        if (struct instanceof StuffResourceStruct) {
            StuffResourceStruct st = (StuffResourceStruct) struct;
            if (st.getBuffer() == null) {
                return null;
            }
            XmlUtils.parseXmlInto(new ByteArrayInputStream(st.getBuffer()), result);
        }
        // On failure, posts what=3 with the title, or with null when the title is exactly "". A
        // null title is posted as it is, because "".equals(null) is false.
        if (!STATUS_OK.equals(result.message)) {
            if (!"".equals(result.title)) {
                handler.obtainMessage(3, result.title).sendToTarget();
            } else {
                handler.obtainMessage(3, null).sendToTarget();
            }
            return null;
        }
        return result;
    }

    /**
     * Sends the add_user request for the logged-in user; its reply goes through
     * dispatchResourceByType.
     */
    public class OpenMoniNetClient implements NetWorkClinet {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Registers this client with QueueManagement; returns -1 when the queue is full, and that
         * -1 is then passed to the send call.
         */
        public int getQueueId() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95734, new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            int queueId = -1;
            try {
                queueId = QueueManagement.getInstanceId(this);
            } catch (QueueFullException e) {
                Log.printStackTrace(e);
            }
            return queueId;
        }

        @Override
        public void receive(StuffBaseStruct struct) {
            if (PatchProxy.proxy(new Object[]{struct}, this, changeQuickRedirect, false, 95732, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
                return;
            }
            // The client leaves the queue after every reply, even one that is not a resource
            // struct, so each instance serves one request.
            if (struct instanceof StuffResourceStruct) {
                StuffResourceStruct resourceStruct = (StuffResourceStruct) struct;
                dispatchResourceByType(resourceStruct);
            }
            QueueManagement.removeClient(this);
        }

        @Override
        public void request() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95733, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            String param = buildRequestParam();
            // Nothing is sent when there is no logged-in user or user name.
            if (param == null) {
                return;
            }
            TradeProxy.sendRequestInBackground(4206, 1101, getQueueId(), param, false, true);
        }

        /**
         * The user name is trimmed and URL-encoded as UTF-8, so "a b" becomes "a+b". The lines of
         * the request text are separated by \r\n, and pwd is sent empty.
         */
        private String buildRequestParam() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95735, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            UserInfo userInfo = TradeProxy.getUserInfo();
            if (userInfo == null) {
                return null;
            }
            String tmpUserName = userInfo.getUserName();
            if (tmpUserName == null) {
                return null;
            }
            try {
                tmpUserName = URLEncoder.encode(tmpUserName.trim(), "utf-8");
            } catch (UnsupportedEncodingException e) {
                Log.printStackTrace(e);
            }
            return "host=trade\r\nurl=verify?reqtype=add_user&usrname=" + tmpUserName + "&pwd=\r\nadd_md5pwd=1";
        }
    }

    /**
     * Requests a table for the account, copies its capital columns into that account's holdings
     * and recomputes the derived figures, then posts what=4.
     */
    public class GetMoniChiCangInfoNetClient implements NetWorkClinet {
        public static ChangeQuickRedirect changeQuickRedirect;
        private MoniAccount account;

        public GetMoniChiCangInfoNetClient(MoniAccount account) {
            this.account = account;
        }

        @Override
        public void request() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95724, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            TradeProxy.sendRequestInBackground(2696, REQUEST_ID_HOLDINGS, getQueueId(), REQUEST_CTRL_PARAM, true, false);
        }

        @Override
        public void receive(StuffBaseStruct struct) {
            if (PatchProxy.proxy(new Object[]{struct}, this, changeQuickRedirect, false, 95722, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
                return;
            }
            // cacheTableData must run before computeDerivedFields, because it is what creates
            // rankNames, which computeDerivedFields reads without a null check.
            if (struct instanceof StuffTableStruct) {
                cacheTableData((StuffTableStruct) struct);
                computeDerivedFields();
                handler.obtainMessage(4, account).sendToTarget();
            }
            QueueManagement.removeClient(this);
        }

        /**
         * Unlike the other clients, this one catches every Exception and returns -1 on failure.
         */
        private int getQueueId() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95725, new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            int queueId = -1;
            try {
                queueId = QueueManagement.getInstanceId(this);
            } catch (Exception e) {
                Log.printStackTrace(e);
            }
            return queueId;
        }

        /**
         * Keeps the first value of each CAPITAL_FIELD_IDS column. A column missing from the table
         * leaves its old value in place. Nothing is stored when the account has no holdings
         * object, which is why loadHoldings registers a placeholder first.
         */
        private void cacheTableData(StuffTableStruct struct) {
            if (PatchProxy.proxy(new Object[]{struct}, this, changeQuickRedirect, false, 95726, new Class[]{StuffTableStruct.class}, Void.TYPE).isSupported) {
                return;
            }
            MoniHoldingsObj dataObj = getHoldingsObj(account);
            if (dataObj == null) {
                return;
            }
            SparseArray<String> sparseArray = dataObj.rankNames;
            if (sparseArray == null) {
                sparseArray = new SparseArray<>();
                dataObj.rankNames = sparseArray;
            }
            for (int i = 0; i < CAPITAL_FIELD_IDS.length; i++) {
                String fiedValue[];
                fiedValue = struct.getData(CAPITAL_FIELD_IDS[i]);
                if (fiedValue != null) {
                    sparseArray.put(CAPITAL_FIELD_IDS[i], fiedValue[0]);
                }
            }
        }

        /**
         * Recomputes the figures from the cached columns. dailyProfit is totalAssets minus
         * previousTotalAssets, and profitRate is the gain over clientIdNo in percent. For example,
         * 205000, 204000 and 200000 give 1000.00 and (5000 / 200000 * 100) = 2.50. If any of the
         * three is non-numeric, both keep their previous values. This profitRate overwrites the
         * "syl" value that fillHoldings stored.
         */
        private void computeDerivedFields() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95723, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            MoniHoldingsObj dataObj = getHoldingsObj(account);
            if (dataObj != null) {
                dataObj.floatingProfit = dataObj.rankNames.get(FIELD_AVAILABLE_FUNDS);
                String h_zzc = dataObj.rankNames.get(FIELD_MARKET_VALUE);
                dataObj.totalAssets = h_zzc;
                dataObj.totalMarketValue = dataObj.rankNames.get(FIELD_FROZEN_FUNDS);
                String h_zsz = dataObj.previousTotalAssets;
                // 日收益 = 资产总值 - 上次资产总值；收益率按开户资金计算
                if (StringUtils.isNumeric(h_zzc) && StringUtils.isNumeric(h_zsz) && StringUtils.isNumeric(account.clientIdNo)) {
                    try {
                        double h_zzc_v = Double.parseDouble(h_zzc);
                        double h_zsz_v = Double.parseDouble(h_zsz);
                        double log_dqyk_v = h_zzc_v - h_zsz_v;
                        dataObj.dailyProfit = formatDouble(log_dqyk_v);

                        double khzj_v = Double.parseDouble(account.clientIdNo);
                        double log_dryk_v = h_zzc_v - khzj_v;

                        dataObj.profitRate = formatDouble(log_dryk_v / khzj_v * 100);
                    } catch (NumberFormatException e) {
                        Log.printStackTrace(e);
                    }
                }
            }
        }
    }

    /**
     * Requests quotes for the stock list supplied by the capital manager and hands the table back
     * to it for analysis.
     */
    public class RequestHangqingNetWork implements NetWorkClinet {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * An empty string means there is nothing to request; requestHangqing sets the list before
         * each request.
         */
        private String requestStockList = "";

        RequestHangqingNetWork() {
        }

        @Override
        public void request() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95737, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (!"".equals(requestStockList)) {
                try {
                    TradeProxy.sendRequestInBackground(2250, 1307, QueueManagement.getInstanceId(this), requestStockList, true, false);
                } catch (QueueFullException e) {
                    Log.printStackTrace(e);
                }
            }
        }

        @Override
        public void receive(StuffBaseStruct struct) {
            if (PatchProxy.proxy(new Object[]{struct}, this, changeQuickRedirect, false, 95736, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
                return;
            }
            // This client does not remove itself after a reply, so repeated requests reuse one
            // queue slot until releaseQueue.
            if (struct instanceof StuffTableStruct) {
                if (capitalYkManager != null) {
                    capitalYkManager.analyHangqingStockTable(struct);
                }
            }
        }

        /**
         * The only place this client leaves QueueManagement; release calls it.
         */
        private void releaseQueue() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95738, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            QueueManagement.removeClient(this);
        }
    }

    /**
     * Fetches the account's statistics (positions ratio, yield rates, trade count, previous
     * assets, ranking) and, on success, starts the capital request in capitalYkManager.
     */
    public class GetMoniHoldingsNetClient implements NetWorkClinet {
        public static ChangeQuickRedirect changeQuickRedirect;
        private MoniAccount account;

        public GetMoniHoldingsNetClient(MoniAccount account) {
            this.account = account;
        }

        @Override
        public void request() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95729, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            String param = buildRequestParam();
            if (param == null) {
                return;
            }
            TradeProxy.sendRequestInBackground(2110, 1101, getQueueId(), param, true, false);
        }

        /**
         * Uses account.accountName when it is set, otherwise the logged-in user's id, and encodes
         * it as GB2312. For yybId "1" the request line reads
         * "url=verify?reqtype=qry_userinfo_mobile&p_yybid=1&userid=" plus the encoded id. It
         * returns null, so nothing is sent, when account or userInfo is null or the id is empty.
         */
        private String buildRequestParam() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95730, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            if (account == null) {
                return null;
            }
            UserInfo userInfo = TradeProxy.getUserInfo();
            if (userInfo == null) {
                return null;
            }
            String userId = userInfo.getUserId();
            if (!TextUtils.isEmpty(account.accountName)) {
                userId = account.accountName;
            }
            if (TextUtils.isEmpty(userId)) {
                return null;
            }
            try {
                userId = URLEncoder.encode(userId.trim(), "GB2312");
            } catch (UnsupportedEncodingException e) {
                Log.printStackTrace(e);
            }
            return "host=trade\r\nurl=verify?reqtype=qry_userinfo_mobile&p_yybid=" + account.yybId + "&userid=" + userId;
        }

        @Override
        public void receive(StuffBaseStruct struct) {
            if (PatchProxy.proxy(new Object[]{struct}, this, changeQuickRedirect, false, 95727, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
                return;
            }
            // Leaves the queue before parsing, so a failed or rejected reply still frees the slot.
            QueueManagement.removeClient(this);
            ParseResult result = parseResultStruct(struct);
            if (result == null) {
                return;
            }
            fillHoldings(result, account);
            // Only after the holdings are filled does it start the capital request, with the flag
            // true and the latest account of type 116.
            capitalYkManager.startRequestWeituoDRYKData(true, WeituoAccountUtils.getLatestAccount(116));
        }

        public int getQueueId() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95731, new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            int queueId = -1;
            try {
                queueId = QueueManagement.getInstanceId(this);
            } catch (QueueFullException e) {
                Log.printStackTrace(e);
            }
            return queueId;
        }

        /**
         * Reads only the first record. If the account has no holdings object yet, it creates one
         * and registers it, provided yybId is non-empty. The account is non-null here because a
         * request is sent only when buildRequestParam found one.
         */
        private void fillHoldings(ParseResult result, MoniAccount _account) {
            if (PatchProxy.proxy(new Object[]{result, _account}, this, changeQuickRedirect, false, 95728, new Class[]{ParseResult.class, MoniAccount.class}, Void.TYPE).isSupported) {
                return;
            }
            Vector<HashMap<String, String>> list = result.records;
            if (list == null || list.size() == 0) {
                return;
            }
            HashMap<String, String> map = list.get(0);
            MoniHoldingsObj obj = getHoldingsObj(_account);
            if (TextUtils.isEmpty(_account.yybId) == false) {
                if (obj == null) {
                    obj = new MoniHoldingsObj();
                    MoniAccountManager.getInstance().addHoldings(_account.yybId, obj);
                }
            }

            if (obj != null && map != null) {
                obj.stockPositionRatio = map.get("xgcgl");
                obj.profitRate = map.get("syl");
                obj.yieldRate = map.get("syl2");
                obj.weeklyYieldRate = map.get("syl1");
                obj.tradeCount = map.get("byczcs");
                obj.previousMarketValue = map.get("zsz");
                obj.previousTotalAssets = map.get("zzc");
                String id = map.get("id");
                String num = map.get("num");
                double rank = 0.0;
                // The rank is the share of num lying above id, truncated to an int. For example,
                // id 30 and num 200 give (200 - 30) / 200 * 100 = 85, so "85%". A non-numeric
                // value, id greater than num, or num of 0 or less gives "0%".
                if (StringUtils.isNumeric(id) && StringUtils.isNumeric(num)) {
                    double _id = Double.parseDouble(id);
                    double _num = Double.parseDouble(num);
                    if (_num >= _id && _num > 0) {
                        rank = (_num - _id) / _num * 100;
                    }
                }
                obj.rank = ((int) rank) + "%";
                Log.d(LOG_TAG, "yybid=" + _account.yybId + "  xgcgl=" + obj.stockPositionRatio + "  zylv=" + obj.profitRate + "\r\n  yylv=" + obj.yieldRate + "  weekylv=" + obj.weeklyYieldRate + "  cpcs="
                        + obj.tradeCount + "  id=" + id + "  num=" + num + "  rank=" + rank);
            }
        }
    }

    /**
     * Unhooks the capital manager's callbacks and drops the Handler's pending messages, so nothing
     * is delivered after release. The holdings and open-account clients are only dereferenced;
     * they leave the queue in their own receive. The quote client is removed explicitly.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95720, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.capitalYkManager.dataListener = null;
        this.capitalYkManager.pageViewConnection = null;
        handler.removeCallbacksAndMessages(null);
        holdingsNetClient = null;
        openMoniNetClient = null;
        if (hangqingNetWork != null) {
            hangqingNetWork.releaseQueue();
            hangqingNetWork = null;
        }

        accountRequester = null;
    }

    /**
     * Drops the moni session data (current account, the session's accounts and holdings), so the
     * next load starts from the server again.
     */
    public void resetData() {
        MoniAccountManager.getInstance().clear();
    }

    /**
     * With no current account, does nothing. With cached holdings, posts what=4 at once; otherwise
     * it registers an empty holdings object so cacheTableData and fillHoldings have a target, then
     * requests the data. In both cases it posts what=2 last.
     */
    public void loadHoldings() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95707, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MoniAccount account = MoniAccountManager.getInstance().resolveCurrentAccount();
        if (account != null) {
            if (MoniAccountManager.getInstance().hasHoldings(account.yybId)) {
                handler.obtainMessage(4, account).sendToTarget();
            } else {
                // 为了请求中使用的是占位对象
                if (!TextUtils.isEmpty(account.yybId) && MoniAccountManager.getInstance().getHoldings(account.yybId) == null) {
                    MoniHoldingsObj recvAccount = new MoniHoldingsObj();
                    MoniAccountManager.getInstance().addHoldings(account.yybId, recvAccount);
                }
                holdingsNetClient = new GetMoniHoldingsNetClient(account);
                holdingsNetClient.request();
            }
            handler.obtainMessage(2, account).sendToTarget();
        }
    }

    /**
     * True only when the latest yyb info is the default one, a current moni account exists, its
     * yybName matches that info and its yybId equals the argument.
     */
    public boolean isCurrentAccount(String yybId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{yybId}, this, changeQuickRedirect, false, 95706, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        WeituoYYBInfo currentInfo = getCurrentYybInfo();
        MoniAccount account = MoniAccountManager.getInstance().resolveCurrentAccount();
        return currentInfo != null && currentInfo.isDefault
                && account != null && TextUtils.equals(account.yybName, currentInfo.yybName)
                && TextUtils.equals(account.yybId, yybId);
    }

    /**
     * Posts what=1 with whatever MoniAccountManager holds for this yybId.
     */
    public void sendCachedAccount(String yybId) {
        if (PatchProxy.proxy(new Object[]{yybId}, this, changeQuickRedirect, false, 95701, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        MoniAccount account = MoniAccountManager.getInstance().getAccountByYybId(yybId);
        handler.obtainMessage(1, account).sendToTarget();
    }

    /**
     * A known account is made current before loadAccount runs, so loadAccount resolves that
     * account. An unknown yybId leads to opening a new account.
     */
    private void switchToAccount(String yybId) {
        if (PatchProxy.proxy(new Object[]{yybId}, this, changeQuickRedirect, false, 95704, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (MoniAccountManager.getInstance().hasAccount(yybId)) {
            MoniAccount acc = MoniAccountManager.getInstance().getAccountByYybId(yybId);
            WeituoLoginMoniManager.getInstance().setCurrentAccount(acc);

            // 开户了，拉取持仓请求
            loadAccount(yybId);
        } else {
            openMoniAccount();
        }
    }

    /**
     * Each call creates a new client and replaces the previous reference; the reply arrives
     * through handleAddUserStruct.
     */
    public void openMoniAccount() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95705, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        openMoniNetClient = new OpenMoniNetClient();
        openMoniNetClient.request();
    }

    private void requestAccountList(final String yybId) {
        if (PatchProxy.proxy(new Object[]{yybId}, this, changeQuickRedirect, false, 95702, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The callback ignores the success flag and passes only the list on.
        accountRequester = new MoniAccountRequester(new MoniAccountRequester.CallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void receiveAllGame(boolean success, List<MoniAccount> accountList) {
                if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), accountList}, this, changeQuickRedirect, false, 95721, new Class[]{Boolean.TYPE, List.class}, Void.TYPE).isSupported) {
                    return;
                }
                onAccountsReceived(accountList, yybId);
            }
        });
        accountRequester.requestRealDoingGame();
    }

    /**
     * A non-empty list leads to switchToAccount, which checks MoniAccountManager rather than the
     * list itself. A null or empty list opens a new account.
     */
    public void onAccountsReceived(List<MoniAccount> accountList, String yybId) {
        if (PatchProxy.proxy(new Object[]{accountList, yybId}, this, changeQuickRedirect, false, 95703, new Class[]{List.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (accountList != null && accountList.size() != 0) {
            switchToAccount(yybId);
        } else {
            openMoniAccount();
        }
    }

    /**
     * For the current account, posts what=2 first, then what=4 from cache (and the trade-frame
     * check) or a holdings request, and refreshes the account list if the manager has no record.
     * For any other yybId, posts a cached account as what=1, or requests the account list when
     * none is cached.
     */
    public void loadAccount(String yybId) {
        if (PatchProxy.proxy(new Object[]{yybId}, this, changeQuickRedirect, false, 95700, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isCurrentAccount(yybId)) {
            // 刷新当前账户数据
            MoniAccount moniAccount = MoniAccountManager.getInstance().resolveCurrentAccount();
            // 先立即返回账户信息
            handler.obtainMessage(2, moniAccount).sendToTarget();
            if (MoniAccountManager.getInstance().hasHoldings(yybId)) {
                handler.obtainMessage(4, moniAccount).sendToTarget();
                openTradeFrameIfNeeded();
            } else {
                holdingsNetClient = new GetMoniHoldingsNetClient(moniAccount);
                holdingsNetClient.request();
            }
            if (!MoniAccountManager.getInstance().hasAccount(yybId)) {
                requestAccountList(yybId);
            }
        } else {
            if (MoniAccountManager.getInstance().hasAccount(yybId)) {
                sendCachedAccount(yybId);
            } else {
                requestAccountList(yybId);
            }
        }
    }

    /**
     * Uses the latest account of type 116. If its cache for slot 4 is still valid, it refreshes
     * the capital data with the flag true. Without an account, it opens frame 2602 on the UI
     * thread. An account with a stale cache gets the request with the flag false.
     */
    private void openTradeFrameIfNeeded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95719, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        boolean isOpenFrame = true;
        BaseAccount account = WeituoAccountUtils.getLatestAccount(116);
        if (account != null) {
            // The cast requires the account's data cache manager to be a WTDataCacheManager.
            WTDataCacheManager manager = (WTDataCacheManager) account.getDataCacheManager();
            if (manager != null) {
                long cacheTime = manager.getLastSyncTime(4);
                if (manager.isCacheValid(cacheTime)) {
                    isOpenFrame = false;
                    capitalYkManager.startRequestWeituoDRYKData(true, WeituoAccountUtils.getLatestAccount(116));
                }
            }
        }

        if (isOpenFrame) {
            if (account == null) {
                EQGotoFrameAction gotoAction = new EQGotoFrameAction(0, 2602);
                gotoAction.setRuningInUIThread(true);
                TradeProxy.runOnMainThread(gotoAction);
            } else {
                capitalYkManager.startRequestWeituoDRYKData(false, WeituoAccountUtils.getLatestAccount(116));
            }
        }
    }

    /**
     * Callback from capitalYkManager. It copies the columns at CAPITAL_FIELD_IDS indices 0, 3 and
     * 1 into the current holdings, derives dailyProfit and profitRate, and posts what=4. The map
     * is read directly, so it must be non-null here. With no current account or holdings, nothing
     * changes.
     */
    @Override
    public void updateCapitalView(Map<Integer, String> map) {
        if (PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 95709, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        MoniAccount account = MoniAccountManager.getInstance().resolveCurrentAccount();
        if (account != null) {
            MoniHoldingsObj dataObj = getHoldingsObj(account);
            if (dataObj == null) {
                return;
            }
            dataObj.totalAssets = map.get(Integer.valueOf(CAPITAL_FIELD_IDS[0]));
            dataObj.totalMarketValue = map.get(Integer.valueOf(CAPITAL_FIELD_IDS[3]));
            dataObj.floatingProfit = map.get(Integer.valueOf(CAPITAL_FIELD_IDS[1]));
            dataObj.dailyProfit = resolveCapitalText(map);
            // profitRate is totalAssets relative to clientIdNo, the opening capital, as a
            // percentage; for example, 190000 against 200000 gives -5.
            dataObj.profitRate = calcChangeRate(dataObj.totalAssets, account.clientIdNo);
            handler.obtainMessage(4, account).sendToTarget();
        }
    }

    @Override
    public void updateStockListView(ArrayList<StockListModel> stockListItemList) {
    }

    /**
     * Gates requestHangqing; quote requests are dropped while this is false.
     */
    public void setOnForeground(boolean sOnforground) {
        this.onForeground = sOnforground;
    }

    /**
     * Drops the request when in the background or when the list is null or empty; otherwise it
     * stores the list on the reused quote client and sends it.
     */
    @Override
    public void requestHangqing(String stockList) {
        if (PatchProxy.proxy(new Object[]{stockList}, this, changeQuickRedirect, false, 95712, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!this.onForeground) {
            return;
        }
        if (stockList != null && !"".equals(stockList)) {
            if (hangqingNetWork == null) {
                hangqingNetWork = new RequestHangqingNetWork();
            }
            hangqingNetWork.requestStockList = stockList;
            hangqingNetWork.request();
        }
    }

    @Override
    public boolean isNeedUpdateStockListView() {
        return false;
    }

    @Override
    public boolean needRefreshStockListBeforeRequestHQ() {
        return false;
    }
}
