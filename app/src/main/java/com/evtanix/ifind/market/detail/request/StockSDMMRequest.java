/*
 * Builds a TCP request with request code 1275 that carries only the stock code and the market id.
 * A patch reached through PatchProxy may supply the model instead.
 */
package com.evtanix.ifind.market.detail.request;

import android.util.Log;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.request.model.TCPRequestModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

/**
 * 所有买卖tcp数据请求
 */

public class StockSDMMRequest extends BaseTcpRequest {

    private static final String TAG = "StockSDMMRequest";
    public static ChangeQuickRedirect changeQuickRedirect;

    public StockSDMMRequest(Map<String, Object> extParamMap) {
        super(extParamMap);
    }

    @Override
    public TCPRequestModel createRequestModel(EQBasicStockInfo stockInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 76280,
                new Class[]{EQBasicStockInfo.class}, TCPRequestModel.class);
        if (result.isSupported) {
            return (TCPRequestModel) result.result;
        }

        String stockCode = stockInfo.mStockCode;
        String market = stockInfo.mMarket;
        // A null code returns null rather than a request.
        if (stockCode == null) {
            Log.e("StockSDMMRequest", "createRequestModel: stockCode == null");
            return null;
        }

        // The parameter string opens with CRLF and matches the five-level request's parameters.
        // The two requests therefore differ only in request code, and only when that request picks
        // 1211.
        String params = "\r\nstockcode=" + stockCode
                + "\r\nmarketid=" + market;

        return createRequestModel(getFrameId(), 1275, params);
    }
}
