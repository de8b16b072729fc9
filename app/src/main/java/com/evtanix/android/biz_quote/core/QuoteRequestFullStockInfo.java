/*
 * Requests full stock information for a product by passing an EQBasicStockInfo to a
 * StockInfoHttpClient and relaying the result to one registered ObtainStockInfoCallBack. The
 * instance registers itself as the client's callback, so requestStockMarketId starts the request
 * and dispathStockInfo forwards the answer. setCallback has to be called before a response
 * arrives.
 */
package com.evtanix.android.biz_quote.core;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.middleware.StockInfoHttpClient;
import com.evtanix.util.Log;

/**
 * 通过产品code请求产品的信息，包括产品marketid
 * <p>
 * 请求流程是直接调用middleware-stockinfo的接口
 */
public final class QuoteRequestFullStockInfo implements StockInfoHttpClient.StockInfoCallBack {

    private ObtainStockInfoCallBack callback;

    QuoteRequestFullStockInfo() {

    }

    /**
     * 请求获取对应Stock对应的信息
     *
     * @param stockInfoVO 产品信息
     */
    public void requestStockMarketId(EQBasicStockInfo stockInfoVO) {

        Log.info("requestStockMarketID", "requestStockMarketID");
        // Each call creates a new client, and each client reports back to this same instance.
        StockInfoHttpClient stockInfoHttpClient = new StockInfoHttpClient();
        stockInfoHttpClient.setShowDialog(false);
        stockInfoHttpClient.setStockInfoCallBack(this);
        stockInfoHttpClient.requestStockInfo(stockInfoVO);
    }

    public interface ObtainStockInfoCallBack {

        void onStockInfoObtained(EQBasicStockInfo stockInfo);
    }

    /**
     * 请求完成之后，将拿到的对象直接返回。
     *
     * @param stockInfo 请求结果
     */
    @Override
    public void dispathStockInfo(EQBasicStockInfo stockInfo) {
        Log.info("dispathStockInfo", "dispathStockInfo stockInfo=" + stockInfo);
        // Throws NullPointerException if setCallback was never called with a callback.
        callback.onStockInfoObtained(stockInfo);
    }

    /**
     * 设置回调
     *
     * @param callback 回调
     */
    public void setCallback(ObtainStockInfoCallBack callback) {
        this.callback = callback;
    }
}
