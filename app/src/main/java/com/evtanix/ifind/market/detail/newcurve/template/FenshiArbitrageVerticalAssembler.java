/*
 * Fills the CurveView root with one full-height intraday unit, built in the same sequence as the
 * landscape arbitrage template. The sequence is controller type first, then the unit, its overlay
 * time scale, the padded group with the gridded graph, and last the hand-off of the unit to the
 * root. The unit acts as the graph's click listener, its logical parent and its registered graph
 * holder, while the group is only the container the graph is added to. The method ends as soon as
 * the root receives the unit.
 */
package com.evtanix.ifind.market.detail.newcurve.template;

import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.newcurve.view.CurveBaseGroup;
import com.evtanix.ifind.market.detail.newcurve.view.CurveGrid;
import com.evtanix.ifind.market.detail.newcurve.view.CurveLayoutParams;
import com.evtanix.ifind.market.detail.newcurve.view.CurveTimeScale;
import com.evtanix.ifind.market.detail.newcurve.view.CurveView;
import com.evtanix.ifind.market.detail.newcurve.view.FenshiGraph;
import com.evtanix.ifind.market.detail.newcurve.view.FenshiUnit;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Same layout as the landscape arbitrage chart (curve type 2, one unit at weight 100, scale below
 * graph) but with no top floater attached to the graph.
 */
public class FenshiArbitrageVerticalAssembler implements ICurveAssembler {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void assembleCurve(CurveView curveView) {
        // Robust hot-patch hook
        if (PatchProxy.proxy(new Object[]{curveView}, this, changeQuickRedirect, false, 74800, new Class[]{CurveView.class}, Void.TYPE).isSupported) {
            return;
        }
        // The curve type goes to the controller before any view exists; the value 2 matches the
        // landscape arbitrage template.
        curveView.curveCtrlNew.setCurveType(2);
        CurveBaseGroup curveRootView = curveView.getCurveRootView();
        curveRootView.setOrientation(1);
        CurveLayoutParams params = new CurveLayoutParams();
        params.width = -1;
        params.height = -1;
        curveRootView.setParams(params);
        FenshiUnit unit = new FenshiUnit(curveView.getContext());
        unit.setOrientation(1);
        CurveLayoutParams unitParams = new CurveLayoutParams();
        // The only unit in the root, so it takes the full 100 percent share.
        unitParams.heightPercent = 100;
        unitParams.width = -1;
        unitParams.height = -1;
        unitParams.topMargin = curveView.getResources().getDimensionPixelSize(R.dimen.global_3);
        unit.setParams(unitParams);
        CurveTimeScale scale = new CurveTimeScale(curveView.getContext());
        params = new CurveLayoutParams();
        params.height = curveView.getContext().getResources().getDimensionPixelSize(R.dimen.global_18);
        params.width = -1;
        // Level 1 anchored to the bottom: an overlay in the strip the graph group below leaves
        // free (its paddingBottom is this scale's height).
        params.zLevel = 1;
        params.bottomOfParent = true;
        params.topMargin = curveView.getContext().getResources().getDimensionPixelOffset(R.dimen.global_2);
        params.bottomMargin = curveView.getContext().getResources().getDimensionPixelOffset(R.dimen.global_2);
        scale.setParams(params);
        // The scale is parented to the unit and added before the graph group; as an overlay it is
        // placed after the group, over the group's bottom padding.
        scale.setParent(unit);
        scale.setTotalScaleCount(3);
        scale.setShowScaleCount(3);
        scale.setScaleOrientation(10);
        scale.setTextSize(curveView.getContext().getResources().getDimensionPixelSize(R.dimen.global_10));
        unit.addChild(scale);
        CurveBaseGroup group = new CurveBaseGroup();
        group.setOrientation(1);
        CurveLayoutParams childParams = new CurveLayoutParams();
        childParams.height = -1;
        childParams.width = -1;
        // This bottom padding and the scale's height both come from global_18, which keeps the
        // free strip the same size as the overlay; keep them equal.
        childParams.paddingBottom = curveView.getResources().getDimensionPixelSize(R.dimen.global_18);
        group.setParams(childParams);
        FenshiGraph graph = new FenshiGraph(curveView.getContext());
        childParams = new CurveLayoutParams();
        childParams.height = -1;
        childParams.width = -1;
        childParams.zLevel = 0;
        childParams.paddingBottom = curveView.getResources().getDimensionPixelSize(R.dimen.global_3);
        graph.setParams(childParams);
        // Clicks on the graph go to the unit, and the unit is also set as the graph's parent
        // below, even though the group is what holds it.
        graph.setOnCurveViewClickListener(unit);
        graph.setCursorable(true);
        graph.setParent(unit);
        // Default params, then a 4 by 4 grid with reference lines on, both line widths at 10 and
        // horizontal index 2 hidden.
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
        // The unit holds the graph as its curve graph; adding it to the group on the next line is
        // a separate step, and both are needed.
        unit.setCurveGraph(graph);
        group.addChild(graph);
        unit.addChild(group);
        // Added last, so the root only ever sees the finished unit.
        curveRootView.addChild(unit);
    }
}
