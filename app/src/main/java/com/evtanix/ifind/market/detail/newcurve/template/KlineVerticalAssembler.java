/*
 * Builds the portrait K-line chart under the CurveView's root group, in the same two-unit shape as
 * the landscape assembler but with its own values. The upper KlineUnit holds a tools strip
 * followed by the K-line graph, with no color text row or top floater. The lower KlineUnit holds a
 * time scale, then a group that puts a full-screen button before the tech graph. The units take
 * heightPercent 68 and 32, together 100. Side margins come from curve_ctrl_left_right_padding
 * instead of global_3, and the controller's curve type is 17 instead of 4.
 */
package com.evtanix.ifind.market.detail.newcurve.template;

import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.newcurve.view.CurveBase;
import com.evtanix.ifind.market.detail.newcurve.view.CurveBaseGroup;
import com.evtanix.ifind.market.detail.newcurve.view.CurveFullScreenView;
import com.evtanix.ifind.market.detail.newcurve.view.CurveGrid;
import com.evtanix.ifind.market.detail.newcurve.view.CurveKlineTools;
import com.evtanix.ifind.market.detail.newcurve.view.CurveLayoutParams;
import com.evtanix.ifind.market.detail.newcurve.view.CurveTimeScale;
import com.evtanix.ifind.market.detail.newcurve.view.CurveView;
import com.evtanix.ifind.market.detail.newcurve.view.KlineGraph;
import com.evtanix.ifind.market.detail.newcurve.view.KlineUnit;
import com.evtanix.ifind.market.detail.newcurve.view.TechGraph;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Kline Case: Vertical
 */

