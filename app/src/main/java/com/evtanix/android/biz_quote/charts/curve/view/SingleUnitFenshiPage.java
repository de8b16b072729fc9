/*
 * Builds a single chart page in initView. It creates one FenshiUnit holding one FenshiGraph, hangs
 * a vertical and a horizontal CurveScale on that graph, and adds the unit to the inherited
 * curveViewGroup. The graph is linked to the unit in three ways, and the page's key curveType
 * becomes the unit's id. After inflation the page sets its background colour.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.fennevex.R;

public class SingleUnitFenshiPage extends CurveSurfaceView {
    private static final String gridLineColorKey = "grid_linecolor";

    public SingleUnitFenshiPage(Context context) {
        super(context);
    }

    public SingleUnitFenshiPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleUnitFenshiPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        // The 4dp dimension, converted to whole pixels for the current screen density, is the
        // padding used by both scales.
        int px_margin4 = getContext().getResources().getDimensionPixelSize(R.dimen.dp_4);
        int[] dimensionValues = CurveConfig.dimensionValues;
        FenshiUnit fenshiUnit = new FenshiUnit();
        fenshiUnit.setOrientation(LinearLayout.VERTICAL);
        // Tags the unit with the inherited curveType, so the unit is built for whichever curve
        // type the surface was set to.
        fenshiUnit.setmRid(curveType);

        CurveViewGroup.CurveLayoutParams unitLp = new CurveViewGroup.CurveLayoutParams();

        unitLp.heightPercent = 88;
        unitLp.width = -1;
        unitLp.height = -1;
        fenshiUnit.setParams(unitLp);

        FenshiGraph mFenshiGraph = new FenshiGraph(CurveCursor.Mode.Cursor, 2, 2, false);
        CurveViewGroup.CurveLayoutParams graphlp = new CurveViewGroup.CurveLayoutParams();
        graphlp.height = -1;
        graphlp.width = -1;
        graphlp.marginLeft = 1;
        graphlp.marginRight = 1;
        mFenshiGraph.setParams(graphlp);
        mFenshiGraph.setGridSpace(1);
        mFenshiGraph.setDividerColorKey(gridLineColorKey);
        //分时图的action id
        mFenshiGraph.setActionId(6);
        // Clicks on the graph go to the unit that owns it, so the unit handles the graph's click
        // callbacks.
        mFenshiGraph.setOnCurveViewClickListener(fenshiUnit);
        mFenshiGraph.setDrawVerticalEdge(false);
        mFenshiGraph.setDrawRowLineAsDot(false);
        mFenshiGraph.setDrawColumnLineAsDot(false);

        // The graph gets a parent pointer, the unit keeps it as its curve graph, and it is added
        // to the unit's child list. All three links are set here before any scale is attached.
        mFenshiGraph.setParent(fenshiUnit);
        fenshiUnit.setCurveGraph(mFenshiGraph);
        fenshiUnit.addChild(mFenshiGraph);

        // The vertical scale shows only percentage labels, aligned right, and hides the label at
        // index 1. Its padding covers left, right and top but not bottom.
        final CurveScale leftScale = new CurveScale(3, CurveScale.ScaleOrientation.VERTICAL, false, true);
        CurveViewGroup.CurveLayoutParams leftScalelp = new CurveViewGroup.CurveLayoutParams();
        //带padding
        leftScalelp.paddingLeft = px_margin4;
        leftScalelp.paddingRight = px_margin4;
        leftScalelp.paddingTop = px_margin4;
        leftScale.setParams(leftScalelp);
        leftScale.setParent(fenshiUnit);
        leftScale.setOnlyShowPercentage(true);
        leftScale.setScaleAlign(CurveScale.ScaleAlign.RIGHT);
        leftScale.setHiddenScaleIndex(1);
        leftScale.setTextSize(dimensionValues[55]);
        // Scales are registered on the graph rather than added as children of the unit, yet their
        // parent is set to the unit.
        mFenshiGraph.addCurveScale(leftScale);
        // The horizontal scale is flagged as non-kline through setKline(false) and is padded on
        // all four sides. It uses the same text size entry as the vertical scale.
        final CurveScale xScale = new CurveScale(2, CurveScale.ScaleOrientation.HORIZONTAL, true, false);
        CurveViewGroup.CurveLayoutParams xScalelp = new CurveViewGroup.CurveLayoutParams();
        //带padding
        xScalelp.paddingLeft = px_margin4;
        xScalelp.paddingRight = px_margin4;
        xScalelp.paddingTop = px_margin4;
        xScalelp.paddingBottom = px_margin4;
        xScale.setParams(xScalelp);
        xScale.setParent(fenshiUnit);
        xScale.setKline(false);
        xScale.setTextSize(dimensionValues[55]);
        mFenshiGraph.addCurveScale(xScale);


        // The surface's root group is laid out vertically and gets the unit as its only child.
        curveViewGroup.setOrientation(LinearLayout.VERTICAL);
        CurveViewGroup.CurveLayoutParams lp = new CurveViewGroup.CurveLayoutParams();
        lp.width = -1;
        lp.height = -1;
        curveViewGroup.setParams(lp);
        curveViewGroup.addChild(fenshiUnit);

    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The background colour is applied after the superclass has finished its own inflation
        // work.
        setBgColorRes(R.color.white_FFFFFF_DG);
    }
}
