/*
 * Fetches the user's hand-kept holdings from a server, and when the list comes back empty with
 * syncing enabled, uploads the locally parsed holdings once and fetches again. fetchStockInfo
 * resets state and calls requestCapitalStock, whose reply reaches handleResponse as type 0. That
 * handler either builds StockListModel items for the callback or runs loadStockList and then
 * syncStockData. The sync reply returns to handleResponse as type 1, which on success sets
 * syncDone and fetches again. Both requests share requestIndex, context, showDialog and stockList,
 * so one instance should run one chain at a time.
 */
package com.evtanix.ifind.weituo.handcraft;

import android.content.Context;

import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.ifind.biz.common_utils.FileConfig;
import com.evtanix.ifind.dialog.ProgressDialogProxy;
import com.evtanix.ifind.dialog.ToastManager;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.ParserDateFormat;
import com.evtanix.ifind.weituo.TradeCapitalManager;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.business.ChiCangSyncManagerUtil;
import com.evtanix.ifind.weituo.plugininterface.StockListModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class HandCraftStockDataRequest {
/**
 * Index returned by the latest sendPost or sendPostEntity. A reply whose nIndex differs is
 * dropped, so only the most recent request of either kind is handled.
 */
private int requestIndex;
private Context context;
/**
 * Copied from needDialog in fetchStockInfo and decides whether each request shows the progress
 * dialog. handleResponse dismisses the dialog whether or not one was shown.
 */
private boolean showDialog;
/**
 * Set when a sync reply reports success and cleared by fetchStockInfo. It stops an empty refetch
 * from syncing again, so one fetch syncs at most once.
 */
private boolean syncDone;

public static ChangeQuickRedirect changeQuickRedirect;

/**
 * Holds the items parsed from the last fetch reply, or the locally parsed list just before a sync;
 * buildPostData serializes it.
 */
private ArrayList<StockListModel> stockList;

private String logTag = "HandCraftStockDataRequest";

/**
 * Recreated for each request, so parameters from the previous call are not sent again.
 */
private List<NameValuePair> requestParams = null;

/**
 * 获取待同步的资金持仓信息
 */
private String buildPostData() {
    // When PatchProxy reports the call as supported, its result replaces the rest of the method;
    // every method here begins with this check.
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92779, new Class[0], String.class);
    if (result.isSupported) {
        return (String) result.result;
    }
    String userName = TradeProxy.getUserName();
    StringBuffer buffer = new StringBuffer();
    // Builds the body by hand as {"account":"<user>","data":[...]}. Each holding becomes an object
    // with hqcode, date, operate, number and unit, where number is holdings and unit is chenben.
    buffer.append("{");
    buffer.append("\"");
    buffer.append("account");
    buffer.append("\"");
    buffer.append(":");
    buffer.append("\"");
    buffer.append(userName);
    buffer.append("\"");
    buffer.append(",");
    buffer.append("\"");
    buffer.append("data");
    buffer.append("\"");
    buffer.append(":");
    buffer.append("[");
    // A null stockList still yields a complete body with an empty array, for example
    // {"account":"u","data":[]}.
    if (this.stockList != null) {
        int size = this.stockList.size();
        for (int i = 0; i < size; i++) {
            StockListModel stockListModel = this.stockList.get(i);
            String stockCode = stockListModel.stockCode;
            // The date is taken per item from ParserDateFormat rather than from the model.
            String date = ParserDateFormat.getDateString();
            String positions = stockListModel.holdings;
            String cost = stockListModel.chenben;
            buffer.append("{");
            buffer.append("\"");
            buffer.append("hqcode");
            buffer.append("\"");
            buffer.append(":");
            buffer.append("\"");
            buffer.append(stockCode);
            buffer.append("\"");
            buffer.append(",");
            buffer.append("\"");
            buffer.append("date");
            buffer.append("\"");
            buffer.append(":");
            buffer.append("\"");
            buffer.append(date);
            buffer.append("\"");
            buffer.append(",");
            buffer.append("\"");
            buffer.append("operate");
            buffer.append("\"");
            buffer.append(":");
            buffer.append("\"");
            // Every synced holding is posted with the fixed operate value 买入.
            buffer.append("买入");
            buffer.append("\"");
            buffer.append(",");
            buffer.append("\"");
            buffer.append("number");
            buffer.append("\"");
            buffer.append(":");
            buffer.append("\"");
            buffer.append(positions);
            buffer.append("\"");
            buffer.append(",");
            buffer.append("\"");
            buffer.append("unit");
            buffer.append("\"");
            buffer.append(":");
            buffer.append("\"");
            buffer.append(cost);
            buffer.append("\"");
            buffer.append("}");
            // A comma goes only between items. With two items, i=0 adds one and i=1 adds none,
            // giving [{...},{...}].
            if (i < size - 1) {
                buffer.append(",");
            }
        }
    }
    buffer.append("]");
    buffer.append("}");
    return buffer.toString();
}

