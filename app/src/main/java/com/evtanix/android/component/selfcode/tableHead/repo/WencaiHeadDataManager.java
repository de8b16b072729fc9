/*
 * Builds a column-data query for a list of stocks and their chosen column heads, sends it, and
 * turns the answer into a shared table model for registered listeners. sendRequestPage writes the
 * heads, stocks, markets and sort settings into JSON, remembers them as the last request, and
 * sends it with a new WencaiDataNetWork as the receiver. That object's receive decodes the answer
 * and, while holding the dataModel lock, refills the model, rebuilds the matched head list,
 * decides on a resend and checks the answer's structure. It then posts the head-to-timestamp map
 * to every callback on the global handler. A resend replays the stored last request after a fixed
 * delay, up to three times, until cancelResend resets the count.
 */
package com.evtanix.android.component.selfcode.tableHead.repo;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.component.selfcode.tableHead.model.BaseHead;
import com.evtanix.android.component.selfcode.tableHead.model.WencaiHead;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.market.detail.cloudstorage.client.TraceNetWorkClient;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问财列表数据 管理类
 */
public class WencaiHeadDataManager {
    /**
     * Robust hot-patch redirect: each method first calls PatchProxy.proxy with its own numeric id,
     * and when a patch reports isSupported its result is returned and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Tag for this class's verbose logs; the parsing path in receive logs under a separate
     * "am_selfcode" tag.
     */
    private static final String TAG = "WencaiHeadDataManager";

    /**
     * formatValue shows a raw cell of exactly "-" as "--", and "--" is also the filler for stocks
     * or cells with no data.
     */
    public static final String DASH_PLACEHOLDER = "-";

    // 请求字段
    private static final String KEY_INDEX_FIELD = "keyindex";
    /**
     * Sent as one timestamp per requested head, and read back from the answer as one timestamp per
     * data column, in the same order as valueorder minus its first entry.
     */
    private static final String TIMESTAMP_FIELD = "timestamp";
    /**
     * Carries the requested stock codes in request order; matchIndexes later relies on this order
     * to line answer rows up with the request.
     */
    private static final String CODE_LIST_FIELD = "codelist";
    /**
     * Carries each head's chunk, parallel to keyindex and timestamp; the same chunks become
     * requestHeadNames for validation.
     */
    private static final String QUERY_KEY_FIELD = "querykey";
    /**
     * Filled with a comma-joined market string rather than a JSON array; see sendRequestPage.
     */
    private static final String MARKET_FIELD = "market";
    /**
     * Sort fields are only sent when sortId is not -1, and their presence also switches the
     * receiver into sorted mode.
     */
    private static final String SORT_ID_FIELD = "sortid";
    private static final String SORT_ORDER_FIELD = "sortorder";
    private static final String NEED_MARKET_FIELD = "needmarket";
    private static final String NEW_MARKET_FIELD = "newmarket";
    /**
     * Value written for both needmarket and newmarket on every request.
     */
    private static final int DEFAULT_FLAG = 1;

    // 应答字段
    private static final String VALUE_ORDER_FIELD = "valueorder";
    /**
     * Answer array; any element equal to 1 makes isNeedRequestResend ask for a resend.
     */
    private static final String NOT_CACHED_FIELD = "notcached";
    /**
     * Answer array of rows, one per stock: cell 0 is a 4-character market prefix followed by the
     * code, and the remaining cells follow valueorder's data columns.
     */
    private static final String CODE_VALUE_FIELD = "codevalue";
    /**
     * Indexed by data column (first data column is 0), unlike type, which has the code column at
     * position 0.
     */
    private static final String UNIT_FIELD = "unit";
    /**
     * Indexed with the code column at 0, so formatValue reads the type of data column k at k + 1.
     */
    private static final String TYPE_FIELD = "type";

    // 数据字段常量
    public static final String PERCENT_SUFFIX = "%";
    public static final String DATE_TYPE = "DATE";
    public static final String DOUBLE_TYPE = "DOUBLE";
    public static final String LONG_TYPE = "LONG";
    /**
     * A value containing this marker is expanded only when its column type is DOUBLE, for example
     * "1.5E3" becomes "1500" through BigDecimal.toPlainString.
     */
    public static final String EXPONENT_MARKER = "E";

    // 数值阈值
    public static final int LARGE_VALUE_LIMIT = 10000;
    public static final int NEGATIVE_LARGE_VALUE_LIMIT = -10000;

    private static final int DEFAULT_SORT_FLAG = 1;

    /**
     * 重发时间列表
     */
    private static final long[] RESEND_DELAYS_MILLIS = {3000L, 3000L, 3000L};

    /**
     * 最新的列头列表
     */
    private List<WencaiHead> lastHeadList;
    /**
     * 应答中的列顺序名称
     */
    private List<String> valueOrderNames;
    /**
     * 最后一次请求的股票列表
     */
    private List<String> lastStockList;
    /**
     * 最后一个排序id
     */
    private int lastSortId;

    /**
     * 最后一次请求的市场列表
     */
    private List<String> lastMarketList;

    /**
     * 最后开始行
     */
    private int lastStartRow;
    /**
     * 最后排序顺序
     */
    private int lastSortOrder;

    /**
     * 回调
     */
    private List<WencaiDataCallBack> callBacks = new ArrayList<>();

    // 重发次数记录
    private int resendCount = 0;

    // 数据模型实例
    private final WencaiDataModel dataModel = new WencaiDataModel();
    /**
     * Cleared and refilled on each parsed answer under its own monitor; the copy-on-write list
     * lets readers iterate while it is being rebuilt.
     */
    private List<BaseHead> resultHeads = new CopyOnWriteArrayList<>();

