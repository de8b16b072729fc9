/*
 * Holds the stock to query and sends the multi-day fund-flow request on behalf of the view. The
 * stock arrives through parseRuntimeParam or setStockInfo. requestData checks it and, if it is
 * valid, sends one realtime request carrying the view's instance id and CRLF-separated parameters.
 */
package com.evtanix.android.biz_quote.tab.bussiness.fund.twentyday.multiday;

import com.evtanix.android.biz_quote.tab.bussiness.fund.twentyday.IMultiDayFundFlowView;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.middleware.session.RequestEmitter;
import com.evtanix.util.Log;

public class MultiDayFundFlowPresenterImpl implements IMultiDayFundFlowPresenter {

    public static final String TAG = "MultiDayFundFlow";

    private IMultiDayFundFlowView view;
    private EQBasicStockInfo stockInfo;

    public MultiDayFundFlowPresenterImpl(IMultiDayFundFlowView view) {
        this.view = view;
    }

    private int getViewInstanceId() {
        return view.getInstanceId();
    }

    /**
     * Yields stockcode=<code>, marketcode=<market> and multiday=3,5,10,20 on separate CRLF lines.
     * stockInfo must be non-null, which requestData ensures.
     */
    private String buildRequestParams() {
        StringBuffer params = new StringBuffer()
                .append("stockcode=").append(stockInfo.mStockCode).append("\r\n")
                .append("marketcode=").append(stockInfo.mMarket).append("\r\n")
                .append("multiday=").append(MultiDayFundFlowData.VALUE_UNITS);
        return params.toString();
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        if (param != null) {
            Object object = param.getValue();
            // Any other parameter value leaves the current stockInfo unchanged.
            if (object instanceof EQBasicStockInfo) {
                stockInfo = (EQBasicStockInfo) object;
                Log.debug(TAG, "_parseRuntimeParam():stockcode="
                        + stockInfo.mStockCode
                        + ", marketid="
                        + stockInfo.mMarket);
            }
        }
    }

    @Override
    public void requestData(int frameId, boolean requestSelf) {
        // Nothing is sent unless there is a stock whose code and market both pass validation;
        // sendNow sends the request at once.
        if (stockInfo != null
                && stockInfo.isStockCodeValiable()
                && stockInfo.isMarketIdValiable()) {
            RequestEmitter.createRealtimeBuilder().
                    setTarget(frameId, 1228, getViewInstanceId(), buildRequestParams()).
                    sendNow();
        } else {
            Log.debug(TAG, "request():stockinfo is error,cancel request");
        }
    }

    @Override
    public void setStockInfo(EQBasicStockInfo stockInfo) {
        // May be null, which makes later requestData calls send nothing until a stock is set
        // again.
        this.stockInfo = stockInfo;
    }
}
