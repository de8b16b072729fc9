/*
 * Drives the upper bid unit of the auction pages. Once the curve controller is ready, the unit
 * submits a request for the current stock and registers with CurveMinMaxShareManager. receiveData
 * stores the returned bean, computes max/min with a 600-point bound, passes the text model to the
 * title, updates the axis scales and draws. The share manager can later call notifyBidRefresh with
 * a shared max/min, which is applied to the stored bean before a redraw. cancel drops the model,
 * unregisters the unit and clears the stock's bid or fenshi data in the manager.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

import com.evtanix.android.biz_quote.charts.curve.controller.CurveCtrlInterface;
import com.evtanix.android.biz_quote.charts.curve.controller.RequestStruct;
import com.evtanix.android.biz_quote.charts.curve.data.CurveColorTextModel;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataBean;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataGraphModel;
import com.evtanix.android.biz_quote.charts.curve.data.CurveMinMaxShareManager;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.view.listener.NotifyBidRefreshDraw;
import com.evtanix.android.biz_quote.indicator.process.processor.local.BidIndicatorProcessor;
import com.evtanix.android.biz_quote.indicator_api.process.IndicatorProcessor;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.List;

/**
 * 集合竞价的unit
 */

public class BidUnit extends CurveUnit implements NotifyBidRefreshDraw {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "BidUnit";