/**
 * Handles both replies: type 1 is the sync reply from syncStockData, and type 0 is the holdings
 * reply from requestCapitalStock.
 */
private void handleResponse(String mResultInfo, int type, IHandCraftStockInfoCallBack mCallBack) {
    String value;
    if (PatchProxy.proxy(new Object[]{mResultInfo, Integer.valueOf(type), mCallBack}, this, changeQuickRedirect, false, 92777, new Class[]{String.class, Integer.TYPE, IHandCraftStockInfoCallBack.class}, Void.TYPE).isSupported) {
        return;
    }
    // Closed before parsing, so every branch below, the catch block included, runs with the dialog
    // already gone.
    ProgressDialogProxy.getInstance().dismiss();
    try {
        JSONObject json = new JSONObject(mResultInfo);
        // getString throws when errno is missing, which lands in the catch block and reports null.
        // This applies to sync replies too, though only type 0 reads the value.
        String errno = json.getString("errno");
        if (type == 1) {
            // A missing msg throws and a non-String msg fails the cast. Both reach the catch
            // block, not showRequestError, so no toast appears.
            Object obj = json.get("msg");
            if (obj == null || !((String) obj).equals("success")) {
                showRequestError(1, mCallBack);
            } else {
                // Set before the refetch, so an empty reply to that refetch ends in a null
                // callback instead of another sync.
                this.syncDone = true;
                requestCapitalStock(this.context, mCallBack);
                // The local file is removed only after the server has answered success.
                FileConfig.deleteFile("captial_stock_info.data");
            }
        } else {
            int length;
            JSONArray dataArray;
            // Reset before errno is checked, so an error reply leaves an empty list rather than
            // the previous result.
            this.stockList = new ArrayList<>();
            if (errno == null || !errno.equals("0")) {
                // If error is absent, getString throws; the catch block still reports null, and
                // only the log line differs.
                value = json.getString("error");
                Log.i(this.logTag, "" + value);
                if (mCallBack != null) {
                    mCallBack.handCraftRequestCallBack(null);
                }
            } else {
                // A String in data counts as zero items and falls through to the empty-list
                // branch.
                if (json.get("data") instanceof String) {
                    dataArray = null;
                    length = 0;
                } else {
                    dataArray = json.getJSONArray("data");
                    length = dataArray.length();
                }
                if (length > 0) {
                    // Every item needs all nine keys. One missing key throws, and the whole reply
                    // reports null, discarding items already parsed.
                    for (int i = 0; i < length; i++) {
                        JSONObject item = dataArray.getJSONObject(i);
                        String hqcode = item.getString("hqcode");
                        String name = item.getString("name");
                        String positions = item.getString("positions");
                        String use = item.getString("use");
                        String costs = item.getString("costs");
                        String todayBuy = item.getString("todaybuy");
                        String todayBuyNumber = item.getString("todaybuynumber");
                        String todaySell = item.getString("todaysell");
                        String todaySellNumber = item.getString("todaysellnumber");
                        StockListModel stockListModel = new StockListModel();
                        stockListModel.stockCode = hqcode;
                        stockListModel.stockName = name;
                        stockListModel.holdings = positions;
                        stockListModel.availableFunds = use;
                        stockListModel.chenben = costs;
                        stockListModel.todayBuy = todayBuy;
                        stockListModel.todayBuyNumber = todayBuyNumber;
                        stockListModel.todaySell = todaySell;
                        stockListModel.todaySellNumber = todaySellNumber;
                        this.stockList.add(stockListModel);
                    }
                    if (mCallBack != null) {
                        mCallBack.handCraftRequestCallBack(this.stockList);
                    }
                } else if (ChiCangSyncManagerUtil.isSyncEnabled() && !this.syncDone) {
                    loadStockList();
                    syncStockData(this.context, mCallBack);
                } else if (mCallBack != null) {
                    mCallBack.handCraftRequestCallBack(null);
                }
            }
        }
    } catch (Exception e) {
        e.printStackTrace();
        value = this.logTag;
        StringBuilder sb = new StringBuilder();
        sb.append("");
        sb.append(e.getMessage());
        Log.i(value, sb.toString());
        if (mCallBack != null) {
            mCallBack.handCraftRequestCallBack(null);
        }
    }
}

