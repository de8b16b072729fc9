/*
 * Fills a CurveView's root group with one intraday unit that takes the whole height. Inside the
 * unit sit a time scale laid over the bottom strip and a group holding the cursor-enabled, gridded
 * graph, and a floater is handed to the graph. Everything is built in one fixed sequence inside
 * assembleCurve, and the root receives nothing until the unit is complete at the very end. The
 * unit is the graph's click listener, its logical parent and its registered graph holder, so both
 * children report to it.
 */
package com.evtanix.ifind.market.detail.newcurve.template;

import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.newcurve.view.CurveBaseGroup;
import com.evtanix.ifind.market.detail.newcurve.view.CurveGrid;
import com.evtanix.ifind.market.detail.newcurve.view.CurveLayoutParams;
import com.evtanix.ifind.market.detail.newcurve.view.CurveTimeScale;
import com.evtanix.ifind.market.detail.newcurve.view.CurveTopFloater;
import com.evtanix.ifind.market.detail.newcurve.view.CurveView;
import com.evtanix.ifind.market.detail.newcurve.view.FenshiGraph;
import com.evtanix.ifind.market.detail.newcurve.view.FenshiUnit;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Builds a single full-height intraday chart: one unit holding a graph group with a time scale below,
 * plus a zero-sized floater attached to the graph.
 */
public class FenshiArbitrageLandscapeAssembler implements ICurveAssembler {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void assembleCurve(CurveView curveView) {
        // Robust hot-patch hook
        if (PatchProxy.proxy(new Object[]{curveView}, this, changeQuickRedirect, false, 74799, new Class[]{CurveView.class}, Void.TYPE).isSupported) {
            return;
        }
        // The controller's curve type is set before any view is built; the other templates here
        // pass 6 or 22 instead of 2.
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
        // A heightPercent of 100 gives this unit the root's whole share, as it is the only child
        // the root ever receives.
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
        // The scale gets the unit as its parent before it is added; as an overlay it is placed
        // after the graph group, over the group's bottom padding.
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
        // Same dimension as the scale's height, so the strip left free and the overlay scale match
        // in size; change the two together.
        childParams.paddingBottom = curveView.getResources().getDimensionPixelSize(R.dimen.global_18);
        group.setParams(childParams);
        FenshiGraph graph = new FenshiGraph(curveView.getContext());
        childParams = new CurveLayoutParams();
        childParams.height = -1;
        childParams.width = -1;
        childParams.zLevel = 0;
        childParams.paddingBottom = curveView.getResources().getDimensionPixelSize(R.dimen.global_3);
        graph.setParams(childParams);
        // The graph sends clicks to the unit and is then parented to the unit, yet it is added to
        // the group, so its logical parent and its container differ.
        graph.setOnCurveViewClickListener(unit);
        graph.setCursorable(true);
        graph.setParent(unit);
        CurveGrid grid = new CurveGrid();
        // The grid starts from default params with no field set, so its shape comes only from the
        // setters that follow.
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
        // Registering the graph on the unit is separate from adding it as a child; the group is
        // where it is actually added.
        unit.setCurveGraph(graph);
        group.addChild(graph);
        unit.addChild(group);
        CurveTopFloater floater = new CurveTopFloater(curveView.getContext());
        CurveLayoutParams floaterParams = new CurveLayoutParams();
        // Sized 0 by 0 and never added to any group: the floater reaches the tree only through the
        // graph's setCurveFloater.
        floaterParams.height = 0;
        floaterParams.width = 0;
        floater.setParams(floaterParams);
        floater.setVisibleablity(4);
        graph.setCurveFloater(floater);
        // The root gets the unit last, after its children and the floater are wired, so it never
        // holds a half-built unit.
        curveRootView.addChild(unit);
    }
}
