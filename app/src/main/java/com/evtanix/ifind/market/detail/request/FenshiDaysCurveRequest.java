/*
 * Builds the five-day intraday curve request. It follows the same steps as the one-day request,
 * but always adds pinterval=5, has no arbitrage branch, and is handled by the five-day request
 * class instead of the base one. The page id comes from the CurveConfig chosen by curve_type at
 * construction, and a missing code or config yields null.
 */
package com.evtanix.ifind.market.detail.request;

import android.util.Log;

import com.evtanix.ifind.market.MarketUtil;
import com.evtanix.ifind.market.detail.curve.CurveConfig;
import com.evtanix.ifind.market.detail.curve.CurveXMLParser;
import com.evtanix.ifind.market.detail.data.NetworkClientRequestFiveDays;
import com.evtanix.ifind.market.detail.manager.StockTypeAnalyse;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.evtanix.request.model.TCPRequestModel;

import java.util.Map;

/**
 * 分时5日
 * FenshiDaysCurveRequest
 */
public class FenshiDaysCurveRequest extends BaseTcpRequest {

    private final static String TAG = "FenshiDaysCurveRequest";

    private CurveConfig curveConfig;

    @Override
    public Class getRequestClass() {
        return NetworkClientRequestFiveDays.class;
    }

    public FenshiDaysCurveRequest(Map<String, Object> map) {
        super(map);
        // Without a curve_type parameter the key is -1, and a map with no such key leaves
        // curveConfig null.
        int curveType = getParam("curve_type", -1);
        Map<Integer, CurveConfig> configMap = CurveXMLParser.getInstance().getConfigs();
        if (null != configMap) {
            curveConfig = configMap.get(curveType);
        }
    }


    @Override
    public TCPRequestModel createRequestModel(EQBasicStockInfo eqBasicStockInfo) {
        String stockCode = eqBasicStockInfo.mStockCode;
        String mMarket = eqBasicStockInfo.mMarket;

        if (stockCode == null) {
            Log.e(TAG, "createRequestModel: stockCode == null");
            return null;
        }

        StringBuilder requestText = new StringBuilder("");
        requestText.append("\r\nstockcode=").append(stockCode);
        requestText.append("\r\nmarketid=").append(mMarket);
        // Written for every stock, so the order is always stockcode, marketid, pinterval, then the
        // optional average and templates lines.
        requestText.append("\r\npinterval=5");

        //市场判断
        if (StockTypeAnalyse.isMarketGroupB(mMarket) || MarketUtil.isSpecialMarketId(mMarket)) {
            requestText.append("\r\naverage=1");
        }

        if (StockMarketUtils.isFundAStock(eqBasicStockInfo)) {
            requestText.append("\r\ntemplates=").append("fund_a");
        }

        // Checked only after the text is built; a null config drops that text and returns null.
        if (curveConfig == null) {
            Log.e(TAG, "createRequestModel: curveConfig == null");
            return null;
        }

        return createRequestModel(getFrameId(), curveConfig.getPageid(), requestText.toString());
    }


}