public class KlineVerticalAssembler implements ICurveAssembler {
    /**
     * Redirect handle read by PatchProxy.proxy at the start of assembleCurve; one static value
     * serves every instance.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Sets the curve type, gives the root new params, then appends the upper and lower units in
     * that order, sizing each part from the view's resources.
     */
    @Override
    public void assembleCurve(CurveView curveView) {
        // If the Robust proxy reports the call as supported, the method returns before the view is
        // changed, so a redirect in changeQuickRedirect replaces the whole layout.
        if (PatchProxy.proxy(new Object[]{curveView}, this, changeQuickRedirect, false, 74807, new Class[]{CurveView.class}, Void.TYPE).isSupported) {
            return;
        }
        //Kline Case: Vertical K-line area views
        curveView.curveCtrlNew.setCurveType(17);
        // The root receives a new params object with width and height -1, the pair used for every
        // fill area below.
        CurveBaseGroup rootView = curveView.getCurveRootView();
        rootView.setOrientation(1);
        CurveLayoutParams rootParams = new CurveLayoutParams();
        rootParams.width = -1;
        rootParams.height = -1;
        rootView.setParams(rootParams);

        KlineUnit curveUnit = new KlineUnit(curveView.getContext());
        curveUnit.setOrientation(1);
        CurveLayoutParams curveUnitParams = new CurveLayoutParams();
        // 68 here plus 32 on toolUnit makes 100, two points more for the K-line area than the
        // landscape split of 66 and 34.
        curveUnitParams.heightPercent = 68;
        curveUnitParams.width = -1;
        curveUnitParams.height = -1;
        curveUnitParams.topMargin = curveView.getResources().getDimensionPixelSize(R.dimen.global_3);
        curveUnit.setParams(curveUnitParams);

        // With no color text row in this layout, the chart group is curveUnit's only child.
        CurveBaseGroup graphChartGroup = new CurveBaseGroup();
        graphChartGroup.setOrientation(1);
        CurveLayoutParams graphChartGroupParams = new CurveLayoutParams();
        graphChartGroupParams.height = -1;
        graphChartGroupParams.width = -1;
        graphChartGroup.setParams(graphChartGroupParams);

        CurveBase base = new CurveKlineTools(curveView.getContext());
        CurveLayoutParams params = new CurveLayoutParams();
        params.width = -1;
        params.height = curveView.getResources().getDimensionPixelOffset(R.dimen.global_25dp);
        params.zLevel = 1;
        params.leftMargin = curveView.getResources().getDimensionPixelSize(R.dimen.curve_ctrl_left_right_padding);
        base.setParams(params);
        // The strip's parent is curveUnit, while graphChartGroup is the object that holds it.
        base.setParent(curveUnit);
        graphChartGroup.addChild(base);

        KlineGraph kLineGraph = new KlineGraph(curveView.getContext());
        CurveLayoutParams kLineGraphParams = new CurveLayoutParams();
        kLineGraphParams.height = -1;
        kLineGraphParams.width = -1;
        kLineGraphParams.zLevel = 0;
        kLineGraphParams.leftMargin = curveView.getResources().getDimensionPixelSize(R.dimen.curve_ctrl_left_right_padding);
        kLineGraph.setParams(kLineGraphParams);
        // Clicks go to curveUnit, which is also the graph's parent and, through setCurveGraph, its
        // registered graph; the group above is what holds it as a child.
        kLineGraph.setOnCurveViewClickListener(curveUnit);
        kLineGraph.setCursorable(true);
        kLineGraph.setParent(curveUnit);
        curveUnit.setCurveGraph(kLineGraph);

        // One column and four rows, attached through setCurveGrid with default params, the same as
        // in landscape.
        CurveGrid kLineGrid = new CurveGrid();
        kLineGrid.setParams(new CurveLayoutParams());
        kLineGrid.setGridType(1);
        kLineGrid.setColumnCount(1);
        kLineGrid.setRowCount(4);
        kLineGraph.setCurveGrid(kLineGrid);
        graphChartGroup.addChild(kLineGraph);
        curveUnit.addChild(graphChartGroup);


        // Appended before toolUnit is built, so curveUnit is the root's first child.
        rootView.addChild(curveUnit);

        KlineUnit toolUnit = new KlineUnit(curveView.getContext());
        toolUnit.setOrientation(1);
        CurveLayoutParams toolParams = new CurveLayoutParams();
        // The K-line area here needs no floater; nothing is passed to setCurveFloater in this
        // layout.
        toolParams.heightPercent = 32;
        toolParams.width = -1;
        toolParams.height = -1;
        toolParams.topMargin = curveView.getResources().getDimensionPixelSize(R.dimen.global_3);
        toolUnit.setParams(toolParams);

        // Added before techGroup, so the time scale is toolUnit's first child. Its height is
        // global_18 and its text size font_smallest, against global_12 and global_9 in landscape.
        CurveTimeScale curveTimeScale = new CurveTimeScale(curveView.getContext());
        CurveLayoutParams timeScaleParams = new CurveLayoutParams();
        timeScaleParams.height = curveView.getContext().getResources().getDimensionPixelSize(R.dimen.global_18);
        timeScaleParams.width = -1;
        timeScaleParams.rightMargin = curveView.getContext().getResources().getDimensionPixelSize(R.dimen.global_1);
        timeScaleParams.leftMargin = curveView.getResources().getDimensionPixelSize(R.dimen.curve_ctrl_left_right_padding);
        curveTimeScale.setParams(timeScaleParams);
        curveTimeScale.setParent(toolUnit);
        curveTimeScale.setTotalScaleCount(2);
        curveTimeScale.setShowScaleCount(2);
        curveTimeScale.setScaleOrientation(10);
        curveTimeScale.setTextSize(curveView.getContext().getResources().getDimensionPixelSize(R.dimen.font_smallest));
        toolUnit.addChild(curveTimeScale);

        // techGroup's parent is toolUnit; graphChartGroup above gets no parent.
        CurveBaseGroup techGroup = new CurveBaseGroup();
        techGroup.setOrientation(1);
        CurveLayoutParams techGroupParams = new CurveLayoutParams();
        techGroupParams.width = -1;
        techGroupParams.height = -1;
        techGroup.setParams(techGroupParams);
        techGroup.setParent(toolUnit);

        // The full-screen button is added to techGroup before the tech graph, so it lays out
        // first; on zLevel 1 it keeps its set square size instead of stretching.
        CurveFullScreenView curveFullScreenView = new CurveFullScreenView(curveView.getContext());
        // It also takes global_2 both as bottom margin and as top padding, the only padding set in
        // either layout.
        CurveLayoutParams csLayoutParams = new CurveLayoutParams();
        csLayoutParams.width = curveView.getResources().getDimensionPixelSize(R.dimen.global_25);
        csLayoutParams.height = curveView.getResources().getDimensionPixelSize(R.dimen.global_25);
        csLayoutParams.zLevel = 1;
        csLayoutParams.leftMargin = curveView.getResources().getDimensionPixelSize(R.dimen.curve_ctrl_left_right_padding);
        csLayoutParams.bottomMargin = curveView.getResources().getDimensionPixelSize(R.dimen.global_2);
        csLayoutParams.paddingTop = curveView.getResources().getDimensionPixelSize(R.dimen.global_2);
        // As a zLevel 1 overlay the group places it against its own top-left corner, at its set
        // size.
        curveFullScreenView.setParams(csLayoutParams);
        // The button's parent is toolUnit, though techGroup is the group that holds it.
        curveFullScreenView.setParent(toolUnit);
        techGroup.addChild(curveFullScreenView);

        TechGraph techGraph = new TechGraph(curveView.getContext());
        CurveLayoutParams techGraphParams = new CurveLayoutParams();
        techGraphParams.height = -1;
        techGraphParams.width = -1;
        techGraphParams.zLevel = 0;
        techGraphParams.leftMargin = curveView.getResources().getDimensionPixelSize(R.dimen.curve_ctrl_left_right_padding);
        techGraph.setParams(techGraphParams);
        // Unlike landscape, the tech graph's color text keeps its own tech-name display and margin
        // here.
        techGraph.setFenshi(false);
        techGraph.setOnCurveViewClickListener(toolUnit);
        techGraph.setParent(toolUnit);
        toolUnit.setCurveGraph(techGraph);
        techGroup.addChild(techGraph);
        // The grid has one column and two rows with the reference line off, matching the landscape
        // tech grid.
        CurveGrid techGrid = new CurveGrid();
        techGrid.setParams(new CurveLayoutParams());
        techGrid.setGridType(1);
        techGrid.setReferenceLineEnabled(false);
        techGrid.setColumnCount(1);
        techGrid.setRowCount(2);
        techGraph.setCurveGrid(techGrid);

        toolUnit.addChild(techGroup);

        // toolUnit goes in second, after curveUnit, completing the root's two children.
        rootView.addChild(toolUnit);

    }
}
