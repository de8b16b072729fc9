/*
 * Builds a sorted, paged list request for one stock on page id 1697, always starting at row 0 and
 * asking for 10 rows.
 */
package com.evtanix.ifind.market.detail.request;

import android.util.Log;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.request.model.TCPRequestModel;

import java.util.Map;

public class ChengfenGuRequest extends BaseTcpRequest {

    private final static String TAG = "ChengfenGuRequest";

    public ChengfenGuRequest(Map<String, Object> map) {
        super(map);
    }

    @Override
    public TCPRequestModel createRequestModel(EQBasicStockInfo eqBasicStockInfo) {
        String stockCode = eqBasicStockInfo.mStockCode;
        String mMarket = eqBasicStockInfo.mMarket;

        // A null stock code returns null and no model is built.
        if (stockCode == null) {
            Log.e(TAG, "createRequestModel: stockCode == null");
            return null;
        }

        StringBuilder requestText = new StringBuilder("");

        int startRow = 0;//默认从0行开始
        // Fields are separated by LF only, not prefixed with CRLF as in the curve requests; with
        // default sorting the text is
        // rowcount=10\nstartrow=0\nmarketid=M\nstockcode=C\nsortid=34818\nsortOrder=0.
        requestText.append("rowcount=")
                .append(10)//默认每次获取10条数据
                .append("\n").append("startrow=")
                .append(startRow)
                .append("\n").append("marketid=")
                .append(mMarket)
                .append("\n").append("stockcode=")
                .append(stockCode)
                .append("\n")
                .append("sortid=").append(getParam("sort_id", 34818).intValue())
                .append("\n")
                .append("sortOrder=").append(getParam("sort_order", 0).intValue());

        return createRequestModel(getFrameId(), 1697, requestText.toString());
    }


}
