/*
 * Splits the CurveView root into two stacked units. An intraday unit at 60 percent holds the
 * cursor-enabled graph, and a technical unit at 40 percent holds a time scale followed by a group
 * with the technical graph. Each unit is added to the root as soon as it is finished, intraday
 * first, so that is the order they hold in the root. The graph, the technical graph and the scale
 * all take the same curve_ctrl_left_right_padding side margins, which keeps their horizontal
 * insets equal; change them together.
 */
package com.evtanix.ifind.market.detail.newcurve.template;

import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.newcurve.view.CurveBaseGroup;
import com.evtanix.ifind.market.detail.newcurve.view.CurveGrid;
import com.evtanix.ifind.market.detail.newcurve.view.CurveLayoutParams;
import com.evtanix.ifind.market.detail.newcurve.view.CurveTimeScale;
import com.evtanix.ifind.market.detail.newcurve.view.CurveUnit;
import com.evtanix.ifind.market.detail.newcurve.view.CurveView;
import com.evtanix.ifind.market.detail.newcurve.view.FenshiGraph;
import com.evtanix.ifind.market.detail.newcurve.view.FenshiUnit;
import com.evtanix.ifind.market.detail.newcurve.view.TechGraph;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FenshiDapanAssembler implements ICurveAssembler {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void assembleCurve(CurveView curveView) {
        // Robust hot-patch hook
        if (PatchProxy.proxy(new Object[]{curveView}, this, changeQuickRedirect, false, 74801, new Class[]{CurveView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Curve type 22 is set on the controller before the tree is built, unlike the 2 or 6 of
        // the other templates.
        curveView.curveCtrlNew.setCurveType(22);
        CurveBaseGroup curveRootView = curveView.getCurveRootView();
        curveRootView.setOrientation(1);
        CurveLayoutParams params = new CurveLayoutParams();
        params.width = -1;
        params.height = -1;
        curveRootView.setParams(params);
        FenshiUnit unit = new FenshiUnit(curveView.getContext());
        unit.setOrientation(1);
        CurveLayoutParams unitParams = new CurveLayoutParams();
        // This 60 and the technical unit's 40 below add up to 100; change both together to keep
        // the split whole.
        unitParams.heightPercent = 60;
        unitParams.width = -1;
        unitParams.height = -1;
        unitParams.topMargin = curveView.getResources().getDimensionPixelSize(R.dimen.global_3);
        unit.setParams(unitParams);
        CurveBaseGroup group = new CurveBaseGroup();
        group.setOrientation(1);
        // No bottom padding here, because the time scale is placed in the technical unit rather
        // than laid over this group.
        CurveLayoutParams childParams = new CurveLayoutParams();
        childParams.height = -1;
        childParams.width = -1;
        group.setParams(childParams);
        FenshiGraph graph = new FenshiGraph(curveView.getContext());
        childParams = new CurveLayoutParams();
        childParams.height = -1;
        childParams.width = -1;
        childParams.zLevel = 0;
        childParams.leftMargin = curveView.getResources().getDimensionPixelSize(R.dimen.curve_ctrl_left_right_padding);
        childParams.rightMargin = curveView.getResources().getDimensionPixelSize(R.dimen.curve_ctrl_left_right_padding);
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
        // Attached before the technical unit is built, which makes the intraday unit the root's
        // first child.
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
        // Neither zLevel nor bottomOfParent is set, so the scale is not an overlay; it is an
        // ordinary child added to the technical unit ahead of techGroup.
        params = new CurveLayoutParams();
        params.height = curveView.getContext().getResources().getDimensionPixelSize(R.dimen.global_18);
        params.width = -1;
        params.topMargin = curveView.getContext().getResources().getDimensionPixelOffset(R.dimen.global_2);
        params.bottomMargin = curveView.getContext().getResources().getDimensionPixelOffset(R.dimen.global_2);
        params.leftMargin = curveView.getResources().getDimensionPixelSize(R.dimen.curve_ctrl_left_right_padding);
        params.rightMargin = curveView.getResources().getDimensionPixelSize(R.dimen.curve_ctrl_left_right_padding);
        scale.setParams(params);
        scale.setParent(techUnit);
        scale.setTotalScaleCount(3);
        scale.setShowScaleCount(3);
        scale.setScaleOrientation(10);
        scale.setTextSize(curveView.getContext().getResources().getDimensionPixelSize(R.dimen.global_10));
        techUnit.addChild(scale);
        CurveBaseGroup techGroup = new CurveBaseGroup();
        techGroup.setOrientation(1);
        params = new CurveLayoutParams();
        params.width = -1;
        params.height = -1;
        techGroup.setParams(params);
        // Unlike the intraday group, this group is given its unit as parent explicitly, as the
        // technical graph also is further down.
        techGroup.setParent(techUnit);
        TechGraph techGraph = new TechGraph(curveView.getContext());
        params = new CurveLayoutParams();
        params.height = -1;
        params.width = -1;
        params.zLevel = 0;
        params.leftMargin = curveView.getResources().getDimensionPixelSize(R.dimen.curve_ctrl_left_right_padding);
        params.rightMargin = curveView.getResources().getDimensionPixelSize(R.dimen.curve_ctrl_left_right_padding);
        techGraph.setParams(params);
        // setCursorable and a cursor radius are applied only to the intraday graph, not to this
        // one.
        techGraph.setCurveFullHeight(true);
        techGraph.setOnCurveViewClickListener(techUnit);
        techGraph.setParent(techUnit);
        techGraph.getCurveColorText().setDisplayTechName(false);
        techGroup.addChild(techGraph);
        // As with the intraday unit, the graph is both added to its group and registered as the
        // unit's curve graph.
        techUnit.setCurveGraph(techGraph);
        // Reference lines off, 4 columns and 2 rows, with no line widths or hidden index set,
        // unlike the intraday grid.
        CurveGrid techGrid = new CurveGrid();
        techGrid.setParams(new CurveLayoutParams());
        techGrid.setGridType(3);
        techGrid.setReferenceLineEnabled(false);
        techGrid.setColumnCount(4);
        techGrid.setRowCount(2);
        techGraph.setCurveGrid(techGrid);
        techUnit.addChild(techGroup);
        // Added last, after the intraday unit, so the technical unit is the second of the root's
        // two children.
        curveRootView.addChild(techUnit);
    }
}