    @Override
    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7850, new Class[0], void.class).isSupported) {
            return;
        }
        // After the superclass cancel and setDataModel(null), the unit is removed from the share
        // manager's draw list for its stock. Then, for that same stock, the bid data is cleared in
        // match mode and the fenshi data otherwise.
        super.cancel();
        setDataModel(null);
        CurveMinMaxShareManager.getInstance().unregisterDraw(getStockInfo());
        if (isMatchMode()){
            CurveMinMaxShareManager.getInstance().clearBidAndRefresh(getStockInfo(),
                    false);
        }else {
            CurveMinMaxShareManager.getInstance().clearFenShiAndRefresh(getStockInfo(),
                    false);
        }
    }

    /**
     * 盘口的共享min/max回调
     */
    @Override
    public void notifyBidRefresh(CurveObj.TagMaxMin tagMaxMin) {
        if (PatchProxy.proxy(new Object[]{tagMaxMin}, this, changeQuickRedirect, false, 7852,
                new Class[]{CurveObj.TagMaxMin.class}, void.class).isSupported) {
            return ;
        }

        // Nothing happens until receiveData has stored a bean. Otherwise the stored bean is
        // rebound to the graph and the max/min supplied by the manager is applied over the locally
        // computed one before an immediate redraw.
        if (dataModel != null){
            setGraphModel(dataModel);
            //在这里进行curveObj和共享的maxmin数据应用
            CurveObj curveObj = dataModel.getCurveObj();
            CurveDataGraphModel curveDataGraphModel = dataModel.getGraphModel();
            if (curveDataGraphModel != null && curveObj != null) {
                curveDataGraphModel.setCurveObj(curveObj);
                curveDataGraphModel.applyMaxMin(tagMaxMin);
            }
            notifyDrawNow();
        }
    }

    /**
     * Returns a fixed cap of 600 whatever curveObj holds; receiveData uses it as the upper bound
     * of the max/min calculation, which starts at index 0.
     */
    public int getMaxPointCount(CurveObj curveObj) {
        return 600;
    }
    @Override
    public IndicatorProcessor generatorDefaultProcessor() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7853, new Class[0],
                IndicatorProcessor.class);
        if (result.isSupported) {
            return (IndicatorProcessor) result.result;
        }
        // Default indicator processor for this unit: a BidIndicatorProcessor.
        return new BidIndicatorProcessor();
    }

    public boolean isMatchMode(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7851, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Match mode follows the request id that the pages set through setmRid, which they fill
        // with curveType.
        return CurveConfig.isMatchMode(mRid);
    }

    @Override
    public void notifyCurveCtrlInitComplete(String key, CurveCtrlInterface curveCtrl) {
        if (PatchProxy.proxy(new Object[]{key, curveCtrl}, this, changeQuickRedirect, false, 7848,
                new Class[]{String.class, CurveCtrlInterface.class}, void.class).isSupported) {
            return;
        }
        super.notifyCurveCtrlInitComplete(key, curveCtrl);
        // The technical id is fixed at 7036 and is sent as both the current and the initial id of
        // the request.
        mCurrentTechId = 7036;
        EQBasicStockInfo stockInfo = getStockInfo();
        // Without stock info or a stock code, no request is sent and the unit is not registered
        // for shared max/min callbacks.
        if (stockInfo != null && stockInfo.mStockCode != null){
            RequestStruct struct = new RequestStruct();
            struct.setVid(mVid);
            struct.setRequestId(mRid);
            struct.setTechId(mCurrentTechId);
            struct.setInitTechId(mCurrentTechId);
            struct.setUpUnit(true);
            struct.setIndicatorProcessor(mIndicatorProcessor);
            HashMap<String, String> paramMap = new HashMap<>();
            paramMap.put("stockcode", stockInfo.mStockCode);
            paramMap.put("marketid", stockInfo.mMarket);
            paramMap.put("stockname", stockInfo.mStockName);

            struct.setRequestParams(paramMap);
            // This unit is the data listener, so the results arrive in receiveData.
            struct.setDataListener(this);
            // replaceRequest is keyed by mPageKey; registering with the share manager afterwards
            // lets notifyBidRefresh reach this unit for the same stock.
            curveCtrl.replaceRequest(mPageKey, struct);
            CurveMinMaxShareManager.getInstance().registerDraw(stockInfo, this);
        }
    }

    @Override
    public void receiveData(CurveDataBean curveDataBaseModel) {
        if (PatchProxy.proxy(new Object[]{curveDataBaseModel}, this, changeQuickRedirect, false, 7849,
                new Class[]{CurveDataBean.class}, void.class).isSupported) {
            return;
        }
        // The superclass handling runs first; a null bean then ends the call without any storing
        // or drawing.
        super.receiveData(curveDataBaseModel);
        if (curveDataBaseModel != null){
            Log.debug("BidUnit", "BidUnit_receiveData():"+"techid="+curveDataBaseModel.getTechId() +
                    ",dataCount="+curveDataBaseModel.getDataCount());
            dataModel = curveDataBaseModel;
            setGraphModel(curveDataBaseModel);
            //在这里进行curveObj和maxmin数据计算
            CurveObj curveObj = dataModel.getCurveObj();
            CurveDataGraphModel curveDataGraphModel = dataModel.getGraphModel();
            if (curveDataGraphModel != null && curveObj != null){
                curveDataGraphModel.setCurveObj(curveObj);
                // The model is marked as the bid upper unit, matching setUpUnit(true) on the
                // request. Max/min is then computed from index 0 up to the 600 returned by
                // getMaxPointCount.
                curveDataGraphModel.setBidUpUnit(true);
                calculateMaxMin(curveDataGraphModel,0,getMaxPointCount(curveObj));
            }
            CurveColorTextModel curveColorTextModel = dataModel.getShowTextModel();
            if (curveColorTextModel != null && curveColorText != null) {
                curveColorText.setColorTextModel(curveColorTextModel);
            }

            CurveGraph curveGraph = getCurveGraph();
            if (curveGraph != null){
                // Axis positions are recomputed before each scale updates its labels from the new
                // graph model.
                curveGraph.calculateAxisPos();
                List<CurveScale> scales = curveGraph.getCurveScaleList();
                for (CurveScale curveScale: scales){
                    curveScale.updateScale(curveDataGraphModel);
                }
            }
            // The request time is updated only when a surface view is attached and
            // HexinUtils.isModuleEnabled() returns false.
            if (mCurveSurfaceView != null && !HexinUtils.isModuleEnabled()) {
                mCurveSurfaceView.updateRequestTime();
            }
            notifyDrawNow();
        }
    }
}