/**
 * 读取某用户的股票列表，并缓存至内存中
 */
private void loadStockList() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92778, new Class[0], Void.TYPE).isSupported) {
        return;
    }
    this.stockList = new ArrayList<>();
    // The list from TradeCapitalManager replaces stockList and is what buildPostData serializes
    // next.
    this.stockList = TradeCapitalManager.getInstance().parseStockList();
}

/**
 * 同步资金持仓数据
 */
private void syncStockData(Context context, final IHandCraftStockInfoCallBack mCallBack) {
    // With no network the method returns before any dialog or request, and the callback is never
    // called.
    if (PatchProxy.proxy(new Object[]{context, mCallBack}, this, changeQuickRedirect, false, 92776, new Class[]{Context.class, IHandCraftStockInfoCallBack.class}, Void.TYPE).isSupported || !ModuleProxy.isNetworkConnected(context)) {
        return;
    }
    // Any open dialog is dismissed before a new one is shown.
    if (this.showDialog) {
        ProgressDialogProxy.getInstance().dismiss();
        ProgressDialogProxy.getInstance().show(context);
    }
    this.requestParams = new ArrayList();
    // With no user name nothing is sent, the dialog is closed and the callback is not called.
    if (TradeProxy.getUserName() != null) {
        this.requestParams.add(new BasicNameValuePair("data", buildPostData()));
        // The returned index is kept so that NotifyHttpFinish can ignore replies to earlier
        // requests.
        this.requestIndex = EQHttpManager.sendPost(new EQHttpReqContent("mytrade_captial_handcraft_syn", TradeProxy.getUrlByKey("mytrade_captial_handcraft_syn", false)), this.requestParams, 20000, TradeProxy.getEventString17(), new IHttpNofity() {
            
            public static ChangeQuickRedirect changeQuickRedirect;
            // The other IHttpNofity hooks return null; only NotifyHttpFinish carries behavior.
            @Override // com.evtanix.app.model.IHttpNofity
            public HttpEntity getRequestParams(int nIndex) {
                return null;
            }
            @Override // com.evtanix.app.model.IHttpNofity
            public Object onParse(int nIndex, String content) {
                return null;
            }
            @Override // com.evtanix.app.model.IHttpNofity
            public Object onProcessControl(int nIndex) {
                return null;
            }
            @Override // com.evtanix.app.model.IHttpNofity
            public void NotifyHttpFinish(int nIndex, Object ret, int nStatusCode) {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(nIndex), ret, Integer.valueOf(nStatusCode)}, this, changeQuickRedirect, false, 92782, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Any status other than 200 is a failure reported through showRequestError with
                // type 1. A 200 reply is processed only when it has a body and its index still
                // matches requestIndex.
                if (nStatusCode != 200) {
                    ProgressDialogProxy.getInstance().dismiss();
                    HandCraftStockDataRequest.this.showRequestError(1, mCallBack);
                    Log.i(HandCraftStockDataRequest.this.logTag, "请求失败：nStatusCode = " + nStatusCode);
                    return;
                }
                if (ret != null && HandCraftStockDataRequest.this.requestIndex == nIndex) {
                    HandCraftStockDataRequest.this.handleResponse((String) ret, 1, mCallBack);
                }
            }
        });
    } else {
        ProgressDialogProxy.getInstance().dismiss();
        Log.i(this.logTag, "手工记账的用户名为空：UserName is null");
    }
}

/**
 * Shows a toast and reports null to the callback. With no stored context it does neither, so the
 * caller hears nothing.
 */
