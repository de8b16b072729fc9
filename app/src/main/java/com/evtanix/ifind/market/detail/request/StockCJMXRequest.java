/*
 * Builds the TCP request for a stock's trade detail rows. createRequestModel reads the type and
 * paging options from the constructor's parameter map. buildParams turns them into CRLF-separated
 * key=value lines, and the inherited three-argument createRequestModel wraps these with the frame
 * id and request code 1214. Both methods first offer the call to PatchProxy; if a patch handles
 * it, the patch's result is returned and the local body is skipped.
 */
package com.evtanix.ifind.market.detail.request;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.request.model.TCPRequestModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

/**
 * 交易明细tcp数据请求
 */

public class StockCJMXRequest extends BaseTcpRequest {

    /**
     * Parameters are read from the map given to the constructor via getParam; each read below
     * has its own default when a key is absent.
     */
    private static final String TAG = "StockCJMXRequest";
    /**
     * These are the map keys that createRequestModel reads. Callers put values under these names
     * to choose the data type, the row count for type 1003 and the end time.
     */
    public static final String dataTypeKey = "dataType";
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String refreshCountKey = "refreshCount";
    public static final String endTimeKey = "endTime";

    public StockCJMXRequest(Map<String, Object> extParamMap) {
        super(extParamMap);
    }

    @Override
    public TCPRequestModel createRequestModel(EQBasicStockInfo stockInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 76276,
                new Class[]{EQBasicStockInfo.class}, TCPRequestModel.class);
        if (result.isSupported) {
            return (TCPRequestModel) result.result;
        }

        // A missing code yields null instead of a request, so callers must handle a null model.
        if (stockInfo.mStockCode == null) {
            Log.e("StockCJMXRequest", "createRequestModel: stockCode == null");
            return null;
        }

        String stockCode = stockInfo.mStockCode;
        // 分页
        int page = getParam("page", 1).intValue();
        // When a key is absent the defaults are dataType 1001, page 1, refreshCount 40 and endTime
        // -1.
        String params = buildParams(stockCode, stockInfo, getParam(dataTypeKey, 1001).intValue(),
                page, getParam(refreshCountKey, 40).intValue(), getParam(endTimeKey, -1L).longValue());

        return createRequestModel(getFrameId(), 1214, params);
    }

    private String buildParams(@NonNull String stockCode, @NonNull EQBasicStockInfo mStockInfo, int dataType, int page, int mRefreshCount, long mEndTime) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockCode, mStockInfo, new Integer(dataType), new Integer(page), new Integer(mRefreshCount), new Long(mEndTime)}, this,
                changeQuickRedirect, false, 76277, new Class[]{String.class, EQBasicStockInfo.class, int.class, int.class, int.class, long.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        StringBuilder buffer = new StringBuilder();
        buffer.append("\r\nstockcode=");
        buffer.append(stockCode);

        // marketid is sent only when the stock reports a usable market id and the market string is
        // non-empty; otherwise only the code identifies the stock.
        if (mStockInfo.isMarketIdValiable() && !TextUtils.isEmpty(mStockInfo.mMarket)) {
            buffer.append("\r\nmarketid=");
            buffer.append(mStockInfo.mMarket);
        }

        switch (dataType) {
            // For types 1001 and 1002 the page and row count are fixed at 1 and 40, so the page,
            // refreshCount and endTime arguments have no effect.
            case 1001:
            case 1002:
                buffer.append("\r\ncurrentpage=");
                buffer.append("1");
                buffer.append("\r\nrowcount=");
                buffer.append("40");
                break;
            // For example, code 600000, market 17, page 2, refreshCount 40 and endTime -1 give
            // \r\nstockcode=600000\r\nmarketid=17\r\ncurrentpage=2\r\nnopush=1\r\nrowcount=40\r\nendtime=-1.
            case 1003:
                buffer.append("\r\ncurrentpage=");
                buffer.append(page);
                buffer.append("\r\nnopush=");
                buffer.append("1");
                buffer.append("\r\nrowcount=");
                buffer.append(mRefreshCount);
                buffer.append("\r\nendtime=");
                buffer.append(mEndTime);

                break;
            // Any other data type leaves only stockcode and, when valid, marketid in the
            // parameters.
            default:
                break;
        }

        return buffer.toString();
    }
}
