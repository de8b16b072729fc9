/*
 * Sends two kinds of quote requests for a stock. requestLinkageData pushes a plain-text buffer
 * under request id 1747 through MarketRequest, tied to the caller's page and callback id.
 * requestOutFundBar posts the stock's hexin code over HTTP and hands a Gson-parsed FundOutBarModel
 * to the given listener. A single lazily created instance is shared through getInstance. Each
 * method first asks PatchProxy whether a patch handles the call and, if so, returns that result
 * instead of running its own body.
 */
package com.evtanix.ifind.market.detail.quotation.relatedplate.fund;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.ifind.market.detail.manager.MarketRequest;
import com.evtanix.ifind.market.detail.quotation.relatedplate.model.FundOutBarModel;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.request.BaseRequest;
import com.evtanix.request.GsonBaseRequestImp;
import com.evtanix.request.ctrl.RequestConfig;
import com.evtanix.request.model.HttpRequestModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public class FundETFLinkageRequestManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static volatile FundETFLinkageRequestManager instance = null;
    private static final String OUT_FUND_BAR_REQUEST_KEY = "out_fund_bar_request_key";
    private static final String THS_CODE_KEY = "thsCode";
    private static final String STOCK_CODE_PARAM = "stockcode=";
    private static final String MARKET_ID_PARAM = "marketid=";

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the locked second check stops two threads that both saw null from each
     * creating one.
     */
    public static FundETFLinkageRequestManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 76070, new Class[0], FundETFLinkageRequestManager.class);
        if (result.isSupported) {
            return (FundETFLinkageRequestManager) result.result;
        }
        if (instance == null) {
            synchronized (FundETFLinkageRequestManager.class) {
                if (instance == null) {
                    instance = new FundETFLinkageRequestManager();
                }
            }
        }
        return instance;
    }

    /***
     * 资金流向联动股票、场外批量数值
     * @param stockInfo  当前查询的股票
     * @param callbackId 回调id
     * @param carrier 上下文
     */
    public void requestLinkageData(EQBasicStockInfo stockInfo, int callbackId, Context carrier) {
        if (PatchProxy.proxy(new Object[]{stockInfo, new Integer(callbackId), carrier}, this, changeQuickRedirect, false, 76072, new Class[]{EQBasicStockInfo.class, Integer.TYPE, Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null stock or context sends nothing, and the callback id gets no response.
        if (stockInfo != null && carrier != null) {
            // Builds two key=value lines joined by CRLF; code 600000 in market 17 gives
            // "stockcode=600000\r\nmarketid=17".
            String postBuf = STOCK_CODE_PARAM + stockInfo.mStockCode + "\r\n" + MARKET_ID_PARAM + stockInfo.mMarket;
            int pageId = AppProvider.INSTANCE.getCurrentPageIdOpt(carrier);
            // 1747: request id of the linkage data
            MarketRequest.sendBufferedRequest(pageId, 1747, callbackId, postBuf);
            // The same page, id, callback and buffer go out a second time, now through the
            // acknowledged path with both flags set to true.
            MarketRequest.sendRequestWithAck(pageId, 1747, callbackId, postBuf, true, true);
        }
    }

    /***
     * 请求场外联动批量数据
     * @param stockInfo 当前查询的股票
     * @param onParseFinishListener 回调解析的监听器
     */
    public void requestOutFundBar(EQBasicStockInfo stockInfo, BaseRequest.IOnParseFinishListener<FundOutBarModel> onParseFinishListener) {
        if (PatchProxy.proxy(new Object[]{stockInfo, onParseFinishListener}, this, changeQuickRedirect, false, 76071, new Class[]{EQBasicStockInfo.class, BaseRequest.IOnParseFinishListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without a hexin code there is nothing to post, so the method returns and the listener is
        // never called.
        if (stockInfo == null || TextUtils.isEmpty(stockInfo.mHexinCode)) {
            return;
        }
        HttpRequestModel model = new HttpRequestModel();
        AppProvider.Companion provider = AppProvider.INSTANCE;
        // The same key both selects the server URL here and names the request built below.
        String urlStr = provider.getServer(OUT_FUND_BAR_REQUEST_KEY);
        HashMap<String, String> postParams = new HashMap<>();
        postParams.put(THS_CODE_KEY, stockInfo.mHexinCode);
        model.setPostParams(postParams);
        model.setUrlStr(urlStr);
        // The timeout is in milliseconds, so eight seconds.
        model.setTimeout(8000);
        model.setCookie(provider.getCookie(""));

        BaseRequest request = new GsonBaseRequestImp(OUT_FUND_BAR_REQUEST_KEY, FundOutBarModel.class);
        RequestConfig config = new RequestConfig();
        // Responses may be served from the shared public cache.
        config.setCacheMode(RequestConfig.CacheMode.PUBLIC_CACHE);
        request.startRequest(model, onParseFinishListener, config);
    }
}
