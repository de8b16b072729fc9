/*
 * Searches stocks by keyword, either through a configurable HTTP search service or a local SQL
 * stock table, and reports results to a listener; it also serves recent-stock and search-log
 * queries. A public search call is moved to a thread pool, where dispatchSearch picks the history,
 * remote or local path, and a remote search that returns false falls back to the local table.
 * Staleness is judged by asking the requester for its current request id and search string and
 * comparing them with the values captured when the search began. The singleton holds volatile mode
 * flags set by callers, plus the search-log listener and request controller that querySearchLog
 * installs and release clears. Every method first consults the PatchProxy guard and returns the
 * guard's result when it reports support.
 */
package com.evtanix.android.component.market.net;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.evtanix.android.HXNetworkManager;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.databasemodule.model.QueryTableBean;
import com.evtanix.exception.handler.ExceptionHandler;
import com.evtanix.ifind.market.detail.manager.EQSwitchFrameId;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.request.ctrl.RequestCtrl;
import com.evtanix.request.model.SQLRequestModel;
import com.evtanix.util.HttpTools;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StockSearcher {
    /**
     * Passed to every PatchProxy guard in this class; when a guard reports isSupported, the method
     * returns the guard's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String DEFAULT_ORDER = "frequency DESC , market_order  ASC ,code ASC";
    private static final int HTTP_OK_CODE = 200;
    private static final int READ_TIMEOUT = 3000;
    private static final String STOCK_LIST_TABLE = "hx_stocklist";
    private static final String TAG = "StockSearcher";
    private static final String UTF8_CHARSET = "UTF-8";
    private static final int CONNECT_TIMEOUT = 3000;
    /**
     * Eagerly built sole instance; the constructor is private, so getInstance is the only way in
     * and all callers share the mode flags and the log listener below.
     */
    private static final StockSearcher INSTANCE = new StockSearcher();
    /**
     * When true, history results are built by cursorToBasicList, which reads columns by position,
     * instead of cursorToStockInfoList, which reads them by name.
     */
    private volatile boolean needParseDbCursor = false;
    /**
     * When true, queryLocalStocks excludes the markets listed in EQSwitchFrameId.MARKET_CODES_G
     * from every local query.
     */
    private volatile boolean reportCenterMode = false;
    /**
     * Whether a search may go to the server when the network is up; off, every search reads the
     * local stock table only.
     */
    private volatile boolean networkSearch = true;
    /**
     * Set by querySearchLog and cleared by release; notifySearchLog reads it when the posted
     * callback runs, so a listener replaced or released before then gets nothing.
     */
    private IOnSearchLogFinishedListener logListener;
    /**
     * Created lazily by the first querySearchLog; later calls stop its running request before
     * starting a new one.
     */
    private RequestCtrl requestCtrl;

    /**
     * Receives search-log rows on the main thread, tagged with the string id that was given to
     * querySearchLog.
     */
    public interface IOnSearchLogFinishedListener {
        void onGetSearchLogList(String requestId, List<EQBasicStockInfo> stockList);
    }

    /**
     * Receives search results on the pool thread that did the search; isHistory is true only for
     * recent-stock results, which pass a null search string.
     */
    public interface IRequestStockSearchListener {
        boolean requestStockSearchFilter(CharSequence searchStr);

        void requestStockSearchFinished(int requestId, List<EQBasicStockInfo> stockList, CharSequence searchStr, boolean isHistory);
    }

    /**
     * Supplies the caller's current request id and search string; results whose captured id or
     * string no longer match are dropped.
     */
    public interface IStockSearchRequester {
        int getStockSearchRequestId();

        String getStockSearchStr();
    }

    private StockSearcher() {
    }

    public static StockSearcher getInstance() {
        return INSTANCE;
    }

    /**
     * Runs on the main looper; the listener field is read here rather than captured, so a
     * release() between posting and delivery suppresses the callback.
     */
    private void notifySearchLog(String requestId, ArrayList stockList) {
        if (PatchProxy.proxy(new Object[]{requestId, stockList}, this, changeQuickRedirect, false, 26702, new Class[]{String.class, ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        IOnSearchLogFinishedListener listener = this.logListener;
        if (listener != null) {
            listener.onGetSearchLogList(requestId, stockList);
        }
    }

    /**
     * Only Cursor data is handled; other result objects and the code are ignored. Rows are
     * converted on the callback's thread, and only the finished list crosses to the main thread.
     */
    private void onSearchLogResult(final String requestId, Object data, int code) {
        if (PatchProxy.proxy(new Object[]{requestId, data, new Integer(code)}, this, changeQuickRedirect, false, 26701, new Class[]{String.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (data instanceof Cursor) {
            final ArrayList stockList = cursorToStockInfoList((Cursor) data);
            new Handler(Looper.getMainLooper()).post(() -> notifySearchLog(requestId, stockList));
        }
    }

    /**
     * Entry used from the pool task in parseAndSave; it funnels into the synchronized
     * cacheStockInfos.
     */
    private void saveStockInfos(ArrayList stockList, boolean multiThread) {
        if (PatchProxy.proxy(new Object[]{stockList, new Byte(multiThread ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 26700, new Class[]{ArrayList.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        cacheStockInfos(stockList, multiThread);
    }

    /**
     * Loads up to ten recent rows and reports them as history. If the request id is no longer
     * current, no query runs but the listener is still notified with the conversion of a null
     * cursor. Returns true only when a cursor was obtained, and closes it after the listener has
     * been called.
     */
    private boolean loadRecentStocks(int requestId, IRequestStockSearchListener listener, IStockSearchRequester requester) {
        boolean found;
        Object[] args = {new Integer(requestId), listener, requester};
        PatchProxyResult proxy = PatchProxy.proxy(args, this, changeQuickRedirect, false, 26689, new Class[]{Integer.TYPE, IRequestStockSearchListener.class, IStockSearchRequester.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        Cursor cursor = null;
        if (requestId == requester.getStockSearchRequestId()) {
            cursor = MiddlewareProxy.queryRecentRows(10);
        }
        // Picks the converter by the needParseDbCursor flag; both read the same cursor.
        if (this.needParseDbCursor) {
            listener.requestStockSearchFinished(requestId, cursorToBasicList(cursor), null, true);
        } else {
            listener.requestStockSearchFinished(requestId, cursorToStockInfoList(cursor), null, true);
        }
        if (cursor != null) {
            found = true;
            cursor.close();
        } else {
            found = false;
        }
        return found;
    }

    /**
     * Runs a local table query and notifies a non-null listener even with an empty list, which
     * happens when the id is stale, the requester is null or the keyword fits no query branch. An
     * empty or null keyword returns false without notifying. Returns true whenever a cursor came
     * back, including one with zero rows.
     */
    private boolean searchLocal(CharSequence searchStr, int requestId, IRequestStockSearchListener listener, IStockSearchRequester requester) {
        Object[] args = {searchStr, new Integer(requestId), listener, requester};
        PatchProxyResult proxy = PatchProxy.proxy(args, this, changeQuickRedirect, false, 26684, new Class[]{CharSequence.class, Integer.TYPE, IRequestStockSearchListener.class, IStockSearchRequester.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean found = false;
        Cursor cursor = null;
        if (searchStr == null || searchStr.length() == 0) {
            return false;
        }
        if (requester != null && requestId == requester.getStockSearchRequestId()) {
            cursor = queryLocalStocks(searchStr);
        }
        if (listener != null) {
            listener.requestStockSearchFinished(requestId, cursorToStockInfos(cursor), searchStr, false);
        }
        if (cursor != null) {
            found = true;
            cursor.close();
        }
        return found;
    }

    /**
     * Looks a code up on the search service and, with saveDb set, merges the rows whose code
     * contains it into local storage. Returns true once a non-blank body has been handed to
     * parseAndSave, whatever it held; a non-200, non -2 response, an empty body or any exception
     * gives false.
     */
    private boolean fetchStockByCode(CharSequence stockCode, boolean saveDb) {
        Object[] args = {stockCode, new Byte(saveDb ? (byte) 1 : (byte) 0)};
        PatchProxyResult proxy = PatchProxy.proxy(args, this, changeQuickRedirect, false, 26683, new Class[]{CharSequence.class, Boolean.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // URL encoding leaves plain letters and digits unchanged, so a code like 600000 goes into
        // the URL as is; the encoded form is also what parseAndSave matches row codes against.
        String encodedCode = stockCode.toString();
        try {
            encodedCode = URLEncoder.encode(stockCode.toString(), "GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The configured server entry is a format template whose %s receives the encoded code.
        String url = String.format(AppProvider.instance.getServer("new_search_net"), encodedCode);
        Log.info(TAG, "StockSearcher url is " + url);
        try {
            HttpTools.ResponseBytesMessage bytesMessage = HttpTools.getBytesMessage(url.trim(), null, true, 3000, 3000);
            if (bytesMessage != null) {
                Log.info(TAG, "StockSearcher requestStockSearchString msg.code=" + bytesMessage.responseCode);
                int responseCode = bytesMessage.responseCode;
                if (responseCode == 200 || responseCode == -2) {
                    byte[] bytes = bytesMessage.contentBytes;
                    if (bytes != null) {
                        String content = "";
                        // The body is decoded by the charset the response reports: GBK as is,
                        // UTF-8 after reporting the header, and any other or missing charset
                        // reported and then read as GBK.
                        if ("gbk".equalsIgnoreCase(bytesMessage.charset)) {
                            content = new String(bytes, "GBK");
                        } else if ("utf-8".equalsIgnoreCase(bytesMessage.charset)) {
                            ExceptionHandler.reportErrorMessage("Search_headCoding = " + bytesMessage.charset);
                            content = new String(bytes, "UTF-8");
                        } else {
                            ExceptionHandler.reportErrorMessage("Search_headCoding = " + bytesMessage.charset);
                            content = new String(bytes, "GBK");
                        }
                        if (!"".equals(content.trim())) {
                            // multiThread is passed as true here; the returned list is not used,
                            // only the save it schedules.
                            parseAndSave(content, true, saveDb, encodedCode);
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Queries the search service and reports parsed results, returning true only when the listener
     * was notified. The response is dropped and false returned when the request id or the
     * requester's search string changed during the call, when the code is neither 200 nor -2, or
     * when the body is empty; dispatchSearch then falls back to searchLocal.
     */
    private boolean searchRemote(CharSequence searchStr, int requestId, IRequestStockSearchListener listener, IStockSearchRequester requester, boolean multiThread, String stockRequestUrl) {
        Object[] args = {searchStr, new Integer(requestId), listener, requester, new Byte(multiThread ? (byte) 1 : (byte) 0), stockRequestUrl};
        PatchProxyResult proxy = PatchProxy.proxy(args, this, changeQuickRedirect, false, 26682, new Class[]{CharSequence.class, Integer.TYPE, IRequestStockSearchListener.class, IStockSearchRequester.class, Boolean.TYPE, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        String encodedStr = searchStr.toString();
        try {
            // UTF-8 here, unlike the GBK used by fetchStockByCode; on an encoding failure the raw
            // string is used.
            encodedStr = URLEncoder.encode(searchStr.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // A caller-supplied template overrides the configured service; either form needs one %s
        // for the keyword.
        if (TextUtils.isEmpty(stockRequestUrl)) {
            stockRequestUrl = AppProvider.instance.getServer("new_search_net");
        }
        String url = String.format(stockRequestUrl, encodedStr);
        Log.info(TAG, "StockSearcher url is " + url);
        try {
            HttpTools.ResponseBytesMessage bytesMessage = HttpTools.getBytesMessage(url.trim(), null, true, 3000, 3000);
            // First staleness check: a newer request id means the caller moved on while the
            // request was in flight.
            if (bytesMessage != null && requestId == requester.getStockSearchRequestId()) {
                Log.info(TAG, "StockSearcher requestStockSearchString msg.code=" + bytesMessage.responseCode);
                int responseCode = bytesMessage.responseCode;
                if (responseCode != 200 && responseCode != -2) {
                    return false;
                }
                byte[] bytes = bytesMessage.contentBytes;
                // Second check: the text must still equal the requester's current string, so a
                // changed text under the same id also discards the response.
                if (bytes != null && searchStr.equals(requester.getStockSearchStr())) {
                    String content = "";
                    if ("gbk".equalsIgnoreCase(bytesMessage.charset)) {
                        content = new String(bytes, "GBK");
                    } else if ("utf-8".equalsIgnoreCase(bytesMessage.charset)) {
                        ExceptionHandler.reportErrorMessage("Search_headCoding = " + bytesMessage.charset);
                        content = new String(bytes, "UTF-8");
                    } else {
                        ExceptionHandler.reportErrorMessage("Search_headCoding = " + bytesMessage.charset);
                        content = new String(bytes, "GBK");
                    }
                    if (!"".equals(content.trim())) {
                        // parseData only parses; nothing is saved from an ordinary search.
                        List<EQBasicStockInfo> stockList = parseData(content, multiThread);
                        listener.requestStockSearchFinished(requestId, stockList, searchStr, false);
                        return true;
                    }
                }
            }
            // Reached for null responses and for stale or empty bodies; logs the current and the
            // captured ids.
            Log.info(TAG, "StockSearcher 包丢弃或者异常mReqPackageId=" + requester.getStockSearchRequestId() + ",reqPackageId" + requestId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Synchronized so concurrent pool tasks merge one list at a time; each entry goes through
     * MiddlewareProxy.judgeAndMergeStockInfo, iterating over a copy rather than the caller's list.
     */
    private synchronized void cacheStockInfos(List<EQBasicStockInfo> stockList, boolean multiThread) {
        if (PatchProxy.proxy(new Object[]{stockList, new Byte(multiThread ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 26692, new Class[]{List.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ArrayList<EQBasicStockInfo> arrayList = new ArrayList<>(stockList);
        for (EQBasicStockInfo stockInfo : arrayList) {
            MiddlewareProxy.judgeAndMergeStockInfo(stockInfo, multiThread);
        }
        arrayList.clear();
    }

    /**
     * Fetches with saving on; the success flag is ignored.
     */
    private void saveSearchHistory(CharSequence stockCode) {
        if (PatchProxy.proxy(new Object[]{stockCode}, this, changeQuickRedirect, false, 26699, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        fetchStockByCode(stockCode, true);
    }

    /**
     * Chooses the path on the pool thread: history ignores searchStr; otherwise the remote service
     * is tried only when networkSearch is on and the network is connected, with the local table as
     * fallback whenever it returns false. A stale remote result therefore leads to a local search
     * that, seeing the same stale id, notifies with an empty list.
     */
    private void dispatchSearch(boolean searchHistory, int requestId, IRequestStockSearchListener listener, IStockSearchRequester requester, CharSequence searchStr, boolean multiThread, String stockRequestUrl) {
        Object[] args = {new Byte(searchHistory ? (byte) 1 : (byte) 0), new Integer(requestId), listener, requester, searchStr, new Byte(multiThread ? (byte) 1 : (byte) 0), stockRequestUrl};
        PatchProxyResult proxy = PatchProxy.proxy(args, this, changeQuickRedirect, false, 26703, new Class[]{Boolean.TYPE, Integer.TYPE, IRequestStockSearchListener.class, IStockSearchRequester.class, CharSequence.class, Boolean.TYPE, String.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        if (searchHistory) {
            loadRecentStocks(requestId, listener, requester);
        } else if (networkSearch && HXNetworkManager.isNetworkConnected()) {
            if (!searchRemote(searchStr, requestId, listener, requester, multiThread, stockRequestUrl)) {
                searchLocal(searchStr, requestId, listener, requester);
            }
        } else {
            searchLocal(searchStr, requestId, listener, requester);
        }
    }

    /**
     * Converts by column name into a new list; a null cursor gives an empty list. Rows are kept
     * only when the cursor has at least seven columns, which the twelve-column projections in
     * queryLocalStocks satisfy; a missing named column leaves that field null. The cursor is not
     * closed here.
     */
    private ArrayList<EQBasicStockInfo> cursorToStockInfos(Cursor cursor) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cursor}, this, changeQuickRedirect, false, 26687, new Class[]{Cursor.class}, ArrayList.class);
        if (proxy.isSupported) {
            return (ArrayList) proxy.result;
        }
        ArrayList<EQBasicStockInfo> arrayList = new ArrayList<>();
        if (cursor == null) {
            return arrayList;
        }
        int count = cursor.getCount();
        for (int i = 0; i < count; i++) {
            if (cursor.moveToPosition(i) && cursor.getColumnCount() >= 7) {
                int codeIndex = cursor.getColumnIndex("code");
                String code = codeIndex != -1 ? cursor.getString(codeIndex) : null;
                int hexinCodeIndex = cursor.getColumnIndex("hexin_code");
                String hexinCode = hexinCodeIndex != -1 ? cursor.getString(hexinCodeIndex) : null;
                int nameIndex = cursor.getColumnIndex("name");
                String name = nameIndex != -1 ? cursor.getString(nameIndex) : null;
                int marketIndex = cursor.getColumnIndex("market");
                String market = marketIndex != -1 ? cursor.getString(marketIndex) : null;
                int templateIndex = cursor.getColumnIndex("stocktmpl");
                String template = templateIndex != -1 ? cursor.getString(templateIndex) : null;
                int templateExtIndex = cursor.getColumnIndex("stocktmpl2");
                String templateExt = templateExtIndex != -1 ? cursor.getString(templateExtIndex) : null;
                EQBasicStockInfo stockInfo = new EQBasicStockInfo(name, code, hexinCode, market);
                stockInfo.template = template;
                stockInfo.templateExt = templateExt;
                arrayList.add(stockInfo);
            }
        }
        return arrayList;
    }

    /**
     * Whole-string match: at least one character and every character a letter, so null or empty
     * gives false; isAlphanumeric and isDigits follow the same rule with their own classes.
     */
    private boolean isAlphabetic(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 26696, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (str != null) {
            return Pattern.compile("[a-zA-Z]+").matcher(str).matches();
        }
        return false;
    }

    private boolean isAlphanumeric(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 26695, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (str != null) {
            return Pattern.compile("[a-zA-Z0-9]+").matcher(str).matches();
        }
        return false;
    }

    /**
     * Checked first in queryLocalStocks, so keywords made only of digits never reach the later
     * branches.
     */
    private boolean isDigits(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 26694, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (str != null) {
            return Pattern.compile("[0-9]+").matcher(str).matches();
        }
        return false;
    }

    /**
     * Builds a LIMIT 50 SELECT on hx_stocklist from the uppercased keyword and returns the raw
     * cursor, or null when the keyword is empty or fits no branch. The first matching branch wins:
     * all digits, containing a dot, letters mixed with digits, letters only, containing a CJK
     * ideograph. The caller owns and closes the cursor. In the format strings %% yields a literal
     * %, so '%%%s%%' becomes a contains pattern and '%s%%' a prefix pattern.
     */
    private Cursor queryLocalStocks(CharSequence searchStr) {
        String sql;
        String marketList;
        String orderBy;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{searchStr}, this, changeQuickRedirect, false, 26686, new Class[]{CharSequence.class}, Cursor.class);
        Cursor cursor = null;
        if (proxy.isSupported) {
            return (Cursor) proxy.result;
        }
        if (searchStr == null || searchStr.length() == 0) {
            return null;
        }
        // Arrays.toString gives the form [a, b]; trimming the brackets and wrapping in parentheses
        // yields (a, b) for NOT IN. Outside report-center mode the list is empty, so no market is
        // named.
        if (this.reportCenterMode) {
            String arrays = Arrays.toString(EQSwitchFrameId.MARKET_CODES_G);
            marketList = arrays.substring(1, arrays.length() - 1);
        } else {
            marketList = "";
        }
        String excludedMarkets = "(" + marketList + ")";
        // single quotes are doubled so the keyword stays inside its SQL string literal
        String keyword = searchStr.toString().toUpperCase().replace("'", "''");
        if (isDigits(keyword)) {
            // This ordering only reaches the digit keywords of lengths other than 3 and 4; those
            // two queries carry their own ORDER BY.
            if (keyword.contains("0")) {
                orderBy = "frequency DESC , market_order  ASC ,code ASC";
            } else {
                orderBy = "frequency DESC, length(pinyin_key) ASC, length(code_key) ASC";
            }
            StringBuffer stringBuffer = new StringBuffer();
            // Three digits are also tried as a full code with 600 in front: 036 matches 600036
            // exactly, plus any code, hexin_code or name containing 036.
            if (keyword.length() == 3) {
                stringBuffer.append("600");
                stringBuffer.append(keyword);
                sql = String.format("SELECT * FROM %s WHERE market not in %s and (hexin_code = '%s' or hexin_code LIKE '%%%s%%' or code = '%s' or code LIKE '%%%s%%' or  name LIKE '%%%s%%') order by frequency DESC, market_order DESC", STOCK_LIST_TABLE, excludedMarkets, stringBuffer.toString(), keyword, stringBuffer.toString(), keyword, keyword);
            } else if (keyword.length() == 4) {
                // Four digits get 00 in front: 2594 also matches 002594 exactly, ordered by
                // frequency then code.
                stringBuffer.append("00");
                stringBuffer.append(keyword);
                sql = String.format("SELECT * FROM %s WHERE market not in %s and (hexin_code = '%s' or hexin_code LIKE '%%%s%%' or code = '%s' or CODE like  '%%%s%%' or name LIKE '%%%s%%') order by frequency DESC,CODE ASC", STOCK_LIST_TABLE, excludedMarkets, stringBuffer.toString(), keyword, stringBuffer.toString(), keyword, keyword);
            } else {
                sql = String.format("SELECT %s FROM %s WHERE market not in %s and (hexin_code LIKE '%%%s%%' or code LIKE '%%%s%%' or name LIKE '%%%s%%') ORDER BY %s", "_id, hexin_code,code, name, pinyin, market, pinyin_key, code_key, frequency, market_order, stocktmpl, stocktmpl2", STOCK_LIST_TABLE, excludedMarkets, keyword, keyword, keyword, orderBy);
            }
        } else if (keyword != null && keyword.contains(".")) {
            // Keys containing a dot are matched against hexin_code only.
            sql = String.format("SELECT %s FROM %s WHERE market not in %s and hexin_code LIKE '%%%s%%' ORDER BY %s", "_id, hexin_code,code, name, pinyin, market, pinyin_key, code_key, frequency, market_order, stocktmpl, stocktmpl2", STOCK_LIST_TABLE, excludedMarkets, keyword, "frequency DESC, length(pinyin_key) ASC, length(code_key) ASC");
        } else if (isAlphanumeric(keyword) && !isAlphabetic(keyword)) {
            // Letters mixed with digits, such as A50: contains on hexin_code and code, prefix on
            // pinyin.
            sql = String.format("SELECT %s FROM %s WHERE market not in %s and (hexin_code LIKE '%%%s%%' or pinyin LIKE '%s%%' or code LIKE '%%%s%%') ORDER BY %s", "_id, hexin_code,code, name, pinyin, market, pinyin_key, code_key, frequency, market_order, stocktmpl, stocktmpl2", STOCK_LIST_TABLE, excludedMarkets, keyword, keyword, keyword, "market_order DESC,length(pinyin) ASC, frequency DESC, pinyin ASC");
        } else if (isAlphabetic(keyword)) {
            // Letters only, such as PA: contains on hexin_code, prefix on name and pinyin,
            // shortest names first.
            sql = String.format("SELECT %s FROM %s WHERE market not in %s and (hexin_code LIKE '%%%s%%' or name LIKE '%s%%' or pinyin LIKE '%s%%') ORDER BY %s", "_id, hexin_code,code, name, pinyin, market, pinyin_key, code_key, frequency, market_order, stocktmpl, stocktmpl2", STOCK_LIST_TABLE, excludedMarkets, keyword, keyword, keyword, "length(name) ASC, frequency DESC, length(pinyin_key) ASC");
        } else if (containsChinese(keyword)) {
            // Any ideograph from the range in containsChinese is enough; the whole keyword is
            // matched as a name prefix.
            sql = String.format("SELECT %s FROM %s WHERE market not in %s and name LIKE '%s%%' ORDER BY %s", "_id, hexin_code,code, name, pinyin, market, pinyin_key, code_key, frequency, market_order, stocktmpl, stocktmpl2", STOCK_LIST_TABLE, excludedMarkets, keyword, "length(name) ASC, frequency DESC, length(pinyin_key) ASC");
        } else {
            // Anything else, such as punctuation-only input, runs no query, so callers receive an
            // empty list.
            sql = null;
        }
        if (sql != null) {
            cursor = MiddlewareProxy.rawQuery(sql + " LIMIT 50");
        }
        return cursor;
    }

    /**
     * Same named-column conversion as cursorToStockInfos but needs only four columns; serves
     * recent rows and search-log rows. A null cursor gives an empty list, and the cursor is not
     * closed here.
     */
    private ArrayList<EQBasicStockInfo> cursorToStockInfoList(Cursor cursor) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cursor}, this, changeQuickRedirect, false, 26688, new Class[]{Cursor.class}, ArrayList.class);
        if (proxy.isSupported) {
            return (ArrayList) proxy.result;
        }
        ArrayList<EQBasicStockInfo> arrayList = new ArrayList<>();
        if (cursor == null) {
            return arrayList;
        }
        int count = cursor.getCount();
        for (int i = 0; i < count; i++) {
            if (cursor.moveToPosition(i) && cursor.getColumnCount() >= 4) {
                int codeIndex = cursor.getColumnIndex("code");
                String code = codeIndex != -1 ? cursor.getString(codeIndex) : null;
                int hexinCodeIndex = cursor.getColumnIndex("hexin_code");
                String hexinCode = hexinCodeIndex != -1 ? cursor.getString(hexinCodeIndex) : null;
                int nameIndex = cursor.getColumnIndex("name");
                String name = nameIndex != -1 ? cursor.getString(nameIndex) : null;
                int marketIndex = cursor.getColumnIndex("market");
                String market = marketIndex != -1 ? cursor.getString(marketIndex) : null;
                int templateIndex = cursor.getColumnIndex("stocktmpl");
                String template = templateIndex != -1 ? cursor.getString(templateIndex) : null;
                int templateExtIndex = cursor.getColumnIndex("stocktmpl2");
                String templateExt = templateExtIndex != -1 ? cursor.getString(templateExtIndex) : null;
                EQBasicStockInfo stockInfo = new EQBasicStockInfo(name, code, hexinCode, String.valueOf(market));
                stockInfo.template = template;
                stockInfo.templateExt = templateExt;
                arrayList.add(stockInfo);
            }
            cursor.moveToNext();
        }
        return arrayList;
    }

    private boolean containsChinese(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 26697, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (str != null) {
            // Uses find, so one ideograph anywhere in the string is enough, unlike the
            // whole-string checks above.
            Matcher matcher = Pattern.compile("[一-龥]+").matcher(str);
            if (matcher.find()) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Returns null for a null cursor rather than an empty list, and reads from the cursor's
     * current position onward with moveToNext.
     */
    private List<EQBasicStockInfo> cursorToBasicList(Cursor cursor) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cursor}, this, changeQuickRedirect, false, 26693, new Class[]{Cursor.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        ArrayList arrayList = null;
        if (cursor != null) {
            arrayList = new ArrayList();
            // columns are read by position in the stock list projection
            while (cursor.moveToNext()) {
                EQBasicStockInfo stockInfo = new EQBasicStockInfo();
                // Relies on the column order of the stock list projection: position 1 is
                // hexin_code, 2 is code, 3 is name and 4 is pinyin. A cursor from a
                // different projection gives mismatched fields.
                stockInfo.mHexinCode = cursor.getString(1);
                stockInfo.mStockCode = cursor.getString(2);
                stockInfo.mStockName = cursor.getString(3);
                stockInfo.mStockPingY = cursor.getString(4);
                arrayList.add(stockInfo);
            }
        }
        return arrayList;
    }

    /**
     * Records one stock directly through MiddlewareProxy on the calling thread.
     */
    public void saveStockInfo(EQBasicStockInfo stockInfo) {
        if (PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 26681, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        MiddlewareProxy.recordStock(stockInfo);
    }

    /**
     * Convenience entry with the multi-threaded merge flag on and the configured service URL.
     */
    public void search(CharSequence searchStr, int requestId, IRequestStockSearchListener listener, IStockSearchRequester requester, boolean searchHistory) {
        if (PatchProxy.proxy(new Object[]{searchStr, new Integer(requestId), listener, requester, new Byte(searchHistory ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 26675, new Class[]{CharSequence.class, Integer.TYPE, IRequestStockSearchListener.class, IStockSearchRequester.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        searchAsync(searchStr, requestId, listener, requester, searchHistory, true, null);
    }

    public void setReportCenterMode(boolean isReportCenter) {
        this.reportCenterMode = isReportCenter;
    }

    public void setNeedParseDbCursor(boolean needParseDbCursor) {
        this.needParseDbCursor = needParseDbCursor;
    }

    /**
     * Like the two setters above, this takes effect for searches dispatched afterwards; the flags
     * are volatile so pool threads see the new value.
     */
    public void setNetworkSearch(boolean networkSearch) {
        this.networkSearch = networkSearch;
    }

    /**
     * Returns the raw cursor; the caller must close it, as queryRecentStocks does.
     */
    public Cursor queryRecentCursor(int num) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(num)}, this, changeQuickRedirect, false, 26677, new Class[]{Integer.TYPE}, Cursor.class);
        if (proxy.isSupported) {
            return (Cursor) proxy.result;
        }
        return MiddlewareProxy.queryRecentRows(num);
    }

    /**
     * Converts by column name and closes the cursor before returning; num is passed through as the
     * row count.
     */
    public List<EQBasicStockInfo> queryRecentStocks(int num) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(num)}, this, changeQuickRedirect, false, 26678, new Class[]{Integer.TYPE}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        Cursor cursor = queryRecentCursor(num);
        List<EQBasicStockInfo> stockList = cursorToStockInfoList(cursor);
        if (cursor != null) {
            cursor.close();
        }
        return stockList;
    }

    /**
     * Returns at once; dispatchSearch runs on HexinThreadPool, so listener callbacks arrive on a
     * pool thread and several searches may overlap, with the requester's id and string deciding
     * which results count. A null or empty stockRequestUrl uses the configured service.
     */
    public void searchAsync(final CharSequence searchStr, final int requestId, final IRequestStockSearchListener listener, final IStockSearchRequester requester, final boolean searchHistory, final boolean multiThread, String stockRequestUrl) {
        if (PatchProxy.proxy(new Object[]{searchStr, new Integer(requestId), listener, requester, new Byte(searchHistory ? (byte) 1 : (byte) 0), new Byte(multiThread ? (byte) 1 : (byte) 0), stockRequestUrl}, this, changeQuickRedirect, false, 26676, new Class[]{CharSequence.class, Integer.TYPE, IRequestStockSearchListener.class, IStockSearchRequester.class, Boolean.TYPE, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener.requestStockSearchFilter(searchStr)) {
            Log.info(TAG, "StockSearcher搜索内容被过滤");
        }
        final String requestUrl = stockRequestUrl;
        HexinThreadPool.getThreadPool().execute(() -> dispatchSearch(searchHistory, requestId, listener, requester, searchStr, multiThread, requestUrl));
    }

    /**
     * Stops any earlier log query, then reads hx_searchlog in hexin.db grouped by last_time,
     * newest first. num 0 means no limit, while num 5 sets LIMIT 5. The listener replaces any
     * previous one, and results reach it on the main thread through onSearchLogResult.
     */
    public void querySearchLog(String requestId, int num, IOnSearchLogFinishedListener listener) {
        if (PatchProxy.proxy(new Object[]{requestId, new Integer(num), listener}, this, changeQuickRedirect, false, 26679, new Class[]{String.class, Integer.TYPE, IOnSearchLogFinishedListener.class}, Void.TYPE).isSupported) {
            return;
        }
        RequestCtrl requestCtrl = this.requestCtrl;
        if (requestCtrl == null) {
            this.requestCtrl = new RequestCtrl();
        } else {
            requestCtrl.stopRequest();
        }
        SQLRequestModel sqlRequestModel = new SQLRequestModel();
        QueryTableBean queryTableBean = new QueryTableBean();
        queryTableBean.setTableName("hx_searchlog");
        queryTableBean.setColumns(new String[]{"code", "hexin_code", "name", "market", "last_time", "stocktmpl", "stocktmpl2"});
        queryTableBean.setGroupBy("last_time");
        queryTableBean.setOrderBy("last_time desc");
        if (num == 0) {
            queryTableBean.setLimit(null);
        } else {
            queryTableBean.setLimit(String.valueOf(num));
        }
        sqlRequestModel.setTableBean(queryTableBean);
        sqlRequestModel.setDbName("hexin.db");
        // Stored before the request starts, so it is in place whenever the result arrives.
        this.logListener = listener;
        this.requestCtrl.startRequest(requestId, sqlRequestModel, (id, data, code) -> onSearchLogResult(id, data, code), null);
    }

    /**
     * Only when connected: looks the code up on the service in the background and merges matching
     * rows locally; offline, nothing happens.
     */
    public void recordSearchHistory(final CharSequence searchStr) {
        if (PatchProxy.proxy(new Object[]{searchStr}, this, changeQuickRedirect, false, 26698, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        if (HXNetworkManager.isNetworkConnected()) {
            HexinThreadPool.getThreadPool().execute(() -> saveSearchHistory(searchStr));
        }
    }

    /**
     * Synchronous local search on the calling thread with no staleness check; closes the cursor
     * and returns an empty list when nothing could be queried.
     */
    public ArrayList<EQBasicStockInfo> queryStocks(CharSequence searchStr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{searchStr}, this, changeQuickRedirect, false, 26685, new Class[]{CharSequence.class}, ArrayList.class);
        if (proxy.isSupported) {
            return (ArrayList) proxy.result;
        }
        Cursor cursor = queryLocalStocks(searchStr);
        ArrayList<EQBasicStockInfo> stockList = cursorToStockInfos(cursor);
        if (cursor != null) {
            cursor.close();
        }
        return stockList;
    }

    /**
     * Stops a running log query and drops the listener; requestCtrl is kept, so a later
     * querySearchLog reuses it.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26680, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RequestCtrl requestCtrl = this.requestCtrl;
        if (requestCtrl != null) {
            requestCtrl.stopRequest();
        }
        this.logListener = null;
    }

    /**
     * Parse only, the same as parseAndSave with saving off.
     */
    public List<EQBasicStockInfo> parseData(String jsonStr, boolean multiThread) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jsonStr, new Byte(multiThread ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 26690, new Class[]{String.class, Boolean.TYPE}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        return parseAndSave(jsonStr, multiThread, false, null);
    }

    /**
     * Parses the body with HexinUtils.parseStockInfoList and returns the full list. When saving is
     * requested with a non-empty code, rows whose code contains it are merged on a pool thread; an
     * exact match stops the scan and keeps only itself. For code 0001, rows 000001 and 300010 both
     * match and are kept, while rows 000001 then 0001 end with just 0001.
     */
    public List<EQBasicStockInfo> parseAndSave(String jsonStr, boolean multiThread, boolean saveResult, String stockCode) {
        Object[] args = {jsonStr, new Byte(multiThread ? (byte) 1 : (byte) 0), new Byte(saveResult ? (byte) 1 : (byte) 0), stockCode};
        PatchProxyResult proxy = PatchProxy.proxy(args, this, changeQuickRedirect, false, 26691, new Class[]{String.class, Boolean.TYPE, Boolean.TYPE, String.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        Log.info(TAG, "StockSearcher parseData");
        final List<EQBasicStockInfo> parseStockInfoList = HexinUtils.parseStockInfoList(jsonStr);
        if (parseStockInfoList.size() > 0 && saveResult && !TextUtils.isEmpty(stockCode)) {
            final ArrayList matchedList = new ArrayList();
            for (EQBasicStockInfo stockInfo : parseStockInfoList) {
                if (stockInfo != null) {
                    String code = stockInfo.mStockCode;
                    if (code != null && code.contains(stockCode)) {
                        // an exact code match replaces all partial matches
                        if (stockInfo.mStockCode.equals(stockCode)) {
                            matchedList.clear();
                            matchedList.add(stockInfo);
                            break;
                        }
                        matchedList.add(stockInfo);
                    }
                }
            }
            // Captured in a final local for the lambda; the save may still be running after this
            // method has returned its list.
            final boolean saveMultiThread = multiThread;
            HexinThreadPool.getThreadPool().execute(() -> saveStockInfos(matchedList, saveMultiThread));
        }
        return parseStockInfoList;
    }
}
