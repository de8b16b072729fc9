/*
 * Builds the TCP request for a stock's indicator data under request code 1710, asking for a fixed
 * window of rows. If PatchProxy reports that a patch handled the call, the patch's model is
 * returned instead.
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
 * 指标tcp数据请求
 */

public class StockIndexRequest extends BaseTcpRequest {

    private static final String TAG = "StockIndexRequest";
    public static ChangeQuickRedirect changeQuickRedirect;

    public StockIndexRequest(Map<String, Object> extParamMap) {
        super(extParamMap);
    }

    @Override
    public TCPRequestModel createRequestModel(EQBasicStockInfo stockInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 76279,
                new Class[]{EQBasicStockInfo.class}, TCPRequestModel.class);
        if (result.isSupported) {
            return (TCPRequestModel) result.result;
        }
        String stockCode = stockInfo.mStockCode;
        String market = stockInfo.mMarket;
        // A null code returns null, so callers must handle a missing model.
        if (stockCode == null) {
            Log.e("StockIndexRequest", "createRequestModel: stockCode == null");
            return null;
        }

        // rowcount=5 and startrow=0 are fixed, so the request always asks for five rows starting
        // at row 0. Unlike the other requests here, the string ends with a CRLF.
        String params = "stockcode=" + stockCode
                + "\r\nmarketid=" + market + "\r\nrowcount=5\r\nstartrow=0\r\n";
        return createRequestModel(getFrameId(), 1710, params);
    }
}
