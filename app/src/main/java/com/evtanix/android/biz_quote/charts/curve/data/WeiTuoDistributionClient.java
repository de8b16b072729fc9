/*
 * Requests a table for one stock over the network and hands the result to a curve data dispatcher.
 * startRequest stores the handler and request info; for markets accepted by isMarketSupported it
 * builds a key=value frame and sends it twice, through the default queue and through a realtime
 * channel. receive drops replies during trading time or an active bid and reads four fixed columns
 * from a table reply. It posts them as a type 12 dispatch message, with a null table when the
 * market is unsupported or a user preference turns the feature off. setFrameId must be called
 * before startRequest, and release undoes the registration.
 */
package com.evtanix.android.biz_quote.charts.curve.data;

import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.biz_quote.charts.curve.BidUtil;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.session.RequestEmitter;
import com.evtanix.plat.android.tradedate.TradeDateHelper;
import com.evtanix.quotes.core.config.NewTTOConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class WeiTuoDistributionClient implements NetWorkClinet {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String LOG_TAG = "WeiTuoDistributionClient";

    private static final int START_HOUR = 9;
    private static final int END_HOUR = 15;
    private static final int END_MINUTE = 59;
    private static final int AUX_START_HOUR = 9;
    private static final int AUX_END_MINUTE = 25;
    private static final int ZERO_SECOND = 0;

    @Nullable
    String marketId;

    @Nullable
    CurveDataManager.DispatchHandler dispatchHandler;

    /**
     * Sent as the frame id of both requests; stays 0 unless setFrameId is called first.
     */
    private int frameId;

    @Nullable
    CurveDataManager.RequestInfo requestInfo;


    /**
     * 判断市场是否支持该请求
     */
    public static boolean isMarketSupported(@Nullable String marketId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{marketId}, null, changeQuickRedirect, true, 7506, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return StockMarketUtils.isMarket17(marketId) || StockMarketUtils.isMarket33(marketId);
    }

    /**
     * 是否为交易日且处于交易时间段内.
     */
    public static boolean isTradingTime() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7509, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // True only on a trade day and inside the window that isBetweenTimes checks with the hour,
        // minute and second values passed here.
        return TradeDateHelper.getWeituoTradeDateHelper().isTradeDay(true) && WeituoDateTimeManager.getInstance().isBetweenTimes(true, START_HOUR, 14, END_MINUTE, AUX_START_HOUR, AUX_END_MINUTE, ZERO_SECOND);
    }

    /**
     * Column ids read from the reply table; in this order they become rows 0 to 3 of the
     * dispatched data.
     */
    private int[] fieldIds = {34400, 34401, 34402, 34403};

    /**
     * Empty: requests are sent through startRequest instead.
     */
    @Override
    public void request() {

    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7507, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only supported markets had a request enqueued, so only they have one to remove, while
        // the client is unregistered in every case.
        if (WeiTuoDistributionClient.isMarketSupported(marketId)) {
            RequestEmitter.getDefaultRequestManager().removeRequestById(QueueManagement.getInstanceId(this));
        }
        QueueManagement.removeClient(this);
    }

    public void startRequest(@NonNull CurveDataManager.RequestInfo requestInfo, @NonNull CurveDataManager.DispatchHandler handler) {
        if (PatchProxy.proxy(new Object[]{requestInfo, handler}, this, changeQuickRedirect, false, 7505, new Class[]{CurveDataManager.RequestInfo.class, CurveDataManager.DispatchHandler.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored before the market check, so receive still has a handler and request info for an
        // unsupported market.
        dispatchHandler = handler;
        this.requestInfo = requestInfo;
        String stockcode = requestInfo.stockCode;
        marketId = requestInfo.marketId;
        if (!isMarketSupported(marketId)) {
            return;
        }
        // The frame is newline-separated key=value pairs; for stock X in market 17 it reads
        // stockcode=X, marketcode=17, startrow=0, rowcount=1000.
        StringBuilder sb = new StringBuilder();
        sb.append("stockcode").append("=").append(stockcode)
                .append("\n");
        sb.append("marketcode").append("=").append(marketId)
                .append("\n");
        sb.append("startrow").append("=").append(0)
                .append("\n");
        sb.append("rowcount").append("=").append(1000);
        String frameContent = sb.toString();

        // 发送请求。
        RequestEmitter.getDefaultRequestManager().enqueueRequest(frameId, 1293, QueueManagement.getInstanceId(this), frameContent);

        // 再经由另一通道发送请求。
        RequestEmitter.createRealtimeBuilder().setTarget(frameId, 1293, QueueManagement.getInstanceId(this), frameContent).sendNow();
        HXLog.curveLogger().d(LOG_TAG, "marketid={}, send 500D request={}", marketId, frameContent);

    }

    @Override
    public void receive(@Nullable StuffBaseStruct receivedData) {
        if (PatchProxy.proxy(new Object[]{receivedData}, this, changeQuickRedirect, false, 7508, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // Replies are ignored during trading time or while a bid is active, so data is dispatched
        // only outside these periods.
        if (WeiTuoDistributionClient.isTradingTime() || BidUtil.isBidActive()) {
            return;
        }
        // Only table replies carry the columns read below.
        if (!(receivedData instanceof StuffTableStruct)) {
            return;
        }
        StuffTableStruct instance = (StuffTableStruct) receivedData;
        HXLog.curveLogger().d(LOG_TAG, "receive weituo data={}", instance.toString());

        String[][] data = null;

        if (WeiTuoDistributionClient.isMarketSupported(marketId)) {
            data = new String[][]{
                    instance.getData(fieldIds[0]), instance.getData(fieldIds[1]), instance.getData(fieldIds[2]), instance.getData(fieldIds[3])
            };
        }

        // A preference, defaulting to the NewTTOConfig setting, can turn the feature off; the
        // message is still sent, with a null table.
        if (!SPUtils.getBooleanDefault("sp_name_weituo_distri",
                "sp_key_weituo_distri", NewTTOConfig.isDistributionDefaultOn())) {
            data = null;
        }

        if (this.dispatchHandler != null) {
            Message message = dispatchHandler.obtainMessage();
            CurveDataManager.DispathStruct dispAthStruct = new CurveDataManager.DispathStruct();
            // Each message carries type 12, the request info stored by startRequest and the table,
            // which may be null.
            dispAthStruct.type = 12;
            dispAthStruct.requestInfo = requestInfo;
            dispAthStruct.tableData = data;

            message.obj = dispAthStruct;
            message.sendToTarget();
        } else {
            // Without a prior startRequest no handler is set, and the reply is only logged.
            HXLog.curveLogger().w(LOG_TAG, "mDispatchHandler is null");
        }
    }

    public void setFrameId(int frameId) {
        this.frameId = frameId;
    }
}