private void showRequestError(int type, IHandCraftStockInfoCallBack mCallBack) {
    if (PatchProxy.proxy(new Object[]{Integer.valueOf(type), mCallBack}, this, changeQuickRedirect, false, 92780, new Class[]{Integer.TYPE, IHandCraftStockInfoCallBack.class}, Void.TYPE).isSupported || this.context == null) {
        return;
    }
    ToastManager.showTextToast(this.context, "请求失败，请稍后再试", 2000, null);
    if (mCallBack != null) {
        mCallBack.handCraftRequestCallBack(null);
    }
}

/**
 * Posts account and an empty marketcode to the mytrade_captial_handcraft URL, and the reply
 * returns to handleResponse as type 0. The network, dialog and index rules are the same as in
 * syncStockData.
 */
private void requestCapitalStock(Context context, final IHandCraftStockInfoCallBack mCallBack) {
    if (PatchProxy.proxy(new Object[]{context, mCallBack}, this, changeQuickRedirect, false, 92775, new Class[]{Context.class, IHandCraftStockInfoCallBack.class}, Void.TYPE).isSupported || !ModuleProxy.isNetworkConnected(context)) {
        return;
    }
    if (this.showDialog) {
        ProgressDialogProxy.getInstance().dismiss();
        ProgressDialogProxy.getInstance().show(context);
    }
    this.requestParams = new ArrayList();
    String userName = TradeProxy.getUserName();
    // With a null user name nothing is sent and the callback is never called; only the dialog is
    // closed.
    if (userName != null) {
        this.requestParams.add(new BasicNameValuePair("account", userName));
        this.requestParams.add(new BasicNameValuePair("marketcode", ""));
        this.requestIndex = EQHttpManager.sendPostEntity(new EQHttpReqContent("mytrade_captial_handcraft", TradeProxy.getUrlByKey("mytrade_captial_handcraft", false)), this.requestParams, null, 20000, TradeProxy.getEventString17(), new IHttpNofity() {
            
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override // com.evtanix.app.model.IHttpNofity
            public HttpEntity getRequestParams(int nIndex) {
                return null;
            }
            @Override // com.evtanix.app.model.IHttpNofity
            public Object onParse(int nIndex, String content) {
                return null;
            }
            @Override // com.evtanix.app.model.IHttpNofity
            public Object onProcessControl(int nIndex) {
                return null;
            }
            @Override // com.evtanix.app.model.IHttpNofity
            public void NotifyHttpFinish(int nIndex, Object ret, int nStatusCode) {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(nIndex), ret, Integer.valueOf(nStatusCode)}, this, changeQuickRedirect, false, 92781, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Failures here pass type 0; otherwise the status and index checks match the sync
                // reply.
                if (nStatusCode != 200) {
                    ProgressDialogProxy.getInstance().dismiss();
                    HandCraftStockDataRequest.this.showRequestError(0, mCallBack);
                    Log.i(HandCraftStockDataRequest.this.logTag, "请求失败：nStatusCode = " + nStatusCode);
                    return;
                }
                if (ret != null && HandCraftStockDataRequest.this.requestIndex == nIndex) {
                    HandCraftStockDataRequest.this.handleResponse((String) ret, 0, mCallBack);
                }
            }
        });
    } else {
        ProgressDialogProxy.getInstance().dismiss();
        Log.i(this.logTag, "手工记账的用户名为空：UserName is null");
    }
}

/**
 * Call this to start a fetch. It stores context and needDialog for the whole chain and clears
 * syncDone, so each call may sync once. Calling it again while a request is pending overwrites
 * these fields and requestIndex, so only the newer reply is handled.
 */
public void fetchStockInfo(Context context, IHandCraftStockInfoCallBack mCallBack, boolean needDialog) {
    if (PatchProxy.proxy(new Object[]{context, mCallBack, Byte.valueOf(needDialog ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 92774, new Class[]{Context.class, IHandCraftStockInfoCallBack.class, Boolean.TYPE}, Void.TYPE).isSupported) {
        return;
    }
    this.context = context;
    this.showDialog = needDialog;
    this.syncDone = false;
    requestCapitalStock(context, mCallBack);
}

/**
 * Receives the holdings list, or null on any error, error reply, or empty result with sync
 * disabled or already done.
 */
public interface IHandCraftStockInfoCallBack {
    void handCraftRequestCallBack(ArrayList<StockListModel> stockListModels);
}
}
