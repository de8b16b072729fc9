/*
 * Answers a page request for the stock currently being viewed. When the message's action is
 * getStockInfo, the stock info held by LastedStockInfoManager is copied into a StockInfo. That
 * object is serialized with GsonUtil and returned through onActionCallBack. Other actions, an
 * empty message, a null webview or no current stock produce no callback. Parse errors are logged
 * and swallowed.
 */
package com.evtanix.android.component.webjs;

import android.text.TextUtils;
import android.webkit.WebView;

import com.evtanix.ifind.market.detail.manager.LastedStockInfoManager;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.util.gson.GsonUtil;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

/**
 * 支持H5通过js获取原生当前查看的股票信息
 *
 */
public class PushStockInfoJSInterface extends PrinterJavaScriptInterface {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "PushStockInfoJSInterface";

    /**
     * 查看股票
     */
    private static final String ACTION_GET_STOCKINFO = "getStockInfo";
    /**
     * 动作类型
     */
    private static final String KEY_ACTION = "action";

    @Override
    public void onEventAction(WebView webView, String callbackId, String message) {
        if(PatchProxy.proxy(new Object[]{webView, callbackId, message}, this, changeQuickRedirect, false, 37954,
                new Class[]{WebView.class, String.class, String.class}, Void.TYPE).isSupported){
            return;
        }
        super.onEventAction(webView, callbackId, message);
        Log.verbose(TAG, "onEventAction message: "+message);
        // This check comes after super, so even ignored messages are still logged by the base
        // class.
        if (TextUtils.isEmpty(message) || webView == null) {
            Log.verbose(TAG, "onEventAction return null");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(message);
            // optString returns an empty string for a missing action, never null, so the switch
            // sees it as an unknown action instead of throwing.
            String action = jsonObject.optString(KEY_ACTION);
            switch (action) {
                case ACTION_GET_STOCKINFO:
                    EQBasicStockInfo lookedStockInfo = LastedStockInfoManager.Companion.getInstance().getStockInfo();
                    if (lookedStockInfo != null) {
                        Log.verbose(TAG, "onEventAction lookedStockInfo: "+lookedStockInfo.mStockCode+" "+lookedStockInfo.mStockName+" "+lookedStockInfo.mMarket);
                        // Only name, code and market are copied. The page gets the StockInfo
                        // fields, not the rest of EQBasicStockInfo.
                        StockInfo stockInfo = new StockInfo();
                        stockInfo.setStockName(lookedStockInfo.mStockName);
                        stockInfo.setStockCode(lookedStockInfo.mStockCode);
                        stockInfo.setMarketId(lookedStockInfo.mMarket);
                        String json = GsonUtil.toJsonType(stockInfo, StockInfo.class);
                        Log.verbose(TAG, "onEventAction lookedStockInfo json: "+json);
                        // The reply goes through the one-argument onActionCallBack, which the base
                        // class also logs.
                        onActionCallBack(json);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
    }

    /**
     * A plain holder serialized for the page. Values are copied as they are, so a null source
     * field stays null.
     */
    public static class StockInfo {
        public static ChangeQuickRedirect changeQuickRedirect;

        String stockName;
        String stockCode;
        String marketId;

        public String getMarketId() {
            return marketId;
        }

        public void setMarketId(String marketId) {
            this.marketId = marketId;
        }

        public String getStockName() {
            return stockName;
        }

        public void setStockName(String stockName) {
            this.stockName = stockName;
        }

        public String getStockCode() {
            return stockCode;
        }

        public void setStockCode(String stockCode) {
            this.stockCode = stockCode;
        }
    }
}
