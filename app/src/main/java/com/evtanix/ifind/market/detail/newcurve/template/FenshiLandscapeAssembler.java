/*
 * Builds the landscape intraday layout in the CurveView root. An intraday unit at 60 percent
 * carries the cursor-enabled graph and a zero-sized floater, and a technical unit at 40 percent
 * follows in add order with a small time scale and the technical graph. Each unit is finished and
 * then added to the root, intraday first, in the same sequence as the two-unit Dapan template.
 * Compared with that template, the side margins are gone, the intraday unit has no top margin, and
 * the scale uses smaller dimensions with no margins.
 */
package com.evtanix.ifind.market.detail.newcurve.template;

import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.newcurve.view.CurveBaseGroup;
import com.evtanix.ifind.market.detail.newcurve.view.CurveGrid;
import com.evtanix.ifind.market.detail.newcurve.view.CurveLayoutParams;
import com.evtanix.ifind.market.detail.newcurve.view.CurveTimeScale;
import com.evtanix.ifind.market.detail.newcurve.view.CurveTopFloater;
import com.evtanix.ifind.market.detail.newcurve.view.CurveUnit;
import com.evtanix.ifind.market.detail.newcurve.view.CurveView;
import com.evtanix.ifind.market.detail.newcurve.view.FenshiGraph;
import com.evtanix.ifind.market.detail.newcurve.view.FenshiUnit;
import com.evtanix.ifind.market.detail.newcurve.view.TechGraph;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FenshiLandscapeAssembler implements ICurveAssembler {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void assembleCurve(CurveView curveView) {
        // Robust hot-patch hook
        if (PatchProxy.proxy(new Object[]{curveView}, this, changeQuickRedirect, false, 74802, new Class[]{CurveView.class}, Void.TYPE).isSupported) {
            return;
        }
        curveView.curveCtrlNew.setCurveType(6);
        CurveBaseGroup curveRootView = curveView.getCurveRootView();
        curveRootView.setOrientation(1);
        CurveLayoutParams params = new CurveLayoutParams();
        params.width = -1;
        params.height = -1;
        curveRootView.setParams(params);
        FenshiUnit unit = new FenshiUnit(curveView.getContext());
        unit.setOrientation(1);
        CurveLayoutParams unitParams = new CurveLayoutParams();
        // No topMargin on this unit, unlike the technical unit below, so the global_3 gap appears
        // only above the technical unit.
        unitParams.heightPercent = 60;
        unitParams.width = -1;
        unitParams.height = -1;
        unit.setParams(unitParams);
        CurveBaseGroup group = new CurveBaseGroup();
        group.setOrientation(1);
        CurveLayoutParams childParams = new CurveLayoutParams();
        childParams.height = -1;
        childParams.width = -1;
        group.setParams(childParams);
        FenshiGraph graph = new FenshiGraph(curveView.getContext());
        childParams = new CurveLayoutParams();
        childParams.height = -1;
        childParams.width = -1;
        childParams.zLevel = 0;
        // Only the graph takes bottom padding; its group has none, since no overlay scale sits in
        // this unit.
        childParams.paddingBottom = curveView.getResources().getDimensionPixelSize(R.dimen.global_3);
        graph.setParams(childParams);
        graph.setOnCurveViewClickListener(unit);
        graph.setCursorable(true);
        graph.setParent(unit);
        CurveGrid grid = new CurveGrid();
        grid.setParams(new CurveLayoutParams());
        grid.setGridType(3);
        grid.setReferenceLineEnabled(true);
        grid.setColumnCount(4);
        grid.setRowCount(4);
        grid.setReferenceDottedLineWidth(10);
        grid.setReferenceSolidLineWidth(10);
        grid.setHiddenHorizontalIndex(2);
        graph.setCurveGrid(grid);
        graph.getCurveCursor().setRadius(5.0F);
        unit.setCurveGraph(graph);
        group.addChild(graph);
        unit.addChild(group);
        // Sized 0 by 0 and never added to a group, the floater reaches the tree only through the
        // graph's setCurveFloater.
        CurveTopFloater floater = new CurveTopFloater(curveView.getContext());
        CurveLayoutParams floaterParams = new CurveLayoutParams();
        floaterParams.height = 0;
        floaterParams.width = 0;
        floater.setParams(floaterParams);
        floater.setVisibleablity(4);
        graph.setCurveFloater(floater);
        // Attached before the technical unit is built, so the intraday unit is the root's first
        // child.
        curveRootView.addChild(unit);
        CurveUnit techUnit = new CurveUnit(curveView.getContext());
        techUnit.setOrientation(1);
        unitParams = new CurveLayoutParams();
        unitParams.heightPercent = 40;
        unitParams.width = -1;
        unitParams.height = -1;
        unitParams.topMargin = curveView.getResources().getDimensionPixelSize(R.dimen.global_3);
        techUnit.setParams(unitParams);
        CurveTimeScale scale = new CurveTimeScale(curveView.getContext());
        params = new CurveLayoutParams();
        // The global_12 height and global_9 text are smaller than the global_18 and global_10 the
        // other templates use, and the scale sets no margins.
        params.height = curveView.getContext().getResources().getDimensionPixelSize(R.dimen.global_12);
        params.width = -1;
        scale.setParams(params);
        scale.setParent(techUnit);
        scale.setTotalScaleCount(3);
        scale.setShowScaleCount(3);
        scale.setScaleOrientation(10);
        scale.setTextSize(curveView.getContext().getResources().getDimensionPixelSize(R.dimen.global_9));
        techUnit.addChild(scale);
        CurveBaseGroup techGroup = new CurveBaseGroup();
        techGroup.setOrientation(1);
        params = new CurveLayoutParams();
        params.width = -1;
        params.height = -1;
        techGroup.setParams(params);
        // Both techGroup and, below, the technical graph are parented to techUnit directly, though
        // the graph is added to the group.
        techGroup.setParent(techUnit);
        TechGraph techGraph = new TechGraph(curveView.getContext());
        params = new CurveLayoutParams();
        params.height = -1;
        params.width = -1;
        params.zLevel = 0;
        techGraph.setParams(params);
        techGraph.setCurveFullHeight(true);
        techGraph.setOnCurveViewClickListener(techUnit);
        techGraph.setParent(techUnit);
        techGraph.getCurveColorText().setDisplayTechName(false);
        // The left margin is written into the params object the color text already returns rather
        // than a new one; no other template here shifts the color text.
        techGraph.getCurveColorText().getParams().leftMargin = curveView.getResources().getDimensionPixelSize(R.dimen.global_5);
        techGroup.addChild(techGraph);
        techUnit.setCurveGraph(techGraph);
        // Reference lines off and only columns and rows set, giving a 4 by 2 grid with no hidden
        // index.
        CurveGrid techGrid = new CurveGrid();
        techGrid.setParams(new CurveLayoutParams());
        techGrid.setGridType(3);
        techGrid.setReferenceLineEnabled(false);
        techGrid.setColumnCount(4);
        techGrid.setRowCount(2);
        techGraph.setCurveGrid(techGrid);
        techUnit.addChild(techGroup);
        // The technical unit goes in last, after the intraday unit.
        curveRootView.addChild(techUnit);
    }
}
