/*
 * Builds a TCP request that carries the stock code and the market id. It chooses the request code
 * by whether HexinUtils classes the code as a trade-module stock. A patch reached through
 * PatchProxy may supply the model instead.
 */
package com.evtanix.ifind.market.detail.request;

import android.util.Log;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.request.model.TCPRequestModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

/**
 * 五档买卖tcp数据请求
 */

public class StockWDMMRequest extends BaseTcpRequest {

    private static final String TAG = "StockWDMMRequest";
    public static ChangeQuickRedirect changeQuickRedirect;

    public StockWDMMRequest(Map<String, Object> extParamMap) {
        super(extParamMap);
    }

    @Override
    public TCPRequestModel createRequestModel(EQBasicStockInfo stockInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 76281,
                new Class[]{EQBasicStockInfo.class}, TCPRequestModel.class);
        if (result.isSupported) {
            return (TCPRequestModel) result.result;
        }

        String stockCode = stockInfo.mStockCode;
        String market = stockInfo.mMarket;
        // A null code returns null before HexinUtils is consulted.
        if (stockCode == null) {
            Log.e("StockWDMMRequest", "createRequestModel: stockCode == null");
            return null;
        }

        String params = "\r\nstockcode=" + stockCode
                + "\r\nmarketid=" + market;

        // Trade-module stocks get 1275, the same code and parameters as the all-orders request, so
        // the two requests are identical for those stocks. Every other code gets 1211.
        int tcpCode = HexinUtils.isTradeModuleStock(stockCode) ? 1275
                : 1211;

        return createRequestModel(getFrameId(), tcpCode, params);
    }
}
