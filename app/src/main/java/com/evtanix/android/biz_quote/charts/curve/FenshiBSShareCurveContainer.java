/*
 * Chart container for the time-share view that inflates an extra curve surface and pushes buy/sell
 * point markers into the graph of that surface's time-share unit. After storing the markers it
 * asks the view to redraw.
 */
package com.evtanix.android.biz_quote.charts.curve;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;

import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph;
import com.evtanix.android.biz_quote.charts.curve.view.CurveSurfaceView;
import com.evtanix.android.weituo.model.BSPointModel;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

import java.util.List;

public class FenshiBSShareCurveContainer extends BSShareCurveContainer {

    /**
     * Keeps the last non-empty list that was passed in, even when no view existed yet to draw it.
     */
    List<BSPointModel> bsPointModels;

    public FenshiBSShareCurveContainer(Context context) {
        super(context);
    }

    public FenshiBSShareCurveContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FenshiBSShareCurveContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public CurveSurfaceView initAddtionalCurveView(EQBasicStockInfo stockInfo) {
        // The view is inflated without a parent, so the caller has to attach it.
        CurveSurfaceView curveSurfaceView = (CurveSurfaceView) LayoutInflater.from(getContext()).inflate(R.layout.additional_curve_fenshi, null);
        curveSurfaceView.setStockInfo(stockInfo);
        curveSurfaceView.setAdditionalCurveView(true);
        return curveSurfaceView;
    }

    /**
     * A null or empty list is ignored, so markers that were already set stay on screen.
     */
    public void setBsPointModelList(List<BSPointModel> mBsPointModelList) {
        if (mBsPointModelList == null || 0 == mBsPointModelList.size()) {
            return;
        }
        bsPointModels = mBsPointModelList;
        // curveSurfaceView is inherited from the parent class; if it is still null, the markers
        // are only stored.
        CurveSurfaceView curveView = curveSurfaceView;
        if(curveView==null){
            return;
        }
        CurveGraph curveGraph = getCurveGraph(curveView.getFenshiUnit());
        if (curveGraph != null) {
            // The first argument of BSPointDataModel is passed as null, and only the point list is
            // supplied.
            curveGraph.setBsPointDataModel(new CurveGraph.BSPointDataModel(null, mBsPointModelList));
        }
        // Redraws even when no graph was found for the time-share unit.
        curveView.notifyDraw();
    }
}
