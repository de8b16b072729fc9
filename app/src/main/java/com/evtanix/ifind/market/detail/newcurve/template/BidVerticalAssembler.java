/*
 * Builds the node tree that a CurveView draws for bids. Under the view's root group it adds a bid
 * unit and a curve unit, with heightPercent 60 and 40. The bid unit holds a BidFenshiGraph with a
 * four-row, two-column grid and a bid label overlaid at its bottom. The curve unit holds a time
 * scale and then a TechGraph with a two-by-two grid. Each node gets its own CurveLayoutParams and
 * joins the tree through addChild, often with setParent as well, and getCurveTimeScaleHeight is
 * the hook subclasses override to change the layout.
 */
package com.evtanix.ifind.market.detail.newcurve.template;

import android.content.Context;
import android.view.Gravity;

import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.newcurve.view.BidFenshiGraph;
import com.evtanix.ifind.market.detail.newcurve.view.BidUnit;
import com.evtanix.ifind.market.detail.newcurve.view.CurveBaseGroup;
import com.evtanix.ifind.market.detail.newcurve.view.CurveGrid;
import com.evtanix.ifind.market.detail.newcurve.view.CurveLayoutParams;
import com.evtanix.ifind.market.detail.newcurve.view.CurveText;
import com.evtanix.ifind.market.detail.newcurve.view.CurveTimeScale;
import com.evtanix.ifind.market.detail.newcurve.view.CurveUnit;
import com.evtanix.ifind.market.detail.newcurve.view.CurveView;
import com.evtanix.ifind.market.detail.newcurve.view.TechGraph;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BidVerticalAssembler implements ICurveAssembler {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.evtanix.ifind.market.detail.newcurve.template.ICurveAssembler
    public void assembleCurve(CurveView curveView) {
        if (PatchProxy.proxy(new Object[]{curveView}, this, changeQuickRedirect, false, 74797, new Class[]{CurveView.class}, Void.TYPE).isSupported) {
            return;
        }
        // The curve type is set on curveCtrlNew before any node is built; BidLandscapeAssembler
        // sets the same value again after this method returns.
        curveView.curveCtrlNew.setCurveType(38);
        CurveBaseGroup curveRootView = curveView.getCurveRootView();
        curveRootView.setOrientation(1);
        CurveLayoutParams curveLayoutParams = new CurveLayoutParams();
        curveLayoutParams.width = -1;
        curveLayoutParams.height = -1;
        curveRootView.setParams(curveLayoutParams);
        // Its heightPercent 60 pairs with the curve unit's 40 below, making 100 together.
        BidUnit bidUnit = new BidUnit(curveView.getContext());
        bidUnit.setOrientation(1);
        CurveLayoutParams curveLayoutParams2 = new CurveLayoutParams();
        curveLayoutParams2.heightPercent = 60;
        curveLayoutParams2.width = -1;
        curveLayoutParams2.height = -1;
        curveLayoutParams2.leftMargin = curveView.getResources().getDimensionPixelSize(R.dimen.global_3);
        bidUnit.setParams(curveLayoutParams2);
        CurveBaseGroup curveBaseGroup = new CurveBaseGroup();
        curveBaseGroup.setOrientation(1);
        CurveLayoutParams curveLayoutParams3 = new CurveLayoutParams();
        curveLayoutParams3.height = -1;
        curveLayoutParams3.width = -1;
        curveBaseGroup.setParams(curveLayoutParams3);
        // The graph's parent and click listener are bidUnit, which also registers it as its curve
        // graph, yet the node itself is added as a child of the inner group, beside the label.
        BidFenshiGraph bidFenshiGraph = new BidFenshiGraph(curveView.getContext());
        CurveLayoutParams curveLayoutParams4 = new CurveLayoutParams();
        curveLayoutParams4.height = -1;
        curveLayoutParams4.width = -1;
        curveLayoutParams4.zLevel = 0;
        curveLayoutParams4.topMargin = curveView.getResources().getDimensionPixelSize(R.dimen.global_3);
        bidFenshiGraph.setParams(curveLayoutParams4);
        bidFenshiGraph.setBgColorRes(R.color.ifind_color_202020_f5f5f5);
        bidFenshiGraph.setOnCurveViewClickListener(bidUnit);
        bidFenshiGraph.setCursorable(false);
        bidFenshiGraph.setParent(bidUnit);
        CurveGrid curveGrid = new CurveGrid();
        curveGrid.setParams(new CurveLayoutParams());
        // Four rows by two columns; the tech graph's grid below uses the same type and column
        // count but only two rows.
        curveGrid.setGridType(3);
        curveGrid.setReferenceLineEnabled(false);
        curveGrid.setColumnCount(2);
        curveGrid.setRowCount(4);
        curveGrid.setHiddenHorizontalIndex(-1);
        bidFenshiGraph.setCurveGrid(curveGrid);
        bidFenshiGraph.getCurveCursor().setRadius(5.0f);
        bidUnit.setCurveGraph(bidFenshiGraph);
        curveBaseGroup.addChild(bidFenshiGraph);
        // The label text comes from hxmarket_string_bid and is drawn centered, in the secondary
        // text color, at the DP_11 size.
        CurveText curveText = new CurveText(curveView.getResources().getString(R.string.hxmarket_string_bid), R.color.common_second_text_color);
        curveText.setTextSize(curveView.getResources().getDimensionPixelSize(R.dimen.DP_11));
        curveText.setGravity(Gravity.CENTER);
        CurveLayoutParams curveLayoutParams5 = new CurveLayoutParams();
        curveLayoutParams5.width = -1;
        curveLayoutParams5.height = curveView.getResources().getDimensionPixelSize(R.dimen.global_23);
        curveLayoutParams5.zLevel = 1;
        curveLayoutParams5.topMargin = curveView.getResources().getDimensionPixelSize(R.dimen.global_2);
        // Bottom-aligned text on layer 1 floats over the graph on layer 0 instead of taking space
        // from it.
        curveLayoutParams5.bottomOfParent = true;
        curveText.setParams(curveLayoutParams5);
        curveText.setParent(curveBaseGroup);
        curveBaseGroup.addChild(curveText);
        // The inner group goes into bidUnit, and bidUnit into the root, before the curve unit is
        // built, so the bid area is the root's first child.
        bidUnit.addChild(curveBaseGroup);
        curveRootView.addChild(bidUnit);
        CurveUnit curveUnit = new CurveUnit(curveView.getContext());
        curveUnit.setOrientation(1);
        CurveLayoutParams curveLayoutParams6 = new CurveLayoutParams();
        curveLayoutParams6.heightPercent = 40;
        curveLayoutParams6.width = -1;
        curveLayoutParams6.height = -1;
        curveLayoutParams6.leftMargin = curveView.getResources().getDimensionPixelSize(R.dimen.global_3);
        curveUnit.setParams(curveLayoutParams6);
        CurveTimeScale curveTimeScale = new CurveTimeScale(curveView.getContext());
        CurveLayoutParams curveLayoutParams7 = new CurveLayoutParams();
        // The height comes from the overridable hook: global_18 here and global_12 in
        // BidLandscapeAssembler. The side margins use getDimensionPixelOffset, which truncates,
        // while the other sizes use getDimensionPixelSize, which rounds.
        curveLayoutParams7.height = getCurveTimeScaleHeight(curveView.getContext());
        curveLayoutParams7.width = -1;
        curveLayoutParams7.leftMargin = curveView.getContext().getResources().getDimensionPixelOffset(R.dimen.global_2);
        curveLayoutParams7.rightMargin = curveView.getContext().getResources().getDimensionPixelOffset(R.dimen.global_2);
        curveTimeScale.setParams(curveLayoutParams7);
        curveTimeScale.setParent(curveUnit);
        curveTimeScale.setScaleOrientation(10);
        curveTimeScale.setTextSize(curveView.getContext().getResources().getDimensionPixelSize(R.dimen.global_10));
        // The time scale is added to curveUnit before the group that holds TechGraph.
        curveUnit.addChild(curveTimeScale);
        CurveBaseGroup curveBaseGroup2 = new CurveBaseGroup();
        curveBaseGroup2.setOrientation(1);
        CurveLayoutParams curveLayoutParams8 = new CurveLayoutParams();
        curveLayoutParams8.width = -1;
        curveLayoutParams8.height = -1;
        curveBaseGroup2.setParams(curveLayoutParams8);
        curveBaseGroup2.setParent(curveUnit);
        // As with the bid graph, TechGraph's parent and click listener are curveUnit, and
        // curveUnit registers it as its curve graph, while the node itself sits in
        // curveBaseGroup2.
        TechGraph techGraph = new TechGraph(curveView.getContext());
        CurveLayoutParams curveLayoutParams9 = new CurveLayoutParams();
        curveLayoutParams9.height = -1;
        curveLayoutParams9.width = -1;
        curveLayoutParams9.zLevel = 0;
        techGraph.setParams(curveLayoutParams9);
        techGraph.setCurveFullHeight(true);
        techGraph.setBgColorRes(R.color.ifind_color_202020_f5f5f5);
        techGraph.setOnCurveViewClickListener(curveUnit);
        techGraph.setParent(curveUnit);
        techGraph.setCurveColorText(null);
        // Of three scale positions, indexes 0 and 2 are hidden, leaving only index 1 shown on the
        // right scale.
        techGraph.getRightCurveScale().setTotalScaleCount(3);
        techGraph.getRightCurveScale().setShowScaleCount(3);
        techGraph.getRightCurveScale().setHiddenScaleIndexes(new int[]{0, 2});
        curveBaseGroup2.addChild(techGraph);
        curveUnit.setCurveGraph(techGraph);
        CurveGrid curveGrid2 = new CurveGrid();
        curveGrid2.setParams(new CurveLayoutParams());
        curveGrid2.setGridType(3);
        curveGrid2.setReferenceLineEnabled(false);
        curveGrid2.setColumnCount(2);
        curveGrid2.setRowCount(2);
        techGraph.setCurveGrid(curveGrid2);
        curveUnit.addChild(curveBaseGroup2);
        curveRootView.addChild(curveUnit);
    }

    /**
     * Default time-scale height in pixels, resolved from the global_18 dimension;
     * BidLandscapeAssembler overrides it.
     */
    public int getCurveTimeScaleHeight(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 74798, new Class[]{Context.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return context.getResources().getDimensionPixelSize(R.dimen.global_18);
    }
}
