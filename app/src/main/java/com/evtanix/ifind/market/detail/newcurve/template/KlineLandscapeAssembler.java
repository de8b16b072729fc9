/*
 * Builds the landscape K-line chart as a tree of curve views under the CurveView's root group. The
 * upper KlineUnit holds a color text row, then a group with a tools strip followed by the K-line
 * graph. The lower KlineUnit holds a time scale, then a group with a tech graph. The two units
 * take heightPercent 66 and 34, which add up to 100. Each graph is wired to its unit as parent,
 * click listener and registered curve graph, yet is held as a child by an inner group. Grids and
 * the top floater are handed to the K-line graph through setters rather than added as children.
 */
package com.evtanix.ifind.market.detail.newcurve.template;

import android.view.View;

import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.newcurve.view.CurveBase;
import com.evtanix.ifind.market.detail.newcurve.view.CurveBaseGroup;
import com.evtanix.ifind.market.detail.newcurve.view.CurveColorText;
import com.evtanix.ifind.market.detail.newcurve.view.CurveGrid;
import com.evtanix.ifind.market.detail.newcurve.view.CurveKlineTools;
import com.evtanix.ifind.market.detail.newcurve.view.CurveLayoutParams;
import com.evtanix.ifind.market.detail.newcurve.view.CurveTimeScale;
import com.evtanix.ifind.market.detail.newcurve.view.CurveTopFloater;
import com.evtanix.ifind.market.detail.newcurve.view.CurveView;
import com.evtanix.ifind.market.detail.newcurve.view.KlineGraph;
import com.evtanix.ifind.market.detail.newcurve.view.KlineUnit;
import com.evtanix.ifind.market.detail.newcurve.view.TechGraph;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Kline Case: Landscape
 */

