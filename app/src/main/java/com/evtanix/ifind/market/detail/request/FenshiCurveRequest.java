/*
 * Builds the intraday curve TCP request for one stock. The constructor picks a CurveConfig by the
 * curve_type parameter. createRequestModel writes stock code and market id as CRLF-prefixed lines,
 * adds flags for certain markets and fund types, and sends the text on the config's page id.
 * Arbitrage stocks replace the whole text with the text MarketUtil builds for them.
 */
package com.evtanix.ifind.market.detail.request;

import android.util.Log;

import com.evtanix.ifind.market.MarketUtil;
import com.evtanix.ifind.market.detail.curve.CurveConfig;
import com.evtanix.ifind.market.detail.curve.CurveXMLParser;
import com.evtanix.ifind.market.detail.manager.StockTypeAnalyse;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.evtanix.request.model.TCPRequestModel;

import java.util.Map;

/**
 * 分时请求
 * FenshiCurveRequest
 */
public class FenshiCurveRequest extends BaseTcpRequest {

    private final static String TAG = "FenshiCurveRequest";

    private CurveConfig curveConfig;

    public FenshiCurveRequest(Map<String, Object> map) {
        super(map);
        // Without a curve_type parameter the key is -1; a config map with no such key leaves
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
        // Markets in group B or flagged as special get an extra average=1 line.
        if (StockTypeAnalyse.isMarketGroupB(mMarket) || MarketUtil.isSpecialMarketId(mMarket)) {
            requestText.append("\r\naverage=1");
        }
        if (StockMarketUtils.isFundAStock(eqBasicStockInfo)) {
            requestText.append("\r\ntemplates=").append("fund_a");
        }
        // Checked only after the optional lines are written; a missing config discards that text
        // and returns null.
        if (curveConfig == null) {
            Log.e(TAG, "createRequestModel: curveConfig == null");
            return null;
        }
        if (StockTypeAnalyse.isTlbjStock(eqBasicStockInfo)) {
            // For arbitrage stocks every line written above, including average and templates, is
            // dropped; the page id still comes from curveConfig.
            requestText = new StringBuilder(MarketUtil.getArbitrageRequestText(eqBasicStockInfo));
        }
        return createRequestModel(getFrameId(), curveConfig.getPageid(), requestText.toString());
    }


}
