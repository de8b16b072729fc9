/*
 * Drives the upper chart unit. It supplies a KCBPanhouIndicatorProcessor as its default processor.
 * Once the controller is ready, it fixes the tech id to 7038 and, when stock info with a code
 * exists, sends a request listened to by this unit. Each non-null data bean is stored as
 * dataModel, then max/min is recomputed over all items, the color text is set for the cursor
 * position, axes and scales are refreshed, and a redraw follows.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

import com.evtanix.android.biz_quote.charts.curve.controller.CurveCtrlInterface;
import com.evtanix.android.biz_quote.charts.curve.controller.RequestStruct;
import com.evtanix.android.biz_quote.charts.curve.data.CurveColorTextModel;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataBean;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataGraphModel;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.indicator.process.processor.local.KCBPanhouIndicatorProcessor;
import com.evtanix.android.biz_quote.indicator_api.process.IndicatorProcessor;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public class KCBPanHouWeiTuoQuShiUnit extends CurveUnit {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String logTag = "KCBPanHouWeiTuoQuShiUnit";

    @Override
    public IndicatorProcessor generatorDefaultProcessor() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9257, new Class[0],
                IndicatorProcessor.class);
        if (result.isSupported) {
            return (IndicatorProcessor) result.result;
        }
        // Each call builds a new processor instance.
        return new KCBPanhouIndicatorProcessor();
    }

    @Override
    public void notifyCurveCtrlInitComplete(String pageKey, CurveCtrlInterface controller) {
        if (PatchProxy.proxy(new Object[]{pageKey, controller}, this, changeQuickRedirect, false, 9256, new Class[]{String.class, CurveCtrlInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        // The request below uses fields inherited from the superclass: mVid, mRid, mPageKey and
        // mIndicatorProcessor.
        super.notifyCurveCtrlInitComplete(pageKey, controller);

        // Whatever tech id the superclass chose is replaced, and this value is used as both the
        // tech id and the initial tech id.
        mCurrentTechId = 7038;

        EQBasicStockInfo info = getStockInfo();
        // With no stock info or no code, no request is sent; a null market or name still goes into
        // the map, since HashMap accepts null values.
        if (info != null && info.mStockCode != null) {
            RequestStruct req = new RequestStruct();
            req.setVid(mVid);
            req.setRequestId(mRid);
            req.setTechId(mCurrentTechId);
            req.setInitTechId(mCurrentTechId);
            req.setUpUnit(true);

            //盘口走势 参数
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("stockcode", info.mStockCode);
            params.put("marketid", info.mMarket);
            params.put("stockname", info.mStockName);
            req.setRequestParams(params);
            req.setDataListener(this);
            req.setIndicatorProcessor(mIndicatorProcessor);
            // The request is stored under mPageKey through replaceRequest.
            controller.replaceRequest(mPageKey, req);

        }
    }

    @Override
    public void receiveData(CurveDataBean baseVO) {
        if (PatchProxy.proxy(new Object[]{baseVO}, this, changeQuickRedirect, false, 9258, new Class[]{CurveDataBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The superclass handles every bean first, including null, and the rest runs only when the
        // bean is non-null.
        super.receiveData(baseVO);

        if (baseVO != null) {
            Log.info(logTag, "KCBPanHouWeiTuoQuShiUnit_receiveData():techid=" + baseVO.getTechId() + ",dataCount=" + baseVO.getDataCount());
            dataModel = baseVO;

            setGraphModel(baseVO);
            CurveObj curveObj = dataModel.getCurveObj();
            CurveDataGraphModel graphModel = dataModel.getGraphModel();
            if (graphModel != null && curveObj != null) {
                graphModel.setCurveObj(curveObj);
                // Index 0 through getItemCount() spans the whole series, so with 240 items the
                // range is 0 to 240.
                calculateMaxMin(graphModel, 0, curveObj.getItemCount());
            }
            // The cursor position chooses which data point's values setTextData shows.
            int dataNum = getDataPosByCursor(curveObj);
            CurveColorTextModel model = dataModel.getShowTextModel();
            if (model != null && curveColorText != null) {
                curveColorText.setColorTextModel(model);
                setTextData(curveColorText, dataNum);
            }
            CurveGraph graph = getCurveGraph();
            if (graph != null) {
                // Axis positions are computed before each scale is updated from graphModel.
                graph.calculateAxisPos();
                for (CurveScale scale : graph.getCurveScaleList()) {
                    scale.updateScale(graphModel);
                }
            }
            notifyDrawNow();
        }
    }
}
