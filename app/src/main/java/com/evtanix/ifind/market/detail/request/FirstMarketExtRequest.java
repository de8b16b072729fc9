/*
 * Builds an extra first-screen quote request for a stock from its code and market id on page 4014;
 * a null stock info gives null, and the code is not checked before use.
 */
package com.evtanix.ifind.market.detail.request;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.request.model.TCPRequestModel;

import java.util.Map;

public class FirstMarketExtRequest extends BaseTcpRequest {
    public FirstMarketExtRequest(Map<String, Object> map) {
        super(map);
    }

    @Override
    public TCPRequestModel createRequestModel(EQBasicStockInfo stockInfo) {
        TCPRequestModel tcpRequestModel = null;
        if (stockInfo != null) {
            String stockCode = stockInfo.mStockCode;
            String market = stockInfo.mMarket;

            StringBuilder requestText = new StringBuilder("");
            requestText.append("\r\nstockcode=").append(stockCode);
            requestText.append("\r\nmarketid=").append(market);

            tcpRequestModel = createRequestModel(getFrameId(), 4014, requestText.toString());
        }
        return tcpRequestModel;
    }
}