    /**
     * 删除回调
     *
     * @param schemeChangeDataCallBack 模式改变数据回调
     */
    public void removeCallBack(WencaiDataCallBack schemeChangeDataCallBack) {
        // Removal uses equals on the plain ArrayList; removing a callback that was never added
        // changes nothing.
        if (PatchProxy.proxy(new Object[]{schemeChangeDataCallBack}, this, changeQuickRedirect, false, 32242, new Class[]{WencaiDataCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        callBacks.remove(schemeChangeDataCallBack);
    }

    /**
     * 遍历所有回调触发数据刷新
     *
     * @param headMap 头图
     */
    private void notifyCallBacks(Map headMap) {
        if (PatchProxy.proxy(new Object[]{headMap}, this, changeQuickRedirect, false, 32247, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every listener receives the same shared dataModel and the same map, which is null when
        // the answer had no rows or could not be parsed.
        for (WencaiDataCallBack wecaniDataCallBack : callBacks) {
            Log.verbose(TAG, "    size:  " + callBacks.size() + "  wecaniDataCallBack:  " + wecaniDataCallBack);
            wecaniDataCallBack.wencaiDataCallback(dataModel, headMap);
        }
    }

    /**
     * 通过全局 Handler 分发结果给所有回调
     *
     * @param headMap 问财列头与对应的时间戳
     */
    private void dispatchResult(Map<WencaiHead, String> headMap) {
        if (PatchProxy.proxy(new Object[]{headMap}, this, changeQuickRedirect, false, 32239, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // Posting defers delivery to the global handler's thread, so listeners run after receive
        // has released the dataModel lock.
        GlobalHandler.post(() -> notifyCallBacks(headMap));
    }

    /**
     * Returns the live list, not a copy, so its contents change whenever the next answer is
     * parsed.
     */
    public List<BaseHead> getResultHeads() {
        return resultHeads;
    }

    /**
     * 添加回调
     *
     * @param schemeChangeDataCallBack 模式改变数据回调
     */
    public void addCallBack(WencaiDataCallBack schemeChangeDataCallBack) {
        if (PatchProxy.proxy(new Object[]{schemeChangeDataCallBack}, this, changeQuickRedirect, false, 32241, new Class[]{WencaiDataCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        // The contains check keeps a listener registered once, so it is notified once per answer
        // even if added repeatedly.
        if (!callBacks.contains(schemeChangeDataCallBack)) {
            callBacks.add(schemeChangeDataCallBack);
        }
    }

    /**
     * 获取结果头部
     *
     * @return {@link List}<{@link String}>
     */
    @Nullable
    public List<String> getHeaderNames() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32246, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // Stays null until an answer with a non-empty codevalue has been parsed; later empty
        // answers leave the previous names in place.
        if (valueOrderNames == null) {
            return null;
        }
        // Copies and drops entry 0, the code column, so ["code","pe","pb"] yields ["pe","pb"] and
        // callers can alter the result freely.
        List<String> names = new ArrayList<>(valueOrderNames);
        if (!names.isEmpty()) {
            names.remove(0);
        }
        return names;
    }

    /**
     * 获得最后一个开始行
     *
     * @return int
     */
    public int getLastStartRow() {
        return lastStartRow;
    }

    /**
     * 获取股票代码
     *
     * @return 股票代码
     */
    public List<String> getStockCodes() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32240, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        List<String> list = new ArrayList<>();
        WencaiDataModel model = getDataModel();
        // Locks the same monitor that receive holds while parsing, so the copy never sees a
        // half-filled name list.
        synchronized (dataModel) {
            list.addAll(model.getNames());
            return list;
        }
    }

    /**
     * 获取数据模型
     *
     * @return {@link WencaiDataModel}
     */
    public WencaiDataModel getDataModel() {
        return dataModel;
    }

    /**
     * 问财回调接口
     */
    public interface WencaiDataCallBack {
        void wencaiDataCallback(@NonNull WencaiDataModel dataModel, Map<WencaiHead, String> map);
    }

    /**
     * Returns true when codevalue is missing or empty, or when notcached contains a 1; returns
     * false when notcached is absent, empty or free of 1s. For example, notcached [0,1] gives true
     * and [0,0] gives false.
     */
    private boolean isNeedRequestResend(JSONObject jsonObject) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 32236, new Class[]{JSONObject.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        JSONArray codeArray3 = jsonObject.optJSONArray(CODE_VALUE_FIELD);
        if (codeArray3 != null && codeArray3.length() > 0) {
            Log.verbose(TAG, "codevalue is not null");
            JSONArray notcached = jsonObject.optJSONArray(NOT_CACHED_FIELD);
            if (notcached != null) {
                Log.verbose(TAG, "notcached:" + notcached.toString());
                int length = notcached.length();
                if (length > 0) {
                    for (int i = 0; i < length; i++) {
                        int cached = notcached.optInt(i);
                        if (cached == 1) {
                            return true;
                        }
                    }
                    return false;
                }
            } else {
                Log.verbose(TAG, "notcached is null");
            }
            return false;
        }
        Log.verbose(TAG, "codevalue is null or  length is 0");
        // A missing or empty codevalue is treated as an answer that is not ready yet, so a resend
        // is scheduled.
        return true;
    }

    /**
     * 判断应答中的股票信息是否与请求的股票相同。
     *
     * @param respStockInfo 应答中的股票信息，前4位为市场，其后为代码
     * @param requestCode   请求的股票代码
     * @param requestMarket 请求的市场
     * @return 相同返回true；否则返回false。
     */
    private boolean isSameStock(@Nullable String respStockInfo, @NonNull String requestCode, @Nullable String requestMarket) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{respStockInfo, requestCode, requestMarket}, this, changeQuickRedirect, false, 32244, new Class[]{String.class, String.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // Requires more than 4 characters so that both the 4-character market prefix and a
        // non-empty code exist; null, empty or short values never match.
        if (!TextUtils.isEmpty(respStockInfo) && respStockInfo.length() > 4) {
            String stockCode4 = respStockInfo.substring(0, 4);
            String stockCode5 = respStockInfo.substring(4);

            // With no usable market, any occurrence of the code inside the whole string counts as
            // a match; otherwise the prefix must equal the market's code and the rest must equal
            // the code exactly.
            if (StockMarketUtils.isBlankMarket(requestMarket)) {
                return respStockInfo.contains(requestCode);
            } else {
                return TextUtils.equals(stockCode4, AiInvestRelation.getMarketCode(requestMarket)) && TextUtils.equals(requestCode, stockCode5);
            }
        }
        return false;
    }

    /**
     * Pairs codes and markets by index, so requestMarketList must be at least as long as
     * requestCodeList; sendRequestPage only proceeds when both lists have equal sizes.
     */
    private boolean containsStock(@Nullable String respStockInfo, @NonNull List<String> requestCodeList, @NonNull List<String> requestMarketList) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{respStockInfo, requestCodeList, requestMarketList}, this, changeQuickRedirect, false, 32243, new Class[]{String.class, List.class, List.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // 遍历请求的股票，判断是否与应答中的股票相同
        for (int i = 0; i < requestCodeList.size(); i++) {
            String stockCodeInRequest = requestCodeList.get(i);
            String marketNameInRequest = requestMarketList.get(i);
            if (isSameStock(respStockInfo, stockCodeInRequest, marketNameInRequest)) {
                // 如果找到相同的元素，返回true
                return true;
            }
        }
        // 如果遍历完没有找到相同的元素，返回false
        return false;
    }

    /**
     * Gates the padding of stocks absent from the answer in fillModelRows.
     */
    public boolean isCheckEnabled() {
        return true;
    }

    /**
     * Checks only the numeric bounds; a value outside ±10000 is shown with a unit suffix instead
     * of fixed decimals.
     */
    public boolean isLargeValue(double value, String unitName) {
        return value > LARGE_VALUE_LIMIT || value < NEGATIVE_LARGE_VALUE_LIMIT;
    }

    /**
     * Replays the stored last request through sendRequest, so a resend always asks for the whole
     * stock list starting at row 0.
     */
    private Runnable resendRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32248, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // These fields stay null until a sendRequestPage call has passed its checks, so a
            // resend fired earlier does nothing.
            if (lastHeadList == null || lastStockList == null || lastMarketList == null) {
                Log.verbose(TAG, "sendWencaiRequest:false");
                return;
            }

            Log.verbose(TAG, "sendWencaiRequest:true");
            sendRequest(lastHeadList, lastStockList, lastSortId, lastSortOrder, lastMarketList);
        }
    };

    /**
     * resendCount indexes the delay table, giving at most three resends of 3000 ms each (counts 0,
     * 1 and 2); at count 3 nothing is posted until cancelResend resets it. Removing the runnable
     * first keeps at most one resend pending.
     */
    private void scheduleResend() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32237, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.verbose(TAG, "replayCount:" + resendCount);
        if (resendCount < RESEND_DELAYS_MILLIS.length) {
            Log.verbose(TAG, "ResendTimes:" + RESEND_DELAYS_MILLIS[resendCount]);
            GlobalHandler.removeCallbacks(resendRunnable);
            GlobalHandler.postDelayed(resendRunnable, RESEND_DELAYS_MILLIS[resendCount]);
            resendCount++;
        }
    }

    public void cancelResend() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32238, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (resendRunnable != null) {
            Log.verbose(TAG, "removeResendRequest remove Runnable");
            GlobalHandler.removeCallbacks(resendRunnable);
        } else {
            Log.verbose(TAG, "removeResendRequest  not remove");
        }
        // Resetting the count lets a later run of resends start again with all three attempts.
        resendCount = 0;
    }

    /**
     * One receiver per request: it keeps its own copies of the requested codes, markets and head
     * names to match and check the answer, and it records the first error for the trace log sent
     * at the end of receive.
     */
    public class WencaiDataNetWork extends TraceNetWorkClient {

        /**
         * 20-second timeout handed to the base client in the constructor; on expiry
         * handleRequestTimeOut logs code 1001.
         */
        private static final int REQUEST_TIMEOUT_MILLIS = 20 * 1000;
        public static ChangeQuickRedirect changeQuickRedirect;
        private final List<String> requestCodes = new ArrayList<>();
        private final List<String> requestMarkets = new ArrayList<>();
        private final List<String> requestHeadNames = new ArrayList<>();

        private boolean sortRequest;

        /**
         * Starts true; the first reportError turns it false and records its code, and later errors
         * are ignored, so the trace shows the first failure only.
         */
        private boolean parseSuccess = true;
        /**
         * Reported unchanged when no error was recorded during this response.
         */
        private String resultCode = "200";
        private String resultMessage = "";
        /**
         * Extra detail for the recorded error, such as missing keys or unmatched codes; it is sent
         * as the second row of the result params.
         */
        private List<String> extraErrorData;

        private StuffBaseStruct lastStruct;

        public WencaiDataNetWork() {
            setRequestTimeOutMills(REQUEST_TIMEOUT_MILLIS);
        }

        /**
         * Clears and copies, so the caller may change its list afterwards without affecting
         * matching; returns this so calls can be chained.
         */
        public WencaiDataNetWork withRequestCodes(List<String> requestCode) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{requestCode}, this, changeQuickRedirect, false, 32249, new Class[]{List.class}, WencaiDataNetWork.class);
            if (proxy.isSupported) {
                return (WencaiDataNetWork) proxy.result;
            }
            requestCodes.clear();
            requestCodes.addAll(requestCode);
            return this;
        }

        /**
         * Copied chunk names used by validateResponse and parseCodeValues to compare the requested
         * column count with the answer.
         */
        public WencaiDataNetWork withHeadNames(List<String> requestHeadNameList) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{requestHeadNameList}, this, changeQuickRedirect, false, 32250, new Class[]{List.class}, WencaiDataNetWork.class);
            if (proxy.isSupported) {
                return (WencaiDataNetWork) proxy.result;
            }
            requestHeadNames.clear();
            requestHeadNames.addAll(requestHeadNameList);
            return this;
        }

        /**
         * Must end up the same length as the codes, since markets are read by the same index in
         * containsStock, findMissingStocks and matchIndexes.
         */
        public WencaiDataNetWork withMarkets(List<String> requestMarketList) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{requestMarketList}, this, changeQuickRedirect, false, 32251, new Class[]{List.class}, WencaiDataNetWork.class);
            if (proxy.isSupported) {
                return (WencaiDataNetWork) proxy.result;
            }
            requestMarkets.clear();
            requestMarkets.addAll(requestMarketList);
            return this;
        }

        /**
         * True when a sortId was sent; then rows keep the answer's order instead of being
         * realigned to request order.
         */
        public WencaiDataNetWork withSortRequest(boolean sortRequest) {
            this.sortRequest = sortRequest;
            return this;
        }

        @Override
        public void request() {

        }

        @Override
        public String getLogModuleName() {
            return "SelfStockTable";
        }

        @Override
        public String getLogBuType() {
            return "self_code_wencai_data";
        }

        @Override
        public void handleRequestTimeOut() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32253, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // The timeout trace carries the requested codes, markets and heads so the failed
            // request can be identified in the log.
            pushTraceLog("TIMEOUT", "1001", "timeout", getRequestParams(), getResultParams());
        }

        @Override
        public void receive(StuffBaseStruct stuffbasestruct) {
            if (PatchProxy.proxy(new Object[]{stuffbasestruct}, this, changeQuickRedirect, false, 32252, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
                return;
            }
            // The base client is updated first, and the struct is kept so reportTrace can attach
            // its text to the business log.
            super.receive(stuffbasestruct);
            lastStruct = stuffbasestruct;
            Map map = null;
            if (stuffbasestruct instanceof StuffResourceStruct) {
                StuffResourceStruct res = (StuffResourceStruct) stuffbasestruct;

                try {
                    // The buffer is decoded as GBK; if the charset is unavailable the error is
                    // recorded as 1006.
                    String text = new String(res.getBuffer(), "gbk");
                    if (TextUtils.isEmpty(text)) {
                        reportError("1005", "dataNil", null);
                        Log.debug("am_selfcode", "WencaiHeadDataManager receive String == null " + text);
                    } else {
                        JSONObject jsonObject = new JSONObject(text);
                        // Parsing, the resend decision and validation run as one step under the
                        // dataModel lock, so getStockCodes never reads a model that is partly
                        // reset.
                        synchronized (dataModel) {
                            map = parseWencaiData2(jsonObject);
                            // The resend check runs after parsing, so listeners still receive
                            // whatever this answer contained even when a resend is scheduled.
                            if (isNeedRequestResend(jsonObject)) {
                                scheduleResend();
                                Log.verbose("am_selfcode", "WencaiHeadDataManagerisNeedRequestResend:true");
                            } else {
                                Log.verbose("am_selfcode", "WencaiHeadDataManagerisNeedRequestResend:false");
                            }
                            // Validation runs last, so an error already recorded during parsing
                            // takes precedence, because only the first error is kept.
                            validateResponse(jsonObject);
                        }

                    }
                } catch (UnsupportedEncodingException e) {
                    reportError("1006", "dataEncodeError", null);
                    Log.errorWithException("am_selfcode", "WencaiHeadDataManagerparseWencaiData UnsupportedEncodingException", e);
                } catch (JSONException e) {
                    reportError("1007", "jsonParseError", null);
                    Log.errorWithException("am_selfcode", "WencaiHeadDataManagerparseWencaiData JSONException", e);
                } catch (Exception e) {
                    reportError("-1", "unKnow error", null);
                    Log.errorWithException("am_selfcode", "WencaiHeadDataManagerparseWencaiData exception", e);
                }
            } else {
                // A null struct is recorded as 1003 and any other non-resource type as 1004.
                if (stuffbasestruct == null) {
                    reportError("1003", "modelNil", null);
                } else {
                    reportError("1004", "modelError", null);
                }
                Log.debug("am_selfcode", "WencaiHeadDataManager receive struct  type  not StuffResourceStruct ");
            }
            // Runs on every path with map still null unless parsing succeeded, so listeners are
            // notified after failures too, followed by the trace log.
            dispatchResult(map);
            reportTrace();
        }

        private void reportError(String resultCode, String identifier, List<String> data) {
            if (PatchProxy.proxy(new Object[]{resultCode, identifier, data}, this, changeQuickRedirect, false, 32257, new Class[]{String.class, String.class, List.class}, Void.TYPE).isSupported) {
                return;
            }
            // Only the first error is recorded; later calls leave the code, message and extra data
            // untouched.
            if (parseSuccess) {
                parseSuccess = false;
                setResult(resultCode, identifier, data);
            }
        }

        private void reportTrace() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32256, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // "Y" or "N" reflects whether any error was recorded for this response.
            pushTraceLog(parseSuccess ? "Y" : "N", resultCode, resultMessage, getRequestParams(), getResultParams());
            if (lastStruct != null) {
                pushBusinessLog(lastStruct.toString());
            }
        }

        private void setResult(String resultCode, String resultMessage, List<String> data) {
            if (PatchProxy.proxy(new Object[]{resultCode, resultMessage, data}, this, changeQuickRedirect, false, 32258, new Class[]{String.class, String.class, List.class}, Void.TYPE).isSupported) {
                return;
            }
            this.resultCode = resultCode;
            this.resultMessage = resultMessage;
            // Extra data is replaced only when new data is non-empty; null or empty data keeps
            // whatever was stored before.
            if (data != null && !data.isEmpty()) {
                if (extraErrorData == null) {
                    extraErrorData = new ArrayList<>();
                }
                extraErrorData.clear();
                extraErrorData.addAll(data);
            }
        }

        private String[][] getRequestParams() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32254, new Class[0], String[][].class);
            if (proxy.isSupported) {
                return (String[][]) proxy.result;
            }
            // Two rows: the requested codes, then the requested markets, in request order.
            return new String[][]{requestCodes.toArray(new String[0]), requestMarkets.toArray(new String[0]),};
        }

        private String[][] getResultParams() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32255, new Class[0], String[][].class);
            if (proxy.isSupported) {
                return (String[][]) proxy.result;
            }
            // The second row is null when no error carried extra data.
            return new String[][]{requestHeadNames.toArray(new String[0]), extraErrorData == null ? null : extraErrorData.toArray(new String[0]),};
        }

        /**
         * 校验报文数据: 请求的头部信息 与 响应的头部信息 是否匹配
         */
        private void validateResponse(@NonNull JSONObject response) {
            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 32259, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
                return;
            }
            // Skipped once an earlier error is recorded, so parse errors are not overwritten by
            // structure errors.
            if (parseSuccess) {
                List<String> keyMiss = new ArrayList<>();
                List<String> keyError = new ArrayList<>();
                // The four keys must be present and hold JSON arrays; missing keys are reported as
                // 1009 before wrong types as 1010.
                checkKeys(response, keyMiss, keyError, VALUE_ORDER_FIELD, UNIT_FIELD, TYPE_FIELD, NOT_CACHED_FIELD);

                if (!keyMiss.isEmpty()) {
                    reportError("1009", "keyMiss", keyMiss);
                    return;
                }
                if (!keyError.isEmpty()) {
                    reportError("1010", "keyError", keyError);
                    return;
                }
                JSONArray valueOrder = response.optJSONArray(VALUE_ORDER_FIELD);
                List<String> valueOrderData = new ArrayList<>();
                int orderSize = valueOrder == null ? 0 : valueOrder.length();

                JSONArray type = response.optJSONArray(TYPE_FIELD);
                int typeSize = type == null ? 0 : type.length();

                if (valueOrder != null) {
                    for (int i = 0; i < orderSize; i++) {
                        String value = valueOrder.optString(i);
                        valueOrderData.add(value);
                    }
                }
                // valueorder and type both include the code column, so their lengths must be
                // equal; otherwise 1011 is recorded with the received column names.
                if (orderSize != typeSize) {
                    reportError("1011", "structError", valueOrderData);
                    return;
                }

                // 列数与请求一致时，检查每个请求的列头是否都在应答中
                boolean headMiss = false;

                // The per-head check only runs when the column count equals the requested heads
                // plus the code column, for example 4 columns for 3 heads; any other count skips
                // it.
                if (orderSize == requestHeadNames.size() + 1) {
                    for (String requestHeadName : requestHeadNames) {
                        if (!valueOrderData.contains(requestHeadName)) {
                            headMiss = true;
                            break;
                        }
                    }
                }
                if (headMiss) {
                    reportError("1013", "headMiss", valueOrderData);
                }
            }
        }

        /**
         * Sorts keys into two lists: a key with no value goes to keyMiss, and a key whose value is
         * not a JSONArray goes to keyError; keys that are arrays go to neither.
         */
        private void checkKeys(@NonNull JSONObject jsonObject, List<String> keyMiss, List<String> keyError, @NonNull String... keys) {
            if (PatchProxy.proxy(new Object[]{jsonObject, keyMiss, keyError, keys}, this, changeQuickRedirect, false, 32260, new Class[]{JSONObject.class, List.class, List.class, String[].class}, Void.TYPE).isSupported) {
                return;
            }
            for (String key : keys) {
                Object opt = jsonObject.opt(key);
                if (opt == null) {
                    keyMiss.add(key);
                } else if (!(opt instanceof JSONArray)) {
                    keyError.add(key);
                }
            }
        }

        /**
         * Sizes the model from the width of the first answer row, creating one list per data
         * column, for example 4 cells give 3 lists. parseCodeValues then appends one cell per
         * stock to each list, and requested stocks found nowhere in the answer are appended at the
         * end with "--" in every column.
         */
        private void fillModelRows(@NonNull JSONObject response, @NonNull JSONArray codeFields) {
            if (PatchProxy.proxy(new Object[]{response, codeFields}, this, changeQuickRedirect, false, 32262, new Class[]{JSONObject.class, JSONArray.class}, Void.TYPE).isSupported) {
                return;
            }
            int length = codeFields.optJSONArray(0).length();
            int stockCodeCount = requestCodes.size();

            for (int i = 0; i < length - 1; i++) {
                List<String> row = new ArrayList<>();
                dataModel.getRows().add(row);
            }
            int size = parseCodeValues(response, codeFields);

            if (isCheckEnabled()) {
                List<String> stockMissCodes = new ArrayList<>();
                List<String> stockMissMarkets = new ArrayList<>();
                findMissingStocks(codeFields, stockMissCodes, stockMissMarkets);

                // Padding happens only when fewer rows were kept than stocks requested and some
                // requested stock was not found; offsetIndex walks the missing list, so with 5
                // requested, 3 kept and 2 missing, positions 3 and 4 receive the two missing
                // stocks in request order.
                if (size < stockCodeCount && stockMissCodes.size() > 0) {
                    int offsetIndex = 0;
                    for (int i = size; i < stockCodeCount; i++) {
                        if (offsetIndex < stockMissCodes.size()) {
                            for (int col = 0; col < length; col++) {
                                if (col == 0) {
                                    dataModel.getNames().add(stockMissCodes.get(offsetIndex));
                                    dataModel.getKeys().add(stockMissMarkets.get(offsetIndex));
                                } else {
                                    dataModel.getRows().get(col - 1).add("--");
                                }
                            }
                        }
                        offsetIndex++;
                    }
                }
            }
        }

        /**
         * Fills names, market keys and column cells, and returns how many rows it kept.
         * lengthError is set when the first row's width differs from heads + 1, and stockMiss when
         * the answer's row count differs from the requested count. An unsorted request walks the
         * requested stocks in order through matchIndexes, while a sorted one walks the answer rows
         * as they came.
         */
        private int parseCodeValues(@NonNull JSONObject headJSON, @NonNull JSONArray valueJSON) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{headJSON, valueJSON}, this, changeQuickRedirect, false, 32263, new Class[]{JSONObject.class, JSONArray.class}, Integer.TYPE);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }
            int length = valueJSON.optJSONArray(0).length();
            int stockSize = valueJSON.length();
            int stockCodeSize = requestCodes.size();

            boolean lengthError = length != requestHeadNames.size() + 1;
            boolean stockMiss = stockSize != stockCodeSize;
            List<String> lengthErrorData = new ArrayList<>();
            List<String> stockMissData = new ArrayList<>();
            JSONArray unitNameArray = headJSON.optJSONArray(UNIT_FIELD);
            JSONArray valueTypeNameArray = headJSON.optJSONArray(TYPE_FIELD);

            // Empty for sorted requests, so each row index then equals the answer position.
            List<Integer> matchIndexes = matchIndexes(stockSize, valueJSON, sortRequest);

            // 非排序请求按请求的股票数量逐行填充
            if (!sortRequest) {
                // For unsorted requests the loop runs once per requested stock, even if the answer
                // has more or fewer rows.
                stockSize = stockCodeSize;
            }
            int realSize = stockSize;

            for (int i = 0; i < stockSize; i++) {
                int orderIndex = i;
                if (matchIndexes != null && i < matchIndexes.size()) {
                    orderIndex = matchIndexes.get(i);
                }
                // A requested stock with no answer row (index -1) or an index past the end gets a
                // "--" cell in each data column, but no name or key.
                if (orderIndex >= valueJSON.length() || orderIndex < 0) {
                    for (int j = 0; j < length - 1; j++) {
                        dataModel.getRows().get(j).add("--");
                    }
                } else {
                    JSONArray columnData = valueJSON.optJSONArray(orderIndex);
                    int size = columnData.length();

                    // Each row's actual width is collected so the 1012 error shows what the server
                    // sent.
                    if (lengthError) {
                        lengthErrorData.add(String.valueOf(size));
                    }
                    for (int j = 0; j < size; j++) {
                        String arrayValue = columnData.optString(j);
                        if (j == 0) {
                            // A row whose first cell matches no requested stock is dropped before
                            // any cell is added, and the returned count shrinks by one.
                            if (!containsStock(arrayValue, requestCodes, requestMarkets)) {
                                realSize--;
                                break;
                            }
                            // Names and keys are appended together so the two lists stay
                            // index-aligned.
                            EQBasicStockInfo stockInfo = toStockInfo(arrayValue);
                            dataModel.getNames().add(stockInfo.mStockCode);
                            dataModel.getKeys().add(stockInfo.mMarket);
                            if (stockMiss) {
                                stockMissData.add(stockInfo.mStockCode);
                            }
                        } else {
                            try {
                                // j - 1 is the data column index; if formatting throws, the raw
                                // string is stored unchanged.
                                arrayValue = formatValue(arrayValue, unitNameArray, valueTypeNameArray, j - 1);
                            } catch (Exception e) {
                                Log.printStackTrace(e);
                            }
                            dataModel.getRows().get(j - 1).add(arrayValue);
                        }
                    }
                }
            }

            // A width error is recorded in preference to a stock-count error; either way the kept
            // row count is returned.
            if (!lengthErrorData.isEmpty()) {
                reportError("1012", "codeValueError", lengthErrorData);
                return realSize;
            }

            if (!stockMissData.isEmpty()) {
                reportError("1014", "stockMiss", stockMissData);
            }
            return realSize;
        }

        /**
         * Gathers the first cell of each answer row, then checks every requested (code, market)
         * pair against them with isSameStock; pairs with no match are appended to both output
         * lists in request order.
         */
        private void findMissingStocks(JSONArray valueJSON, List<String> stockMissCodes, List<String> stockMissMarkets) {
            if (PatchProxy.proxy(new Object[]{valueJSON, stockMissCodes, stockMissMarkets}, this, changeQuickRedirect, false, 32264, new Class[]{JSONArray.class, List.class, List.class}, Void.TYPE).isSupported) {
                return;
            }
            List<String> stockCodes = new ArrayList<>();
            int stockSize = valueJSON.length();
            for (int i = 0; i < stockSize; i++) {
                JSONArray stockData = valueJSON.optJSONArray(i);
                String stockCode = stockData.optString(0);
                stockCodes.add(stockCode);
            }
            for (int i = 0; i < requestCodes.size(); i++) {
                String requestCode = requestCodes.get(i);
                String marketName = requestMarkets.get(i);
                boolean codeFound = false;
                for (int j = 0; j < stockCodes.size(); j++) {
                    String stockCode = stockCodes.get(j);
                    if (isSameStock(stockCode, requestCode, marketName)) {
                        codeFound = true;
                        break;
                    }
                }
                if (!codeFound) {
                    stockMissCodes.add(requestCode);
                    stockMissMarkets.add(marketName);
                }
            }
        }

        /**
         * 从问财请求结果中解析并填充数据模型
         *
         * @param response 请求返回的 JSONObject，包含问财的 code 列表、code 值、表头字段等信息
         * @return map 问财列头与对应的时间戳
         */
        private Map<WencaiHead, String> parseWencaiData2(@NonNull JSONObject response) {
            // Resets the model before anything else, so an answer with absent or empty codevalue
            // leaves the model empty and makes getStockCodes return an empty list.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 32261, new Class[]{JSONObject.class}, Map.class);
            if (proxy.isSupported) {
                return (Map<WencaiHead, String>) proxy.result;
            }
            dataModel.reset();
            Log.verbose(TAG, " parseWencaiData:  " + response.toString());
            Map<WencaiHead, String> result = null;
            JSONArray codeFields = response.optJSONArray(CODE_VALUE_FIELD);
            if (codeFields != null) {
                Log.verbose(TAG, " receive stock count:  " + codeFields.length());

                // An empty row array returns a null map and leaves valueOrderNames and resultHeads
                // from the previous answer.
                if (codeFields.length() <= 0) {
                    return null;
                }
                JSONArray keyOrder = response.optJSONArray(VALUE_ORDER_FIELD);
                JSONArray keyIndex = response.optJSONArray(KEY_INDEX_FIELD);
                JSONArray timeStampArray = response.optJSONArray(TIMESTAMP_FIELD);

                List<String> itemHeaderNames = new ArrayList<>();
                if (keyOrder != null) {
                    for (int i = 0; i < keyOrder.length(); ++i) {
                        itemHeaderNames.add(keyOrder.optString(i));
                    }
                }
                // Replaced only when rows exist; getHeaderNames reads this list.
                WencaiHeadDataManager.this.valueOrderNames = itemHeaderNames;
                // Heads and timestamps are resolved before the rows are filled; both read the same
                // answer but neither depends on the other's result.
                result = parseHeadTimestamps(keyOrder, keyIndex, timeStampArray);

                Log.verbose(TAG, " parseWencaiData() valueJSON：" + codeFields);
                fillModelRows(response, codeFields);
            }
            return result;
        }

        /**
         * 将问财请求结果对应的问财列头 及其时间戳信息保存起来
         *
         * @return 问财列头 及其时间戳信息
         */
        private Map<WencaiHead, String> parseHeadTimestamps(JSONArray valuesOrdered, JSONArray indexJSON, JSONArray timeStampArray) {
            // For each data column i, reads the head name at valueorder[i] and keyindex[i - 1],
            // and finds current plan heads with the same chunk and chunk index. For example,
            // valueorder ["code","pe"], keyindex [2] and timestamp ["t"] match a plan head with
            // chunk "pe" and index 2. Every match is added to resultHeads in column order, but
            // enters the returned map only with a non-empty timestamp.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{valuesOrdered, indexJSON, timeStampArray}, this, changeQuickRedirect, false, 32266, new Class[]{JSONArray.class, JSONArray.class, JSONArray.class}, Map.class);
            if (proxy.isSupported) {
                return (Map) proxy.result;
            }
            if (valuesOrdered == null) {
                return null;
            }
            int length = valuesOrdered.length();
            List<BaseHead> heads = RepositoryInstanceHolder.INSTANCE.getCurrentPlanHeads();
            Map headMap = new HashMap<WencaiHead, String>();
            // Clearing and refilling happen under the list's monitor so they act as one step for
            // code locking the same list.
            synchronized (resultHeads) {
                resultHeads.clear();
                for (int i = 1; i < length; ++i) {
                    // 1.查询这一列对应的列头字段信息
                    String head = valuesOrdered.optString(i);
                    // A missing keyindex entry reads as 0, so such a column can only match a plan
                    // head whose chunk index is 0.
                    int foundIndex = indexJSON.optInt(i - 1);
                    // 2.查询该列头 对应的 时间戳
                    String timeStamp = timeStampArray == null ? null : timeStampArray.optString(i - 1);
                    for (BaseHead baseHead : heads) {
                        if (baseHead instanceof WencaiHead && TextUtils.equals(((WencaiHead) baseHead).getChunk(), head) && ((WencaiHead) baseHead).getChunkIndex() == foundIndex) {
                            if (!TextUtils.isEmpty(timeStamp)) {
                                //找到了该head数据对应的时间戳，装载 Map
                                WencaiHead wencaiHeadBean = new WencaiHead();
                                wencaiHeadBean.setChunk(head);
                                wencaiHeadBean.setChunkIndex(foundIndex);
                                headMap.put(wencaiHeadBean, timeStamp);
                            }
                            //找到了该head数据对应的headbean , 保存起来
                            resultHeads.add(baseHead);
                        }
                    }
                }
            }
            return headMap;
        }

        /**
         * 按列的数据类型与单位格式化数值
         *
         * @param arrayValue         原始值
         * @param unitNameArray      各列的单位
         * @param valueTypeNameArray 各列的数据类型，首项对应代码列
         * @param fieldIndex         数据列的索引
         * @return 格式化后的值
         */
        private String formatValue(String arrayValue, JSONArray unitNameArray, JSONArray valueTypeNameArray, int fieldIndex) {
            // Returns "" for null. Strings of exactly "-" become "--". Numeric values of LONG or
            // DOUBLE columns are reformatted, and anything else is returned as received. Exponent
            // strings are expanded only for DOUBLE columns, before the numeric check.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{arrayValue, unitNameArray, valueTypeNameArray, fieldIndex}, this, changeQuickRedirect, false, 32265, new Class[]{String.class, JSONArray.class, JSONArray.class, Integer.TYPE}, String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            if (arrayValue == null) {
                return "";
            }
            String typeName = "";
            // 如果包含指数标记
            if (arrayValue.contains(EXPONENT_MARKER)) {
                // 如果数据类型名称数组不为空且索引小于数组长度
                if (valueTypeNameArray != null && (fieldIndex + 1) < valueTypeNameArray.length()) {
                    // 获取指定索引的数据类型名称
                    typeName = valueTypeNameArray.optString(fieldIndex + 1);
                }

                // 如果数据类型名称为 DOUBLE_TYPE
                if (TextUtils.equals(typeName, DOUBLE_TYPE)) {
                    // 使用 BigDecimal 将字符串转换为精确数值表示
                    arrayValue = new BigDecimal(arrayValue).toPlainString();
                }
            }
            // 如果字符串值等于短划线
            if (arrayValue.equals(DASH_PLACEHOLDER)) {
                // 将字符串值替换为短划线的字符串表示
                arrayValue = "--";
            } else if (StringUtils.isNumeric(arrayValue)) {
                // The type is read again here because typeName was only set when the value
                // contained an exponent marker.
                if (valueTypeNameArray != null && (fieldIndex + 1) < valueTypeNameArray.length()) {
                    typeName = valueTypeNameArray.optString(fieldIndex + 1);
                }
                if (TextUtils.equals(typeName, LONG_TYPE) || TextUtils.equals(typeName, DOUBLE_TYPE)) {
                    double doubleValue = Double.parseDouble(arrayValue);
                    String unitName = "";
                    if (unitNameArray != null && fieldIndex < unitNameArray.length()) {
                        unitName = unitNameArray.optString(fieldIndex);
                    }
                    // Large values are formatted from the original string; smaller ones use fixed
                    // patterns, for example DOUBLE "3.14159" gives "3.14" and LONG "12.7" gives
                    // "13".
                    if (isLargeValue(doubleValue, unitName)) {
                        arrayValue = StringUtils.formatNumberWithUnit(arrayValue);
                    } else {
                        if (TextUtils.equals(typeName, DOUBLE_TYPE)) {
                            arrayValue = new DecimalFormat("0.00").format(doubleValue);
                        } else {
                            arrayValue = new DecimalFormat("0").format(doubleValue);
                        }
                    }

                    // The percent sign is added after any formatting, so DOUBLE "12.3" with unit
                    // "%" becomes "12.30%".
                    if (TextUtils.equals(unitName, PERCENT_SUFFIX)) {
                        arrayValue = arrayValue + "%";
                    }
                }
            }

            return arrayValue;
        }

        /**
         * 匹配索引，根据提供的股票代码列表，
         * 在问财数据模型中查找对应的股票数据索引，并返回索引列表。
         *
         * @param length     股票数据的长度
         * @param valueJSON  问财数据模型中的值JSON对象
         * @param needSortId 是否需要排序
         * @return 返回索引列表，如果找不到匹配的股票数据，则对应的索引为-1
         */
        public List<Integer> matchIndexes(int length, JSONArray valueJSON, boolean needSortId) {
            // For sorted requests it returns an empty list. Otherwise it returns one entry per
            // requested stock: the position of the first answer row among the first length rows
            // that matches the stock and its market, or -1. For example, requests [A,B,C] against
            // rows [C,A] give [1,-1,0].
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{length, valueJSON, needSortId ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 32267, new Class[]{Integer.TYPE, JSONArray.class, Boolean.TYPE}, List.class);
            if (proxy.isSupported) {
                return (List) proxy.result;
            }
            // 用于存储索引的列表
            List<Integer> indexes = new ArrayList<>();
            // 用于存储股票代码的字符串列表
            List<String> stockCodes = new ArrayList<>();
            // 如果需要排序，则直接返回空的索引列表
            if (needSortId) {
                return indexes;
            }
            // 将股票代码添加到stockCodes列表中
            for (int i = 0; i < length; i++) {
                stockCodes.add(valueJSON.optJSONArray(i).optString(0));
            }
            // 遍历requestCodes列表，查找对应的股票代码在stockCodes中的索引
            for (int i = 0; i < requestCodes.size(); i++) {
                String requestCode = requestCodes.get(i);
                String marketName = requestMarkets.get(i);
                boolean found = false;
                for (int j = 0; j < stockCodes.size(); j++) {
                    String stockCode = stockCodes.get(j);
                    if (isSameStock(stockCode, requestCode, marketName)) {
                        // 将索引添加到indexes列表中
                        indexes.add(j);
                        found = true;
                        break;
                    }
                }
                // 如果没有找到匹配的股票代码，则将-1添加到indexes列表中
                if (!found) {
                    indexes.add(-1);
                }
            }
            // 返回索引列表
            return indexes;
        }
    }

    /**
     * 前4位为市场，其后为股票代码
     */
    @NonNull
    private EQBasicStockInfo toStockInfo(@NonNull String codeField) {
        // Splits a 4-character market prefix from the code and maps the prefix through
        // AiInvestRelation.getMarketId. Exactly 4 characters give an empty code; shorter input
        // leaves both fields unset.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{codeField}, this, changeQuickRedirect, false, 32245, new Class[]{String.class}, EQBasicStockInfo.class);
        if (proxy.isSupported) {
            return (EQBasicStockInfo) proxy.result;
        }
        EQBasicStockInfo stockInfo = new EQBasicStockInfo();
        if (codeField.length() >= 4) {
            stockInfo.mStockCode = codeField.substring(4);
            stockInfo.mMarket = AiInvestRelation.getMarketId(codeField.substring(0, 4));
        }
        return stockInfo;
    }

    /**
     * Requests the whole list as one page starting at row 0; codes must not be null because its
     * size is read before any check.
     */
    public void sendRequest(List<WencaiHead> wencaiHeads, List<String> codes, int sortId, int sortOrder, List<String> markets) {
        if (PatchProxy.proxy(new Object[]{wencaiHeads, codes, new Integer(sortId), new Integer(sortOrder), markets}, this, changeQuickRedirect, false, 32234, new Class[]{List.class, List.class, Integer.TYPE, Integer.TYPE, List.class}, Void.TYPE).isSupported) {
            return;
        }
        sendRequestPage(wencaiHeads, codes, sortId, sortOrder, markets, 0, codes.size());
    }

    /**
     * Builds and sends one page of the query: startRom is sent as sortbegin and num as sortcount.
     * headList and marketList must not be null, since their sizes are read unchecked; empty heads
     * or stocks, or stock and market lists of different lengths, return without sending or storing
     * anything.
     */
    public void sendRequestPage(List<WencaiHead> headList, List<String> stockList, int sortId, int sortOrder, List<String> marketList, int startRom, int num) {
        if (PatchProxy.proxy(new Object[]{headList, stockList, new Integer(sortId), new Integer(sortOrder), marketList, new Integer(startRom), new Integer(num)}, this, changeQuickRedirect, false, 32235, new Class[]{List.class, List.class, Integer.TYPE, Integer.TYPE, List.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // 校验所有必需的参数
        if (stockList == null || stockList.size() == 0 || headList.size() == 0) {
            Log.verbose(TAG, " sendWencaiRequest nohead or no stock  ");
            return;
        }
        // 校验股票列表与市场列表的长度是否一致
        if (stockList.size() != marketList.size()) {
            Log.verbose(TAG, "(stock size == market size) == false");
            return;
        }
        // 请求参数
        final JSONObject requestParams = new JSONObject();
        // 请求keyindex
        final JSONArray keyIndex = new JSONArray();
        // 请求查询key的数组
        final JSONArray queryKeysArray = new JSONArray();
        // 请求时间戳的数组
        final JSONArray timeStampArray = new JSONArray();
        // 请求股票代码的数组
        final JSONArray stocksArray = new JSONArray();
        // 包含querykeys的arraylist
        final List<String> queryKeys = new ArrayList<>();
        // keyindex, querykey and timestamp are filled in the same head order, so the server and
        // parseHeadTimestamps can pair them by index.
        for (WencaiHead wencaiHead : headList) {
            keyIndex.put(wencaiHead.getChunkIndex());
            queryKeysArray.put(wencaiHead.getChunk());
            timeStampArray.put(wencaiHead.getTimeStamp());
            queryKeys.add(wencaiHead.getChunk());
        }
        for (String stock : stockList) {
            stocksArray.put(stock);
        }
        try {
            requestParams.put(KEY_INDEX_FIELD, keyIndex);
            requestParams.put(QUERY_KEY_FIELD, queryKeysArray);
            requestParams.put(CODE_LIST_FIELD, stocksArray);
            requestParams.put(TIMESTAMP_FIELD, timeStampArray);
            // sortId -1 means no sort: the sort fields are omitted, and the receiver is told the
            // request is unsorted so rows follow request order.
            if (sortId != -1) {
                requestParams.put(SORT_ID_FIELD, sortId);
                requestParams.put(SORT_ORDER_FIELD, sortOrder);
            }
            requestParams.put("sortcount", num);
            requestParams.put("sortbegin", startRom);


            // Markets are joined with a trailing comma after each one. Null entries are skipped,
            // so the string can hold fewer entries than codelist, and "73" is written as "177".
            StringBuffer marketString = new StringBuffer();
            // 更新 market 字段
            for (String market : marketList) {
                if (TextUtils.equals(market, "73")) {
                    marketString.append("177");
                    marketString.append(",");
                } else if (market != null) {
                    // 其他的情况写数字, 空值跳过
                    marketString.append(market);
                    marketString.append(",");
                }
            }
            requestParams.put(MARKET_FIELD, marketString);
            requestParams.put(NEED_MARKET_FIELD, DEFAULT_FLAG);
            requestParams.put(NEW_MARKET_FIELD, DEFAULT_FLAG);
            // The request text is newline-separated key=value lines: Host, Url holding the JSON,
            // flag, and the trace header added below.
            StringBuilder headerSb = new StringBuilder();
            headerSb.append("Host=" + "hvwencai");
            headerSb.append("\n");
            headerSb.append("Url=" + requestParams.toString());
            headerSb.append("\n");
            headerSb.append("flag=post");
            Log.verbose(TAG, " requestTextParams: " + requestParams.toString());

            WencaiDataNetWork work = new WencaiDataNetWork();
            work.withSortRequest(sortId != -1).withRequestCodes(stockList).withMarkets(marketList).withHeadNames(queryKeys);
            // 记录最后一次请求的头和股票,用于重发
            this.lastHeadList = headList;
            this.lastStockList = stockList;
            this.lastSortId = sortId;
            this.lastSortOrder = sortOrder;
            this.lastMarketList = marketList;
            // The trace must be prepared before its TCP header is read into the request text.
            work.traceRequestPrepare();
            headerSb.append("\n");
            headerSb.append("extensionHeader=");
            headerSb.append(work.getTcpTraceHeader());
            HXLog.selfcodeLogger().i(TAG, "sendWencaiRequest requestText " + headerSb.toString());
            this.lastStartRow = startRom;
            // The queue id of work is passed with the request so the answer can be delivered to
            // that receiver's receive.
            MiddlewareProxy.sendRequest(2164, 1101, QueueManagement.getInstanceId(work), headerSb.toString(), true, false);
        } catch (JSONException e) {
            // A JSON failure only prints the trace; nothing is sent and the stored last request
            // keeps its earlier values.
            e.printStackTrace();
        }
    }
}
