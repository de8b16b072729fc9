/*
 * Builds a fixed, vertical view tree inside a `CurveView` for one K-line chart: a root group holds
 * a `ForecastKlineUnit`, which holds a count group, which holds a `KlineGraph`. Each node gets its
 * own `CurveLayoutParams` with width and height -1. The graph is linked back to the unit three
 * ways: the unit is its click listener, its parent and its registered curve graph. Children are
 * added bottom-up, graph into count group, count group into unit, unit into root, after every node
 * is configured.
 */
package com.evtanix.android.forecast.forecast;

import android.widget.LinearLayout;

import com.evtanix.android.forecast.select.ForecastKlineUnit;
import com.evtanix.form.R;
import com.evtanix.ifind.market.detail.newcurve.template.ICurveAssembler;
import com.evtanix.ifind.market.detail.newcurve.view.CurveBaseGroup;
import com.evtanix.ifind.market.detail.newcurve.view.CurveLayoutParams;
import com.evtanix.ifind.market.detail.newcurve.view.CurveView;
import com.evtanix.ifind.market.detail.newcurve.view.KlineGraph;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 竖版添加块组件生成工厂
 *
 */
public class ZSYCKlineVerticalAssembler implements ICurveAssembler {

    /**
     * ChangeQuickRedirect
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void assembleCurve(CurveView curveView) {
        if (PatchProxy.proxy(new Object[]{curveView}, this, changeQuickRedirect, false, 41236, new Class[]{CurveView.class}, Void.TYPE).isSupported) {
            return;
        }
        // The curve type is set on the controller before any view is built.
        curveView.curveCtrlNew.setCurveType(11);
        //根容器，线性布局
        CurveBaseGroup rootViewGroup = curveView.getCurveRootView();
        rootViewGroup.setOrientation(LinearLayout.VERTICAL);
        CurveLayoutParams params = new CurveLayoutParams();
        params.width = -1;
        params.height = -1;
        rootViewGroup.setParams(params);
        //生成kline元素的父容器
        ForecastKlineUnit klineUnit = new ForecastKlineUnit(curveView.getContext());
        klineUnit.setOrientation(LinearLayout.VERTICAL);
        CurveLayoutParams unitPrams = new CurveLayoutParams();
        // `heightPercent` 100 gives the unit the whole of the root's height. The `global_3`
        // dimension is then applied as an equal margin on all four sides.
        unitPrams.heightPercent = 100;
        unitPrams.width = -1;
        unitPrams.height = -1;
        unitPrams.leftMargin = unitPrams.topMargin = unitPrams.rightMargin = unitPrams.bottomMargin = curveView.getResources().getDimensionPixelSize(R.dimen.global_3);
        klineUnit.setParams(unitPrams);
        //日k线 count 数量框
        CurveBaseGroup klineCountGroup = new CurveBaseGroup();
        klineCountGroup.setOrientation(LinearLayout.VERTICAL);
        CurveLayoutParams klineCountPrams = new CurveLayoutParams();
        klineCountPrams.height = -1;
        klineCountPrams.width = -1;
        klineCountGroup.setParams(klineCountPrams);
        KlineGraph klineGraph = new KlineGraph(curveView.getContext());
        // The graph hides the max/min arrows and the left scale, turns on trend mode, and in the
        // lines below gets zero padding so it fills the count group exactly.
        klineGraph.setNeedShowMaxMinArrow(false);
        klineGraph.setLeftScaleGone();//设置不绘制左刻度和刻度线
        klineGraph.setIsTrend(true);//设置一下具体分时看板
        CurveLayoutParams klineGrahpPrams = new CurveLayoutParams();
        klineGrahpPrams.height = -1;
        klineGrahpPrams.width = -1;
        klineGrahpPrams.paddingLeft = klineGrahpPrams.paddingTop = klineGrahpPrams.paddingRight = klineGrahpPrams.paddingBottom = 0;
        klineGraph.setParams(klineGrahpPrams);
        // The unit serves as the graph's click listener and parent and holds the graph via
        // `setCurveGraph`; these calls must refer to the same unit that is added to the root
        // below.
        klineGraph.setOnCurveViewClickListener(klineUnit);
        klineGraph.setCursorable(true);
        klineGraph.setParent(klineUnit);
        klineUnit.setCurveGraph(klineGraph);
        klineCountGroup.addChild(klineGraph);
        klineUnit.addChild(klineCountGroup);
        rootViewGroup.addChild(klineUnit);
    }

}
