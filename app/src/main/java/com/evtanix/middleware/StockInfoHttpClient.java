/*
 * Fills in incomplete stock identities (code, market id, name, Hexin code, templates) for a single
 * stock or for the parallel lists of a TitleLabelListStruct. Single lookups run on
 * HexinThreadPool, try a local MiddlewareProxy record first and otherwise query the search server
 * over HTTP. Results go to a main-thread Handler as TempStockInfo messages, which either go to
 * StockInfoCallBack or are written into the shared titleLabelList at their index. The batch path
 * (fetchStockInfoList) does one database lookup plus one POST for the Hexin codes still missing,
 * then notifies StockInfoListCallBack on GlobalHandler. Callbacks, searchUrl and titleLabelList
 * are instance fields read by worker threads and the handler, so set callbacks before starting a
 * request.
 */
package com.evtanix.middleware;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.ifind.dialog.HXProgressDialog;
import com.evtanix.ifind.market.MarketUtil;
import com.evtanix.ifind.market.detail.manager.StockInfoManager;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.data.TitleLabelListStruct;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.android.component.market.net.StockSearcher;
import com.evtanix.istrategy.control.PublicInterface;
import com.evtanix.net.okhttp.OkHttpUtils;
import com.evtanix.net.okhttp.builder.OkHttpRequestBuilder;
import com.evtanix.net.okhttp.builder.PostFormBuilder;
import com.evtanix.quotes.core.StockInfoUtils;
import com.evtanix.util.HttpTools;
import com.evtanix.util.Log;
import com.evtanix.util.gson.GsonUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class StockInfoHttpClient {
    /**
     * Read by PatchProxy.proxy at the top of each method that begins with that check; when the
     * returned result isSupported, the method returns at once (with proxy.result where it has a
     * return value) and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private StockInfoCallBack stockInfoCallBack;
    private StockInfoListCallBack stockInfoListCallBack;
    /**
     * Defaults to true; only queryStockInfo reads it, to decide whether msgShowDialog is posted
     * around its HTTP request.
     */
    private boolean showDialog = true;

    private static final String logTag = "StockInfoHttpClient";
    /**
     * Any other response code from HttpTools counts as a failed request.
     */
    private static final int httpStatusOk = 200;

    /**
     * Also used as the default when a response reports neither GBK nor UTF-8, including when its
     * charset is null.
     */
    private static final String gbkCharset = "GBK";
    private static final String utf8Charset = "UTF-8";
    /**
     * Passed as both timeout arguments of each HttpTools.getBytesMessage call in this class.
     */
    private static final int timeoutMillis = 3000;

    /**
     * The handler treats codes 1 to 3 the same way; they only record whether the result failed,
     * was parsed from the server, or is a fallback or database copy.
     */
    private static final int msgDataFailed = 1;
    private static final int msgDataParsed = 2;
    private static final int msgDataFallback = 3;
    /**
     * Codes 4 and 5 only toggle the global waiting dialog; code 6 marks the end of a
     * requestStockInfoList run.
     */
    private static final int msgShowDialog = 4;
    private static final int msgCancelDialog = 5;
    private static final int msgListReady = 6;

    /**
     * reset dismisses and clears it when it is non-null; the waiting dialog itself is shown
     * through PublicInterface.
     */
    private HXProgressDialog progressDialog; //等待框
    /**
     * A format template that receives the stock code or Hexin code as its sole argument;
     * requestStockInfo and requestStockInfoList set it before queryStockInfo formats it on the
     * worker thread.
     */
    private String searchUrl;


    /**
     * The no-argument Handler binds to the looper of the thread that constructs this client, so
     * worker threads hand results here and they are processed one at a time in send order.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 105488, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            switch (msg.what) {
                case msgShowDialog:
                    showWaitingDialog();
                    return;
                case msgCancelDialog:
                    cancelWaitingDialog();
                    return;
                case msgDataFailed:
                case msgDataParsed:
                case msgDataFallback:
                    Log.info(StockInfoHttpClient.logTag, "HANDLER_DATA_REVEIVE");
                    // A message with code 1 to 3 whose obj is not a TempStockInfo is ignored.
                    if (msg.obj instanceof TempStockInfo) {
                        TempStockInfo tempStockInfo = (TempStockInfo) msg.obj;
                        // List results overwrite a slot of titleLabelList; single results go to
                        // stockInfoCallBack, and are dropped when no callback is set.
                        if (tempStockInfo.requestList) {
                            StockInfoHttpClient.this.applyStockInfoToLists(tempStockInfo);
                            return;
                        } else if (StockInfoHttpClient.this.stockInfoCallBack != null) {
                            StockInfoHttpClient.this.stockInfoCallBack.dispathStockInfo(tempStockInfo.stockInfo);
                            return;
                        } else {
                            return;
                        }
                    }
                    return;
                // Each queryStockInfo call on the list path sends its result from the same worker
                // thread before msgListReady is sent, so every slot update is handled before this
                // callback sees the list.
                case msgListReady:
                    if (StockInfoHttpClient.this.stockInfoListCallBack != null) {
                        // Passes the titleLabelList field, which is the list given to the latest
                        // requestStockInfoList call.
                        StockInfoHttpClient.this.stockInfoListCallBack.onStockInfoListLoaded(StockInfoHttpClient.this.titleLabelList);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    };
    private TitleLabelListStruct titleLabelList;


    /**
     * Clears only the single-stock callback and the dialog; stockInfoListCallBack and showDialog
     * keep their values.
     */
    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 105476, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.stockInfoCallBack = null;
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
    }

    /**
     * 获取股票名称、市场等信息，结果通过 StockInfoCallBack 回调
     *
     * @param stockInfo 需要重新组装的股票信息
     */
    public void requestStockInfo(final EQBasicStockInfo stockInfo) {
        if (PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 105474, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        searchUrl = AppProvider.INSTANCE.getServer("new_search_net");
        Log.info(logTag, "getStockCodeMarketId");
        // A null stock is not queried: it is passed straight back as null on the calling thread,
        // or only logged when no callback is set.
        if (stockInfo != null) {
            HexinThreadPool.getThreadPool().execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 105489, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // The single path uses requestList false, so index 0 is never used to address
                    // a list slot.
                    StockInfoHttpClient.this.queryStockInfo(stockInfo, false, 0);
                }
            });
            return;
        } else if (stockInfoCallBack != null) {
            stockInfoCallBack.dispathStockInfo(stockInfo);
        } else {
            Log.error(logTag, "mStockInfoCallBack is null and srcStockInfo is null when execute getStockInfo() method");
        }
    }


    /**
     * Batch path: it does not store the list in titleLabelList and does not use the handler;
     * resolveStockInfoList fills the list in place on the pool thread, then reports it on
     * GlobalHandler.
     */
    public void fetchStockInfoList(final TitleLabelListStruct labelList) {
        if (PatchProxy.proxy(new Object[]{labelList}, this, changeQuickRedirect, false, 105485, new Class[]{TitleLabelListStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        HexinThreadPool.getThreadPool().execute(() ->
                resolveStockInfoList(labelList)
        );
    }

    public void setShowDialog(boolean show) {
        this.showDialog = show;
    }


    public void setStockInfoCallBack(StockInfoCallBack stockInfoCallBack) {
        this.stockInfoCallBack = stockInfoCallBack;
    }

    public void setStockInfoListCallBack(StockInfoListCallBack callBack) {
        this.stockInfoListCallBack = callBack;
    }

    public interface StockInfoListCallBack {
        void onStockInfoListLoaded(TitleLabelListStruct list);
    }

    /**
     * 从服务器获取股票信息，结果通过传入的回调返回
     *
     * @param stockInfo         需要查询的股票信息
     * @param stockInfoCallBack 结果回调
     */
    public void requestStockInfoWithCallback(@NonNull final EQBasicStockInfo stockInfo, @NonNull final StockInfoCallBack stockInfoCallBack) {
        // Unlike requestStockInfo, this skips the database check, shows no dialog, and calls the
        // given callback directly on the pool thread rather than through the handler.
        if (PatchProxy.proxy(new Object[]{stockInfo, stockInfoCallBack}, this, changeQuickRedirect, false, 105478, new Class[]{EQBasicStockInfo.class, StockInfoCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        HexinThreadPool.getThreadPool().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                EQBasicStockInfo parsedStockInfo;
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 105491, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                String searchUrl = AppProvider.INSTANCE.getServer("new_search_net");
                String requestUrl;
                // The Hexin code is preferred; otherwise both market id and stock code must be
                // valid, and with neither the input is returned unchanged without a request.
                if (stockInfo.isHexinCodeValiable()) {
                    requestUrl = String.format(searchUrl, stockInfo.mHexinCode);
                } else if (stockInfo.isMarketIdValiable() && stockInfo.isStockCodeValiable()) {
                    requestUrl = String.format(searchUrl, stockInfo.mStockCode);
                } else {
                    stockInfoCallBack.dispathStockInfo(stockInfo);
                    return;
                }
                HttpTools.ResponseBytesMessage msg = HttpTools.getBytesMessage(requestUrl, null, true, StockInfoHttpClient.timeoutMillis, StockInfoHttpClient.timeoutMillis);
                // A null response, a non-200 code or a null body falls through to the final
                // dispatch of the original input.
                if (msg != null && StockInfoHttpClient.httpStatusOk == msg.responseCode && msg.contentBytes != null) {
                    try {
                        String content = StockInfoHttpClient.this.decodeResponse(msg);
                        // Blank content also falls through; only non-blank content reaches a
                        // parser.
                        if (!"".equals(content.trim())) {
                            if (stockInfo.isHexinCodeValiable()) {
                                parsedStockInfo = StockInfoHttpClient.this.parseStockInfoByHexinCode(content, stockInfo.mHexinCode);
                            } else if (stockInfo.isMarketIdValiable() && stockInfo.isStockCodeValiable()) {
                                parsedStockInfo = StockInfoHttpClient.this.parseStockInfoByMarketId(content, stockInfo.mStockCode, stockInfo.mMarket, stockInfo.mStockName);
                            } else {
                                // Unreachable for inputs that passed the checks at the top of run,
                                // since the same validity tests select the parser.
                                parsedStockInfo = null;
                            }
                            // The parsers return null when the search result holds no entries, and
                            // that null is still dispatched, so the callback can receive null
                            // here.
                            if (parsedStockInfo != null) {
                                MiddlewareProxy.judgeAndMergeStockInfo(parsedStockInfo, false);
                            }
                            stockInfoCallBack.dispathStockInfo(parsedStockInfo);
                            return;
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                stockInfoCallBack.dispathStockInfo(stockInfo);
            }
        });
    }

    /**
     * 获取股票列表中各股票的代码、市场、名称等信息
     *
     * @param titleLabelList 股票资源
     */
    public void requestStockInfoList(final TitleLabelListStruct titleLabelList) {
        if (PatchProxy.proxy(new Object[]{titleLabelList}, this, changeQuickRedirect, false, 105475, new Class[]{TitleLabelListStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        searchUrl = AppProvider.INSTANCE.getServer("new_search_net");
        // Stored before the worker starts because applyStockInfoToLists and the msgListReady case
        // both read this field on the handler thread.
        this.titleLabelList = titleLabelList;
        Log.info(logTag, "getStockCodeMarketId");
        if (titleLabelList != null) {
            HexinThreadPool.getThreadPool().execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 105490, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    StockInfoHttpClient.this.queryStockInfoList(titleLabelList);
                    // Queued after all per-index messages from queryStockInfoList, so it is
                    // handled after each of them.
                    StockInfoHttpClient.this.handler.sendEmptyMessage(StockInfoHttpClient.msgListReady);
                }
            });
            return;
        } else if (this.stockInfoListCallBack != null) {
            this.stockInfoListCallBack.onStockInfoListLoaded(titleLabelList);
        } else {
            Log.error(logTag, "mStockInfoListCallBack is null and srcStockInfo is null when execute getStockInfo() method");
        }
    }

    /**
     * Resolves one stock and always reports through the handler, except on the single path with
     * unusable input (dispatched directly on this thread) and after an encoding failure (nothing
     * sent); requestList and index decide where the handler puts the result.
     */
    private void queryStockInfo(EQBasicStockInfo srcStockInfo, boolean requestList, int index) {
        String url;
        EQBasicStockInfo dbStockInfo;
        EQBasicStockInfo stockInfo;
        if (PatchProxy.proxy(new Object[]{srcStockInfo, Byte.valueOf(requestList ? (byte) 1 : 0), Integer.valueOf(index)}, this, changeQuickRedirect, false, 105477, new Class[]{EQBasicStockInfo.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Unusable means null, or neither the stock code nor the Hexin code is valid; with no
        // callback on the single path nothing is reported at all.
        if (srcStockInfo == null || (!srcStockInfo.isStockCodeValiable() && !srcStockInfo.isHexinCodeValiable())) {
            if (this.stockInfoCallBack != null && !requestList) {
                this.stockInfoCallBack.dispathStockInfo(srcStockInfo);
            } else if (requestList) {
                TempStockInfo tempStockInfo = new TempStockInfo(srcStockInfo, true, index);
                Message tempMsg = this.handler.obtainMessage(msgDataFallback, tempStockInfo);
                this.handler.sendMessage(tempMsg);
            }
        } else {
            // An empty Hexin code or the placeholder "--" selects the stock-code URL and a
            // code-plus-market lookup; otherwise the Hexin code drives both.
            if (TextUtils.isEmpty(srcStockInfo.mHexinCode) || srcStockInfo.mHexinCode.equals("--")) {
                url = String.format(this.searchUrl, srcStockInfo.mStockCode);
                dbStockInfo = MiddlewareProxy.getStockInfoByMarket(srcStockInfo.mStockCode, srcStockInfo.mMarket);
            } else {
                url = String.format(this.searchUrl, srcStockInfo.mHexinCode);
                dbStockInfo = MiddlewareProxy.getStockInfoByHxCode(srcStockInfo.mHexinCode);
            }
            Log.info(logTag, "EQgotoUnknownFrame 查询数据库marketId=" + (dbStockInfo == null ? "null" : dbStockInfo.mMarket));
            // 数据库中已有有效信息（且不属于这几个市场）时直接使用，不发网络请求
            if (dbStockInfo != null && dbStockInfo.isMarketIdValiable() && dbStockInfo.isStockNameValiable() && !TextUtils.equals(dbStockInfo.mMarket, "177") && !TextUtils.equals(dbStockInfo.mMarket, "178") && !TextUtils.equals(dbStockInfo.mMarket, "35")) {
                // The caller's object is not edited: a clone is filled from the stored record and
                // that clone is what the handler receives.
                EQBasicStockInfo cloneStock = srcStockInfo.cloneStockInfo();

                MarketUtil.fillMissingStockInfo(dbStockInfo, cloneStock);
                TempStockInfo tempStockInfo2 = new TempStockInfo(cloneStock, requestList, index);
                Message tempMsg2 = this.handler.obtainMessage(msgDataFallback, tempStockInfo2);
                this.handler.sendMessage(tempMsg2);
                // When the caller gave a valid name that differs after trimming from the stored
                // one, copyMarketAndName copies the clone's market, name and pinyin into
                // dbStockInfo and merges it, provided the clone's market and name are valid.
                if (srcStockInfo.isStockNameValiable() && !srcStockInfo.mStockName.trim().equals(dbStockInfo.mStockName.trim())) {
                    copyMarketAndName(dbStockInfo, cloneStock);
                }
            } else {
                try {
                    // Cancelling first clears a dialog left by an earlier request; since the
                    // handler runs messages in order, show always precedes the cancel sent after
                    // the request, whatever showDialog is.
                    this.handler.sendEmptyMessage(msgCancelDialog);
                    if (this.showDialog) {
                        this.handler.sendEmptyMessage(msgShowDialog);
                    }
                    HttpTools.ResponseBytesMessage msg = HttpTools.getBytesMessage(url, null, true, timeoutMillis, timeoutMillis);
                    this.handler.sendEmptyMessage(msgCancelDialog);
                    if (msg != null) {
                        Log.info(logTag, " handleStockInfoByHttpRequest msg.code=" + msg.responseCode);
                        // A non-200 reply is reported as msgDataFailed with the unchanged input
                        // and ends here, skipping the fallback below.
                        if (httpStatusOk != msg.responseCode) {
                            TempStockInfo tempStockInfo3 = new TempStockInfo(srcStockInfo, requestList, index);
                            Message tempMsg3 = this.handler.obtainMessage(msgDataFailed, tempStockInfo3);
                            this.handler.sendMessage(tempMsg3);
                            Log.info(logTag, " http connected fail when getStockInfoByHttpRequest");
                            return;
                        } else if (msg.contentBytes != null) {
                            String content = decodeResponse(msg);
                            if (content != null && !"".equals(content.trim())) {
                                // This check tests only emptiness, so a "--" Hexin code picks the
                                // Hexin-code parser even though the URL used the stock code; with
                                // neither Hexin code nor market, matching is by code alone.
                                if (!TextUtils.isEmpty(srcStockInfo.mHexinCode)) {
                                    stockInfo = parseStockInfoByHexinCode(content, srcStockInfo.mHexinCode);
                                } else if (!TextUtils.isEmpty(srcStockInfo.mMarket)) {
                                    stockInfo = parseStockInfoByMarketId(content, srcStockInfo.mStockCode, srcStockInfo.mMarket, srcStockInfo.mStockName);
                                } else {
                                    stockInfo = parseStockInfoByCode(content, srcStockInfo.mStockCode);
                                }
                                // The parse result may be null; the clone is still sent as
                                // msgDataParsed, built from the caller's fields plus whatever the
                                // parse found.
                                EQBasicStockInfo cloneStock2 = srcStockInfo.cloneStockInfo();
                                MarketUtil.fillMissingStockInfo(stockInfo, cloneStock2);
                                TempStockInfo tempStockInfo4 = new TempStockInfo(cloneStock2, requestList, index);
                                Message tempMsg4 = this.handler.obtainMessage(msgDataParsed, tempStockInfo4);
                                this.handler.sendMessage(tempMsg4);
                                // Only a result with a valid market id and name is merged into
                                // stored data.
                                if (stockInfo != null && stockInfo.isMarketIdValiable() && stockInfo.isStockNameValiable()) {
                                    MiddlewareProxy.judgeAndMergeStockInfo(stockInfo, false);
                                    return;
                                }
                                return;
                            }
                            Log.info(logTag, " response content is null or other request is finished  when getStockInfoByHttpRequest");
                        } else {
                            Log.info(logTag, "msg.contentBytes==null when execute getStockInfoByHttpRequest method");
                        }
                    } else {
                        Log.info(logTag, " http request occur a badly problem when execute getStockInfoByHttpRequest() method");
                    }
                    // Reached for a null response, a null body or blank content: the unchanged
                    // input is sent as msgDataFallback so the caller or list slot still gets an
                    // answer.
                    TempStockInfo tempStockInfo5 = new TempStockInfo(srcStockInfo, requestList, index);
                    Message tempMsg5 = this.handler.obtainMessage(msgDataFallback, tempStockInfo5);
                    this.handler.sendMessage(tempMsg5);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Deprecated
    private void queryStockInfoList(final TitleLabelListStruct titleLabelList) {
        if (titleLabelList == null && this.stockInfoListCallBack != null) {
            this.stockInfoListCallBack.onStockInfoListLoaded(null);
        }
        if (titleLabelList != null) {
            com.evtanix.ifind.tool.data.List codes = titleLabelList.getStockCodes();
            for (int i = 0; codes != null && i < codes.size(); i++) {
                EQBasicStockInfo info = StockInfoManager.getInstance().buildStockInfo(titleLabelList, i);
                if (!StockInfoManager.getInstance().isValidStock(info)) {
                    queryStockInfo(info, true, i);
                }
            }
        }
    }

    /**
     * Returns the first entry that matches and otherwise the first entry, or null when the search
     * yields none. Example with stockCode "123" and marketId "9": an entry with code "123" and
     * market "9" matches directly, one with code "123" and oldMarket "9" matches, and one whose
     * Hexin code contains "123" with market "9" matches unless both names are present and differ.
     */
    private EQBasicStockInfo parseStockInfoByMarketId(String dataString, String stockCode, String marketId, String stockName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dataString, stockCode, marketId, stockName}, this, changeQuickRedirect, false, 105481, new Class[]{String.class, String.class, String.class, String.class}, EQBasicStockInfo.class);
        if (proxy.isSupported) {
            return (EQBasicStockInfo) proxy.result;
        }
        Log.info(logTag, " parseStockSearchDataByMarketId");
        EQBasicStockInfo foundInfo = null;
        List<EQBasicStockInfo> stockList = StockSearcher.getInstance().parseData(dataString, false);
        // With a null stockCode or marketId no matching is tried, so the first entry is returned.
        if (stockCode != null && marketId != null) {
            Iterator<EQBasicStockInfo> it = stockList.iterator();
            while (true) {
                if (it.hasNext()) {
                    EQBasicStockInfo info = it.next();
                    if (info != null) {
                        boolean xgOrHkMatch = stockCode.equals(info.mStockCode) && marketId.equals(info.mMarket);
                        boolean mhMatch = stockCode.equals(info.mStockCode) && marketId.equals(info.oldMarket);
                        boolean hxMatch = info.mHexinCode != null && info.mHexinCode.contains(stockCode) && marketId.equals(info.mMarket);
                        // Names narrow only the Hexin-code rule; the two code-and-market rules
                        // ignore names.
                        if (!TextUtils.isEmpty(stockName) && !TextUtils.isEmpty(info.mStockName)) {
                            if (!stockName.equals(info.mStockName) || !hxMatch) {
                                hxMatch = false;
                            } else {
                                hxMatch = true;
                            }
                        }
                        if (xgOrHkMatch || mhMatch || hxMatch) {
                            foundInfo = info;
                            // The first match wins here, while the other two parsers keep scanning
                            // and return the last match.
                            break;
                        }
                    }
                } else {
                    break;
                }
            }
        }
        // No match falls back to the first parsed entry rather than null, unless the list is
        // empty.
        return (foundInfo != null || stockList.isEmpty()) ? foundInfo : stockList.get(0);
    }

    private EQBasicStockInfo parseStockInfoByCode(String dataString, String stockCode) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dataString, stockCode}, this, changeQuickRedirect, false, 105480, new Class[]{String.class, String.class}, EQBasicStockInfo.class);
        if (proxy.isSupported) {
            return (EQBasicStockInfo) proxy.result;
        }
        Log.info(logTag, " parseStockSearchData");
        EQBasicStockInfo foundInfo = null;
        List<EQBasicStockInfo> stockList = StockSearcher.getInstance().parseData(dataString, false);
        // The loop does not stop at a hit, so when several entries share the code the last one is
        // returned.
        for (EQBasicStockInfo info : stockList) {
            if (stockCode != null && stockCode.equals(info.mStockCode)) {
                foundInfo = info;
            }
        }
        // No match yields the first entry; an empty list yields null.
        return (foundInfo != null || stockList.size() <= 0) ? foundInfo : stockList.get(0);
    }

    private EQBasicStockInfo parseStockInfoByHexinCode(String dataString, String hexinCode) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dataString, hexinCode}, this, changeQuickRedirect, false, 105482, new Class[]{String.class, String.class}, EQBasicStockInfo.class);
        if (proxy.isSupported) {
            return (EQBasicStockInfo) proxy.result;
        }
        Log.info(logTag, " parseStockSearchDataByHxCode");
        EQBasicStockInfo foundInfo = null;
        List<EQBasicStockInfo> stockList = StockSearcher.getInstance().parseData(dataString, false);
        for (EQBasicStockInfo info : stockList) {
            // Needs exact equality, unlike the contains test used in parseStockInfoByMarketId.
            if (hexinCode != null && hexinCode.equals(info.mHexinCode)) {
                foundInfo = info;
            }
        }
        return (foundInfo != null || stockList.size() <= 0) ? foundInfo : stockList.get(0);
    }

    /**
     * Picks the charset by a case-insensitive compare with the response's charset; for example
     * "utf-8" decodes as UTF-8, while null or any other value decodes as GBK. The checked
     * exception comes from new String(byte[], String).
     */
    private String decodeResponse(HttpTools.ResponseBytesMessage msg) throws UnsupportedEncodingException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 105483, new Class[]{HttpTools.ResponseBytesMessage.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (gbkCharset.equalsIgnoreCase(msg.charset)) {
            return new String(msg.contentBytes, gbkCharset);
        }
        if (utf8Charset.equalsIgnoreCase(msg.charset)) {
            return new String(msg.contentBytes, utf8Charset);
        }
        return new String(msg.contentBytes, gbkCharset);
    }

    /**
     * Copies market, name and pinyin from the second argument into the first and merges the first,
     * but only when the second has a valid market id and name; otherwise neither object changes.
     */
    private void copyMarketAndName(EQBasicStockInfo fromStockInfo, EQBasicStockInfo saveStockInfo) {
        if (PatchProxy.proxy(new Object[]{fromStockInfo, saveStockInfo}, this, changeQuickRedirect, false, 105484, new Class[]{EQBasicStockInfo.class, EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (saveStockInfo != null && saveStockInfo.isMarketIdValiable() && saveStockInfo.isStockNameValiable()) {
            fromStockInfo.mMarket = saveStockInfo.mMarket;
            fromStockInfo.mStockName = saveStockInfo.mStockName;
            fromStockInfo.mStockPingY = saveStockInfo.mStockPingY;
            MiddlewareProxy.judgeAndMergeStockInfo(fromStockInfo, false);
        }
    }

    /**
     * Fills every invalid entry of the list in place with at most one database query and one POST,
     * running synchronously on the calling thread; a null list or a list with no invalid entries
     * is left unchanged.
     */
    private void loadMissingStockInfo(TitleLabelListStruct list) {
        EQBasicStockInfo stockInfo;
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 105486, new Class[]{TitleLabelListStruct.class}, Void.TYPE).isSupported || list == null) {
            return;
        }
        com.evtanix.ifind.tool.data.List codeList = list.getStockCodes();
        ArrayList<EQBasicStockInfo> stockInfoList = new ArrayList<>();
        ArrayList<EQBasicStockInfo> flatList = new ArrayList<>();
        // flatList collects the entries StockInfoManager judges invalid; only these are looked up.
        for (int i = 0; codeList != null && i < codeList.size(); i++) {
            EQBasicStockInfo info = StockInfoManager.getInstance().buildStockInfo(list, i);
            if (!StockInfoManager.getInstance().isValidStock(info)) {
                flatList.add(info);
            }
            stockInfoList.add(info);
        }
        int notFindSize = flatList.size();
        if (notFindSize > 0) {
            StockInfoUtils utils = StockInfoUtils.INSTANCE;
            // The database is queried once with all missing Hexin codes joined, and its hits start
            // fullList.
            ArrayList<EQBasicStockInfo> dbList = MiddlewareProxy.getStockInfoList(utils.joinHexinCodes(flatList));
            ArrayList<EQBasicStockInfo> fullList = new ArrayList<>(dbList);
            // The network is asked only when the database returned fewer records than were
            // missing; for example, 3 missing and 2 found leaves excludeStocks to choose the one
            // left to search.
            if (dbList.size() < notFindSize) {
                ArrayList<EQBasicStockInfo> searchList = utils.excludeStocks(flatList, dbList);
                OkHttpRequestBuilder builder = OkHttpUtils.post();
                AppProvider.Companion appProvider = AppProvider.INSTANCE;
                // The POST sends the joined Hexin codes as thsCodes with the app cookie and blocks
                // this worker thread until executeForJsonObject returns.
                JSONObject result = ((PostFormBuilder) builder.url(appProvider.getServer("search_stock_info_by_list"))).addParams("thsCodes", utils.joinHexinCodes(searchList)).addHeader("Cookie", appProvider.getCookie("")).build().executeForJsonObject();
                if (result != null) {
                    // The "data" field is read as a JSON object keyed by Hexin code; a missing or
                    // unparsable value can leave searchMap null, in which case no stock is filled.
                    String resultStr = result.optString("data");
                    HashMap<String, SearchStockListModel> searchMap = (HashMap<String, SearchStockListModel>) GsonUtil.fromJsonType(resultStr, new TypeToken<HashMap<String, SearchStockListModel>>() {
                    }.getType());
                    for (int i2 = 0; i2 < searchList.size(); i2++) {
                        stockInfo = searchList.get(i2);
                        String hexinCode = stockInfo.mHexinCode;
                        if (searchMap != null && searchMap.containsKey(hexinCode)) {
                            SearchStockListModel stockListModel = searchMap.get(hexinCode);
                            // A key mapped to null is skipped; later stocks in searchList are
                            // still filled.
                            if (stockListModel == null) {
                                continue;
                            }
                            // Only empty fields are filled from the server reply; values the stock
                            // already has are kept.
                            if (TextUtils.isEmpty(stockInfo.mStockCode)) {
                                stockInfo.mStockCode = stockListModel.getStockCode();
                            }
                            if (TextUtils.isEmpty(stockInfo.mMarket)) {
                                stockInfo.mMarket = stockListModel.getMarketId();
                            }
                            if (TextUtils.isEmpty(stockInfo.template)) {
                                stockInfo.template = stockListModel.getTemplate();
                            }
                            if (TextUtils.isEmpty(stockInfo.templateExt)) {
                                stockInfo.templateExt = stockListModel.getTemplateExt();
                            }
                            // The updated object from searchList is added, so fullList holds
                            // database records plus server-filled stocks.
                            fullList.add(stockInfo);
                        }
                    }
                }
            }
            // Writes the gathered records back into the list's parallel columns.
            StockInfoUtils.INSTANCE.fillStockInfo(list, fullList);
        }
    }

    /**
     * Runs on the handler thread and overwrites slot index in each parallel column of
     * titleLabelList; null or empty columns are skipped, and every non-empty column must be longer
     * than index.
     */
    private void applyStockInfoToLists(TempStockInfo tempStockInfo) {
        if (PatchProxy.proxy(new Object[]{tempStockInfo}, this, changeQuickRedirect, false, 105479, new Class[]{TempStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        int index = tempStockInfo.index;
        EQBasicStockInfo stockInfo = tempStockInfo.stockInfo;
        if (this.titleLabelList != null) {
            com.evtanix.ifind.tool.data.List stockNameList = this.titleLabelList.getStockNames();
            com.evtanix.ifind.tool.data.List stockCodeList = this.titleLabelList.getStockCodes();
            com.evtanix.ifind.tool.data.List stockMarketList = this.titleLabelList.getStockMarketIds();
            com.evtanix.ifind.tool.data.List hxCodeList = this.titleLabelList.getStockHexinCodes();
            com.evtanix.ifind.tool.data.List templateList = this.titleLabelList.getTemplates();
            com.evtanix.ifind.tool.data.List templateExtList = this.titleLabelList.getTemplate2List();
            if (stockNameList != null && stockNameList.size() != 0) {
                stockNameList.set(index, stockInfo.mStockName);
            }
            if (stockCodeList != null && stockCodeList.size() != 0) {
                stockCodeList.set(index, stockInfo.mStockCode);
            }
            if (stockMarketList != null && stockMarketList.size() != 0) {
                stockMarketList.set(index, stockInfo.mMarket);
            }
            if (hxCodeList != null && hxCodeList.size() != 0) {
                hxCodeList.set(index, stockInfo.mHexinCode);
            }
            if (templateList != null && templateList.size() != 0) {
                templateList.set(index, stockInfo.template);
            }
            if (templateExtList != null && templateExtList.size() != 0) {
                templateExtList.set(index, stockInfo.templateExt);
            }
        }
    }

    private void showWaitingDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 105472, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Uses the shared PublicInterface dialog rather than the progressDialog field.
        PublicInterface.showProgressDialog();
    }

    private void cancelWaitingDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 105473, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.info(logTag, "cancelWaitingDialog");
        PublicInterface.dismissProgressDialog();
    }


    public StockInfoCallBack getStockInfoCallBack() {
        return this.stockInfoCallBack;
    }

    public boolean isShowDialog() {
        return this.showDialog;
    }

    /**
     * Runs on a pool thread; the callback is posted to GlobalHandler only after
     * loadMissingStockInfo has finished writing into the list.
     */
    private void resolveStockInfoList(final TitleLabelListStruct list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 105487, new Class[]{TitleLabelListStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        loadMissingStockInfo(list);
        com.evtanix.android.base_common_util.GlobalHandler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.lang.Runnable
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 105492, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The callback is read when the posted runnable runs, so one set in the meantime
                // is the one notified.
                if (StockInfoHttpClient.this.stockInfoListCallBack != null) {
                    StockInfoHttpClient.this.stockInfoListCallBack.onStockInfoListLoaded(list);
                }
            }
        });
    }

    /**
     * dispathStockInfo can receive null: for a null input to requestStockInfo or queryStockInfo,
     * and when a search yields no entries in requestStockInfoWithCallback.
     */
    public interface StockInfoCallBack {
        void dispathStockInfo(EQBasicStockInfo stockInfo);
    }


    /**
     * Carries one result to the handler: requestList chooses list-slot write or single callback,
     * and index is the slot in titleLabelList's parallel columns.
     */
    public class TempStockInfo {
        public int index;
        public EQBasicStockInfo stockInfo;
        public boolean requestList;

        public TempStockInfo(EQBasicStockInfo rawStockInfo, boolean useList, int pos) {
            this.stockInfo = rawStockInfo;
            this.requestList = useList;
            this.index = pos;
        }

    }
}