public class KlineLandscapeAssembler implements ICurveAssembler {
    /**
     * Redirect handle passed to PatchProxy.proxy at the start of assembleCurve; being static, one
     * value serves every instance.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Sets the curve type on the view's controller, gives the root new params, then appends the
     * upper unit and the lower unit in that order; every size comes from the view's resources.
     */
    @Override
    public void assembleCurve(CurveView curveView) {
        // When the Robust proxy reports the call as supported, the method returns before touching
        // the view, so a redirect set in changeQuickRedirect stands in for the whole layout.
        if (PatchProxy.proxy(new Object[]{curveView}, this, changeQuickRedirect, false, 74806, new Class[]{CurveView.class}, Void.TYPE).isSupported) {
            return;
        }
        //K-line area
        curveView.curveCtrlNew.setCurveType(4);
        // The root gets a fresh params object with width and height -1, the same pair used for
        // every fill area in this tree.
        CurveBaseGroup rootView = curveView.getCurveRootView();
        rootView.setOrientation(1);
        CurveLayoutParams rootParams = new CurveLayoutParams();
        rootParams.width = -1;
        rootParams.height = -1;
        rootView.setParams(rootParams);

        KlineUnit curveUnit = new KlineUnit(curveView.getContext());
        curveUnit.setOrientation(1);
        CurveLayoutParams curveUnitParams = new CurveLayoutParams();
        // 66 here and 34 on toolUnit add up to 100; the vertical assembler uses 68 and 32.
        curveUnitParams.heightPercent = 66;
        curveUnitParams.width = -1;
        curveUnitParams.height = -1;
        curveUnitParams.topMargin = curveView.getResources().getDimensionPixelSize(R.dimen.global_3);
        curveUnit.setParams(curveUnitParams);

        // The color text row is the unit's first child, ahead of the chart group, with fixed
        // height global_23 and global_3 margins on both sides; the vertical layout has no such
        // row.
        CurveColorText cct = new CurveColorText(curveView.getContext());
        CurveLayoutParams cctParams = new CurveLayoutParams();
        cctParams.width = -1;
        cctParams.height = curveView.getResources().getDimensionPixelSize(R.dimen.global_23);
        cctParams.rightMargin = curveView.getResources().getDimensionPixelSize(R.dimen.global_3);
        cctParams.leftMargin = curveView.getResources().getDimensionPixelSize(R.dimen.global_3);
        cct.setParams(cctParams);
        cct.setTextSize(curveView.getResources().getDimensionPixelSize(R.dimen.font_smallest));
        cct.setParent(curveUnit);
        curveUnit.addChild(cct);

        // The chart group holds the tools strip and the K-line graph; unlike techGroup, it is
        // never given a parent through setParent.
        CurveBaseGroup graphChartGroup = new CurveBaseGroup();
        graphChartGroup.setOrientation(1);
        CurveLayoutParams graphChartGroupParams = new CurveLayoutParams();
        graphChartGroupParams.height = -1;
        graphChartGroupParams.width = -1;
        graphChartGroup.setParams(graphChartGroupParams);

        // The tools strip is added before the graph; on zLevel 1 it is an overlay the group places
        // against its own top-left corner, keeping its set height over the fill-sized graph.
        CurveBase base = new CurveKlineTools(curveView.getContext());
        CurveLayoutParams params = new CurveLayoutParams();
        params.width = -1;
        params.height = curveView.getResources().getDimensionPixelOffset(R.dimen.global_25dp);
        params.zLevel = 1;
        params.leftMargin = curveView.getResources().getDimensionPixelSize(R.dimen.global_3);
        base.setParams(params);
        // The strip's parent is curveUnit, even though graphChartGroup is the object that holds
        // it.
        base.setParent(curveUnit);
        graphChartGroup.addChild(base);

        KlineGraph kLineGraph = new KlineGraph(curveView.getContext());
        CurveLayoutParams kLineGraphParams = new CurveLayoutParams();
        kLineGraphParams.height = -1;
        kLineGraphParams.width = -1;
        kLineGraphParams.zLevel = 0;
        kLineGraphParams.leftMargin = curveView.getResources().getDimensionPixelSize(R.dimen.global_3);
        kLineGraph.setParams(kLineGraphParams);
        // The graph reports clicks to curveUnit, takes it as parent and is registered with it by
        // setCurveGraph, yet it is added to graphChartGroup, not to the unit.
        kLineGraph.setOnCurveViewClickListener(curveUnit);
        // Only the K-line graph turns the cursor on; setCursorable is never called on the tech
        // graph.
        kLineGraph.setCursorable(true);
        kLineGraph.setParent(curveUnit);
        curveUnit.setCurveGraph(kLineGraph);

        // The grid, with one column and four rows, reaches the graph through setCurveGrid rather
        // than addChild; its params are left at their defaults.
        CurveGrid kLineGrid = new CurveGrid();
        kLineGrid.setParams(new CurveLayoutParams());
        kLineGrid.setGridType(1);
        kLineGrid.setColumnCount(1);
        kLineGrid.setRowCount(4);
        kLineGraph.setCurveGrid(kLineGrid);
        graphChartGroup.addChild(kLineGraph);

        curveUnit.addChild(graphChartGroup);


        // The floater gets a 0 by 0 size and starts INVISIBLE. No group adds it, so kLineGraph is
        // its only holder. The vertical assembler creates no floater.
        CurveTopFloater curveTopFloater = new CurveTopFloater(curveView.getContext());
        CurveLayoutParams floaterParams = new CurveLayoutParams();
        floaterParams.height = 0;
        floaterParams.width = 0;
        curveTopFloater.setParams(floaterParams);
        curveTopFloater.setVisibleablity(View.INVISIBLE);
        kLineGraph.setCurveFloater(curveTopFloater);

        // curveUnit is appended before toolUnit is built, which makes it the root's first child.
        rootView.addChild(curveUnit);

        KlineUnit toolUnit = new KlineUnit(curveView.getContext());
        toolUnit.setOrientation(1);
        CurveLayoutParams toolParams = new CurveLayoutParams();
        //Different from vertical screen
        toolParams.heightPercent = 34;
        toolParams.width = -1;
        toolParams.height = -1;
        toolParams.topMargin = curveView.getResources().getDimensionPixelSize(R.dimen.global_3);
        toolUnit.setParams(toolParams);

        // The time scale is toolUnit's first child, ahead of techGroup. It uses height global_12
        // and text size global_9, where the vertical layout uses global_18 and font_smallest.
        CurveTimeScale curveTimeScale = new CurveTimeScale(curveView.getContext());
        CurveLayoutParams timeScaleParams = new CurveLayoutParams();
        timeScaleParams.height = curveView.getContext().getResources().getDimensionPixelSize(R.dimen.global_12);
        timeScaleParams.width = -1;
        timeScaleParams.rightMargin = curveView.getContext().getResources().getDimensionPixelSize(R.dimen.global_1);
        timeScaleParams.leftMargin = curveView.getResources().getDimensionPixelSize(R.dimen.global_3);
        curveTimeScale.setParams(timeScaleParams);
        curveTimeScale.setParent(toolUnit);
        curveTimeScale.setTotalScaleCount(2);
        curveTimeScale.setShowScaleCount(2);
        curveTimeScale.setScaleOrientation(10);
        curveTimeScale.setTextSize(curveView.getContext().getResources().getDimensionPixelSize(R.dimen.global_9));
        toolUnit.addChild(curveTimeScale);

        CurveBaseGroup techGroup = new CurveBaseGroup();
        techGroup.setOrientation(1);
        CurveLayoutParams techGroupParams = new CurveLayoutParams();
        techGroupParams.width = -1;
        techGroupParams.height = -1;
        techGroup.setParams(techGroupParams);
        techGroup.setParent(toolUnit);

        TechGraph techGraph = new TechGraph(curveView.getContext());
        CurveLayoutParams techGraphParams = new CurveLayoutParams();
        techGraphParams.height = -1;
        techGraphParams.width = -1;
        techGraphParams.zLevel = 0;
        techGraphParams.leftMargin = curveView.getResources().getDimensionPixelSize(R.dimen.global_3);
        techGraph.setParams(techGraphParams);
        techGraph.setFenshi(false);
        techGraph.setOnCurveViewClickListener(toolUnit);
        techGraph.setParent(toolUnit);
        // Landscape only: the tech graph's own color text hides the tech name and moves to a
        // global_8 left margin. The margin is written into the object that getParams returns, with
        // no setParams call afterwards.
        techGraph.getCurveColorText().setDisplayTechName(false);
        CurveLayoutParams cctParams1 = techGraph.getCurveColorText().getParams();
        cctParams1.leftMargin = curveView.getResources().getDimensionPixelSize(R.dimen.global_8);
        toolUnit.setCurveGraph(techGraph);
        techGroup.addChild(techGraph);

        // The tech grid has one column and two rows, half the K-line grid's four. It also turns
        // the reference line off, which the K-line grid leaves untouched.
        CurveGrid techGrid = new CurveGrid();
        techGrid.setParams(new CurveLayoutParams());
        techGrid.setGridType(1);
        techGrid.setReferenceLineEnabled(false);
        techGrid.setColumnCount(1);
        techGrid.setRowCount(2);
        techGraph.setCurveGrid(techGrid);

        toolUnit.addChild(techGroup);

        // Appended last, so the root ends with curveUnit first and toolUnit second.
        rootView.addChild(toolUnit);

    }
}
