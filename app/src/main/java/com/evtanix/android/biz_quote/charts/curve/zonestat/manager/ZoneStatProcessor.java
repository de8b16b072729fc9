/*
 * Coordinates the zone stat switch on a kline chart. handleZoneStat reads the toggle from an event
 * and updates the graph and container views. It then either issues a request for extra indicator
 * data or asks the controller to remove it. Results come back through a listener and go to the
 * toolbar view model, which also receives drag status and button state. The switch flag, the
 * notify type and the view model persist between calls, and the view model must be set before
 * results or status can reach anything.
 */
package com.evtanix.android.biz_quote.charts.curve.zonestat.manager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.biz_quote.charts.curve.controller.CurveCtrlNew;
import com.evtanix.android.biz_quote.charts.curve.view.ActionEvent;
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph;
import com.evtanix.android.biz_quote.charts.curve.view.CurveSurfaceView;
import com.evtanix.android.biz_quote.charts.curve.view.KlineUnit;
import com.evtanix.android.biz_quote.charts.curve.zonestat.bean.KlineSingleData;
import com.evtanix.android.biz_quote.charts.curve.zonestat.bean.ZoneStatNotifyType;
import com.evtanix.android.biz_quote.charts.curve.zonestat.request.SingleReqStruct;
import com.evtanix.android.biz_quote.charts.curve.zonestat.view.ZoneStatContainerView;
import com.evtanix.android.biz_quote.core.templatemodule.toolbar.ToolbarViewModel;
import com.evtanix.ifind.biz.hxlog.util.HXLog;

public class ZoneStatProcessor {

    private static final String TAG = "ZoneStatProcessor";

    /**
     * Holds the last value taken from an event in handleZoneStat; it stays false until an event
     * with startX equal to 1 arrives.
     */
    private boolean zoneStatOn;

    @Nullable
    private ZoneStatNotifyType notifyType;

    @Nullable
    private ToolbarViewModel toolbarViewModel;

    /**
     * Builds a single non-push full request for the current stock and period and hands it to the
     * controller keyed by page. It returns silently when the unit is null, when stock info is
     * missing, when the unit already shows the indicator, or when the market check fails.
     */
    private void requestZoneStatData(@Nullable KlineUnit klineUnit) {
        if (klineUnit == null) {
            return;
        }
        //当前已是该指标或无股票信息时不请求
        if (klineUnit.getDirectCurrentTechId() == 7132 ||
                klineUnit.getStockInfo() == null) {
            return;
        }
        if (!StockMarketUtils.isI2Market(klineUnit.getStockInfo().mMarket)) {
            return;
        }

        SingleReqStruct reqStruct = new SingleReqStruct();
        // The request struct keeps counts and period as strings, so they are turned into decimal
        // text here.
        reqStruct.historyCount = klineUnit.getRequestCount(0) + "";
        reqStruct.market = klineUnit.getStockInfo().mMarket;
        reqStruct.period = klineUnit.getCurrentPeriod() + "";
        reqStruct.stockCode = klineUnit.getStockInfo().mStockCode;

        //大单数据
        reqStruct.techId = 7132;
        reqStruct.requestType = 33009;
        reqStruct.noPush = true;
        reqStruct.fullRequest = true;
        reqStruct.extraParams = "\r\ntech=DDJE";
        // The listener routes the parsed result back into this processor.
        reqStruct.setListener(this::onExtraParamDataReceived);
        CurveCtrlNew.getInstance().notifyQueryLargeOrder(klineUnit.getPageKey(), reqStruct);
    }

    private void onExtraParamDataReceived(KlineSingleData klineSingleData) {
        if (klineSingleData != null) {
            HXLog.zonestatLogger().d(TAG, "onExtraParamDataReceived curveObj:{}", klineSingleData.curveObj.toString());
            // A result that arrives before a view model is set is logged and dropped, not queued.
            if (toolbarViewModel == null){
                HXLog.zonestatLogger().d(TAG, "onExtraParamDataReceived null return");
                return;
            }
            toolbarViewModel.setExtraParam(klineSingleData);
        }
    }

    public void requestHistoryCount(@Nullable KlineUnit klineUnit, int historyCount) {
        if (klineUnit == null) {
            return;
        }
        CurveCtrlNew.getInstance().notifyQueryHistoryLargeOrder(klineUnit.getPageKey(), historyCount);
    }

    @NonNull
    public ZoneStatNotifyType getNotifyType() {
        // Defaults to the middle placement when nothing has been set.
        return notifyType == null ? ZoneStatNotifyType.ZONE_STAT_NOTIFY_PLACED_IN_MIDDLE : notifyType;
    }

    public void setNotifyType(@NonNull ZoneStatNotifyType notifyType) {
        this.notifyType = notifyType;
    }

    public void handleZoneStat(@Nullable ActionEvent event,
                               @Nullable ZoneStatContainerView containerView,
                               @Nullable CurveGraph curveGraph,
                               @Nullable CurveSurfaceView curveSurfaceView,
                               @NonNull KlineUnit klineUnit) {
        // If the event or any view is null, the whole call does nothing and the flag keeps its old
        // value.
        if (isInvalidEvent(event, containerView, curveGraph, curveSurfaceView)) {
            return;
        }
        // Only a startX of exactly 1 means on; any other value, such as 0 or 2, turns the switch
        // off.
        boolean zoneStatSwitch = event.startX == 1;
        zoneStatOn = zoneStatSwitch;
        HXLog.zonestatLogger().d(TAG, "handleZoneStat zoneStatSwitch:{}", zoneStatSwitch);
        curveGraph.setZoneStatSwitch(zoneStatSwitch);
        containerView.setZoneStat(zoneStatSwitch, getNotifyType());

        if (zoneStatSwitch) {
            requestZoneStatData(klineUnit);
        } else {
            // Turning the switch off removes the request for this page instead of sending
            // anything.
            CurveCtrlNew.getInstance().notifyRemoveLargeOrder(klineUnit.getPageKey());
        }
    }

    public boolean isZoneStatOn() {
        return zoneStatOn;
    }

    public void setToolbarViewModel(@Nullable ToolbarViewModel toolBarViewModel){
        this.toolbarViewModel = toolBarViewModel;
    }

    public void setDragStatus(int status) {
        if (toolbarViewModel != null) {
            toolbarViewModel.setZoneStatStatus(status);
        } else {
            HXLog.zonestatLogger().d(TAG, "setZoneStatStatus mToolbarViewModel is null");
        }
    }

    /**
     * 设置按钮状态
     */
    public void setZoneStatState(boolean show) {
        if (toolbarViewModel != null) {
            toolbarViewModel.setZoneStatState(show);
        } else {
            HXLog.zonestatLogger().d(TAG, "setZoneStatState mToolbarViewModel is null");
        }
    }

    private boolean isInvalidEvent(@Nullable ActionEvent event, @Nullable ZoneStatContainerView containerView,
                                   @Nullable CurveGraph curveGraph, @Nullable CurveSurfaceView curveSurfaceView) {
        return event == null || containerView == null || curveGraph == null || curveSurfaceView == null;
    }
}
