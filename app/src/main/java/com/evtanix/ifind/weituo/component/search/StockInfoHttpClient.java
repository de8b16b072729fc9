/*
 * Looks up a stock's name, pinyin and market from its code over HTTP and passes the result to a
 * StockInfoCallBack. getStockInfo4 hands a request to requestStockInfoByHttp, which runs a GET on
 * HexinThreadPool, parses the response through parseStockSearchData and matchStockInfo, and posts
 * the outcome to a main-looper handler that calls the callback. The same handler shows and cancels
 * a waiting dialog. Set the callback before requesting, because results that arrive while it is
 * null are dropped; release clears it and closes the dialog.
 */
package com.evtanix.ifind.weituo.component.search;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.WindowManager;

import com.evtanix.ifind.dialog.HXProgressDialog;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.net.okhttp.OkHttpUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索股票名称，代码，市场id
 */
public class StockInfoHttpClient {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "StockInfoHttpClient";
    /**
     * These are message codes for the handler: the three result codes are handled the same way, 4
     * shows the waiting dialog, and MSG_HIDE_DIALOG cancels it.
     */
    private static final int MSG_DATA_RECEIVE = 1;
    private static final int MSG_STOCK_INFO_EMPTY = 3;
    private static final int MSG_STOCK_INFO_FOUND = 2;
    private static final int MSG_SHOW_DIALOG = 4;
    private static final int MSG_HIDE_DIALOG = 5;
    /**
     * Receives every lookup outcome. It is null after release, and results posted after that are
     * ignored.
     */
    private StockInfoCallBack callBack;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(Looper.getMainLooper()) {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 90518, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            if (msg.what == StockInfoHttpClient.MSG_DATA_RECEIVE || msg.what == StockInfoHttpClient.MSG_STOCK_INFO_FOUND || msg.what == StockInfoHttpClient.MSG_STOCK_INFO_EMPTY) {
                Log.i("StockInfoHttpClient", "HANDLER_DATA_REVEIVE");
                // The callback gets the result only when obj is a stock info object. Every lookup
                // path sends one, falling back to the request itself when nothing was found.
                if (StockInfoHttpClient.this.callBack != null && (msg.obj instanceof EQBasicStockInfo)) {
                    StockInfoHttpClient.this.callBack.dispathStockInfo((EQBasicStockInfo) msg.obj);
                }
            } else if (msg.what == 4) {
                StockInfoHttpClient.this.showWaitingDialog();
            } else if (msg.what == StockInfoHttpClient.MSG_HIDE_DIALOG) {
                StockInfoHttpClient.this.cancelWaitingDialog();
            }
        }
    };
    /**
     * Defaults to true. When false, showWaitingDialog returns early, but cancel messages still
     * run.
     */
    private boolean showDialog = true;
    private HXProgressDialog waitingDialog;

    /**
     * Returns null for a null or empty response, for a JSON parse failure, or when no line matches
     * and the first line has fewer than four fields.
     */
    private EQBasicStockInfo parseStockSearchData(String response, EQBasicStockInfo stockInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response, stockInfo}, this, changeQuickRedirect, false, 90516, new Class[]{String.class, EQBasicStockInfo.class}, EQBasicStockInfo.class);
        if (result.isSupported) {
            return (EQBasicStockInfo) result.result;
        }
        Log.i("StockInfoHttpClient", " parseStockSearchData");
        if (response == null || "".equals(response)) {
            return null;
        }
        EQBasicStockInfo stockInfo2 = null;
        try {
            JSONObject jsonObj = new JSONObject(response);
            String[] values = jsonObj.optString("data", "").split("\n");
            // For example, with lines for codes A and B, a request for B whose market matches B's
            // line returns B's values. A request for C matches neither line and falls through to
            // A's line.
            EQBasicStockInfo stockInfo3 = matchStockInfo(values, stockInfo);
            if (stockInfo3 != null) {
                return stockInfo3;
            }
            // No exact match: fall back to the first well-formed line
            if (values.length > 0) {
                String[] items = values[0].split("\\|");
                if (items.length >= 4) {
                    stockInfo2 = new EQBasicStockInfo();
                    stockInfo2.mStockCode = items[0];
                    stockInfo2.mStockName = items[1];
                    stockInfo2.mStockPingY = items[2];
                    stockInfo2.mMarket = items[3];
                    // The request's extra params are carried onto the result both here and in a
                    // match.
                    stockInfo2.setMoreParams(stockInfo.getMoreParams());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return stockInfo2;
    }

    /**
     * Returns null when the request has no valid code. Otherwise a line is accepted when its code
     * equals the request's and either its market equals a valid request market or its name equals
     * a valid request name; the first such line wins. If the request has neither a valid market
     * nor a valid name, nothing matches.
     */
    private EQBasicStockInfo matchStockInfo(String[] resultValues, EQBasicStockInfo destStockInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resultValues, destStockInfo}, this, changeQuickRedirect, false, 90517, new Class[]{String[].class, EQBasicStockInfo.class}, EQBasicStockInfo.class);
        if (result.isSupported) {
            return (EQBasicStockInfo) result.result;
        } else if (resultValues == null || resultValues.length == 0 || destStockInfo == null || !destStockInfo.isStockCodeValiable()) {
            return null;
        } else {
            boolean marketIdValiable = destStockInfo.isMarketIdValiable();
            boolean stockNameValiable = destStockInfo.isStockNameValiable();
            for (int j = 0; j < resultValues.length; j++) {
                // Each line: code|name|pinyin|market
                String[] value = resultValues[j].split("\\|");
                if (value.length >= 4 && destStockInfo.mStockCode.equals(value[0])) {
                    if (marketIdValiable && destStockInfo.mMarket != null && destStockInfo.mMarket.equals(value[3])) {
                        EQBasicStockInfo stockInfo = new EQBasicStockInfo();
                        stockInfo.mStockCode = value[0];
                        stockInfo.mStockName = value[1];
                        stockInfo.mStockPingY = value[2];
                        stockInfo.mMarket = value[3];
                        stockInfo.setMoreParams(destStockInfo.getMoreParams());
                        return stockInfo;
                    } else if (stockNameValiable && destStockInfo.mStockName != null && destStockInfo.mStockName.equals(value[1])) {
                        EQBasicStockInfo stockInfo2 = new EQBasicStockInfo();
                        stockInfo2.mStockCode = value[0];
                        stockInfo2.mStockName = value[1];
                        stockInfo2.mStockPingY = value[2];
                        stockInfo2.mMarket = value[3];
                        stockInfo2.setMoreParams(destStockInfo.getMoreParams());
                        return stockInfo2;
                    }
                }
            }
            return null;
        }
    }

    private void requestStockInfoByHttp(final EQBasicStockInfo stockInfo) {
        if (PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 90515, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.i("StockInfoHttpClient", "handleStockInfoByHttpRequest()");
        // Missing input or an invalid code skips the request and hands the input straight back on
        // the caller's thread, not through the handler.
        if (stockInfo == null || !stockInfo.isStockCodeValiable()) {
            StockInfoCallBack stockInfoCallBack = this.callBack;
            if (stockInfoCallBack != null) {
                stockInfoCallBack.dispathStockInfo(stockInfo);
            } else {
                Log.i("StockInfoHttpClient", "mStockInfoCallBack is null when execute handleStockInfoByHttpRequest method");
            }
        } else {
            // The URL template comes from TradeProxy under stock_search_url_extended_new and is
            // filled with the code, 1, 0 and the user id.
            final String url = String.format(TradeProxy.getUrlByKey("stock_search_url_extended_new", true), stockInfo.mStockCode, 1, 0, TradeProxy.getUserId());
            HexinThreadPool.getInstance().execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90519, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Hiding before showing cancels any dialog left from an earlier lookup. The
                    // handler runs both messages in order on the main thread, so one dialog is
                    // visible while the GET runs.
                    StockInfoHttpClient.this.handler.sendEmptyMessage(StockInfoHttpClient.MSG_HIDE_DIALOG);
                    StockInfoHttpClient.this.handler.sendEmptyMessage(4);
                    // This is a blocking GET with 3000 ms connect and read timeouts. A null or
                    // empty result goes to the local-lookup path below.
                    String result = OkHttpUtils.get().url(url).headers(null).build().connTimeOut(3000L).readTimeOut(3000L).executeForString();
                    StockInfoHttpClient.this.handler.sendEmptyMessage(StockInfoHttpClient.MSG_HIDE_DIALOG);
                    if (!TextUtils.isEmpty(result)) {
                        // The raw response is passed to WeiTuoUtil.parseStockSearchResult before
                        // this class parses it.
                        WeiTuoUtil.parseStockSearchResult(result);
                        EQBasicStockInfo destStockInfo = StockInfoHttpClient.this.parseStockSearchData(result, stockInfo);
                        // If the response cannot be parsed, the locally cached info is used, and
                        // without one the request itself, as on the empty-response path below.
                        // Only a parsed result is written back to the cache.
                        if (destStockInfo == null) {
                            EQBasicStockInfo cachedStockInfo = TradeProxy.requestStockInfo(stockInfo);
                            if (cachedStockInfo != null) {
                                destStockInfo = cachedStockInfo;
                            } else {
                                destStockInfo = stockInfo;
                            }
                        } else {
                            TradeProxy.cacheStockInfo(destStockInfo);
                        }
                        Message result2 = StockInfoHttpClient.this.handler.obtainMessage(StockInfoHttpClient.MSG_STOCK_INFO_FOUND, destStockInfo);
                        StockInfoHttpClient.this.handler.sendMessage(result2);
                        return;
                    }
                    // On an empty response, the result of TradeProxy.requestStockInfo is sent, or
                    // the request itself when that returns null. Unlike the found path, the
                    // request's extra params are then set on whichever object is sent.
                    EQBasicStockInfo stockInfo2 = TradeProxy.requestStockInfo(stockInfo);
                    if (stockInfo2 == null) {
                        stockInfo2 = stockInfo;
                    }
                    stockInfo2.setMoreParams(stockInfo.getMoreParams());
                    Message msg = StockInfoHttpClient.this.handler.obtainMessage(StockInfoHttpClient.MSG_STOCK_INFO_EMPTY, stockInfo2);
                    StockInfoHttpClient.this.handler.sendMessage(msg);
                    Log.warn("StockInfoHttpClient", "result empty or connect or read timeout when getStockInfoByHttpRequest url = " + url);
                }
            });
        }
    }

    /**
     * Runs on the main thread through the handler. It does nothing when dialogs are turned off or
     * when there is no current activity that is still running.
     */
    private void showWaitingDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90511, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!this.showDialog) {
            return;
        }
        Activity tempAct = TradeProxy.getCurrentActivity();
        if (tempAct != null && !tempAct.isFinishing()) {
            if (this.waitingDialog == null) {
                this.waitingDialog = new HXProgressDialog(tempAct);
                this.waitingDialog.setMessage(tempAct.getResources().getString(R.string.waiting_dialog_notice));
            }
            if (this.waitingDialog != null) {
                // Recreate the dialog when it belongs to another activity
                Activity ownActivity = this.waitingDialog.getOwnerActivity();
                // The dialog built just above has no owner set, so it also counts as needing init
                // and is replaced at once by one whose owner is tempAct.
                boolean needInit = false;
                if (ownActivity == null || ownActivity != tempAct) {
                    needInit = true;
                }
                if (needInit) {
                    this.waitingDialog = new HXProgressDialog(tempAct);
                    this.waitingDialog.setOwnerActivity(tempAct);
                    this.waitingDialog.setMessage(tempAct.getResources().getString(R.string.waiting_dialog_notice));
                }
                // show can throw BadTokenException when the activity's window token is no longer
                // valid. The exception is only logged, so the lookup continues.
                try {
                    this.waitingDialog.show();
                } catch (WindowManager.BadTokenException e) {
                    Log.i("StockInfoHttpClient", "BadTokenException catch");
                }
            }
        }
    }

    private void cancelWaitingDialog() {
        Activity ownActivity;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90512, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.i("StockInfoHttpClient", "cancelWaitingDialog");
        // Cancels only a showing dialog whose owner activity exists and is not finishing. The
        // field is kept, so the next show can reuse the dialog.
        if (this.waitingDialog != null && this.waitingDialog.isShowing() && (ownActivity = this.waitingDialog.getOwnerActivity()) != null && !ownActivity.isFinishing()) {
            this.waitingDialog.cancel();
        }
    }

    /**
     * A non-null request goes to the HTTP lookup. A null one is reported to the callback as null
     * straight away.
     */
    public void getStockInfo4(EQBasicStockInfo srcStockInfo) {
        if (PatchProxy.proxy(new Object[]{srcStockInfo}, this, changeQuickRedirect, false, 90513, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.i("StockInfoHttpClient", "getStockCodeMarketId");
        if (srcStockInfo != null) {
            requestStockInfoByHttp(srcStockInfo);
        } else if (this.callBack != null) {
            this.callBack.dispathStockInfo(srcStockInfo);
        } else {
            Log.debug("StockInfoHttpClient", "mStockInfoCallBack is null and srcStockInfo is null when execute getStockInfo() method");
        }
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90514, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The callback is cleared first, so results still queued on the handler are dropped. The
        // dialog is dismissed and released only while its owner is alive; otherwise the field
        // keeps its reference.
        this.callBack = null;
        if (this.waitingDialog != null) {
            Activity ownerActivity = this.waitingDialog.getOwnerActivity();
            if (ownerActivity != null && !ownerActivity.isFinishing()) {
                this.waitingDialog.dismiss();
                this.waitingDialog = null;
            }
        }
    }

    public boolean isShowDialog() {
        return this.showDialog;
    }

    public void setShowDialog(boolean showDialog2) {
        this.showDialog = showDialog2;
    }

    public StockInfoCallBack getCallBack() {
        return this.callBack;
    }

    public void setCallBack(StockInfoCallBack callBack2) {
        this.callBack = callBack2;
    }

    /**
     * Implemented by the caller. On the HTTP path it runs on the main thread and may receive the
     * request object itself when nothing better was found.
     */
    public interface StockInfoCallBack {
        void dispathStockInfo(EQBasicStockInfo eQBasicStockInfo);
    }
}
