/*
 * Builds the depth-chart TCP request: stock code and market id become the request text, and the
 * page id comes from a curve configuration looked up once, at construction.
 */
package com.evtanix.ifind.market.detail.request;

import android.util.Log;

import com.evtanix.ifind.market.detail.curve.CurveConfig;
import com.evtanix.ifind.market.detail.curve.CurveXMLParser;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.request.model.TCPRequestModel;

import java.util.Map;

/**
 * 深度图请求
 */
public class BidCurveRequest extends BaseTcpRequest {

    private final static String TAG = "BidCurveRequest";

    private CurveConfig curveConfig;

    public BidCurveRequest(Map<String, Object> map) {
        super(map);
        int curveType = getParam("curve_type", -1);
        Map<Integer, CurveConfig> configMap = CurveXMLParser.getInstance().getConfigs();
        if (null != configMap) {
            // The lookup uses key 38; if the parser has no configs or no entry for that key,
            // curveConfig stays null and every request returns null.
            curveConfig = configMap.get(38);
        }
    }


    @Override
    public TCPRequestModel createRequestModel(EQBasicStockInfo eqBasicStockInfo) {
        String stockCode = eqBasicStockInfo.mStockCode;
        String mMarket = eqBasicStockInfo.mMarket;

        // A missing stock code yields null instead of a model, so callers must handle a null
        // result.
        if (stockCode == null) {
            Log.e(TAG, "createRequestModel: stockCode == null");
            return null;
        }

        StringBuilder requestText = new StringBuilder("");
        // Each field is prefixed with CRLF, giving text such as
        // \r\nstockcode=000001\r\nmarketid=17.
        requestText.append("\r\nstockcode=").append(stockCode);
        requestText.append("\r\nmarketid=").append(mMarket);

        if (curveConfig == null) {
            Log.e(TAG, "createRequestModel: curveConfig == null");
            return null;
        }

        return createRequestModel(getFrameId(), curveConfig.getPageid(), requestText.toString());
    }


}
