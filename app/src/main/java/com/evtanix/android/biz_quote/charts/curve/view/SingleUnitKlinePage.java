/*
 * Builds a single chart page with one KlineUnit. That unit wraps a vertical CurveViewGroup, which
 * holds a KlineGraph with a vertical and a horizontal scale and a GraphMovingImp for moving the
 * graph. After every layout the page posts a task that picks the zoom level from its own width and
 * then calls notifyDraw. The zoom level is the index where a width-derived spacing falls in
 * KlineWidthUtil's list of zoom spacings.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtanix.android.biz_quote.charts.curve.view.imp.GraphMovingImp;
import com.fennevex.R;

public class SingleUnitKlinePage  extends CurveSurfaceView {
    private static final String gridLineColorKey = "grid_linecolor";


    public SingleUnitKlinePage(Context context) {
        super(context);
    }

    public SingleUnitKlinePage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleUnitKlinePage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        int px_internal = getContext().getResources().getDimensionPixelSize(R.dimen.dp_4);
        int[] dimensionValues = CurveConfig.dimensionValues;
        // The unit is tagged with the inherited curveType, as on the sibling single-unit page.
        KlineUnit klineUnit = new KlineUnit();
        klineUnit.setOrientation(LinearLayout.VERTICAL);
        klineUnit.setmRid(curveType);

        CurveViewGroup.CurveLayoutParams klineLp = new CurveViewGroup.CurveLayoutParams();
        klineLp.heightPercent = 88;
        klineLp.width = -1;
        klineLp.height = -1;
        klineUnit.setParams(klineLp);

        // Unlike the unit on the sibling page, the graph here sits inside an extra vertical group
        // instead of directly inside the unit.
        CurveViewGroup groupLeft = new CurveViewGroup();
        groupLeft.setOrientation(LinearLayout.VERTICAL);
        CurveViewGroup.CurveLayoutParams groupLeftLp = new CurveViewGroup.CurveLayoutParams();
        groupLeftLp.height = -1;
        groupLeftLp.width = -1;
        groupLeft.setParams(groupLeftLp);


        KlineGraph mKlineGraph = new KlineGraph(CurveCursor.Mode.Cursor,2,2);
        CurveViewGroup.CurveLayoutParams graphlp = new CurveViewGroup.CurveLayoutParams();
        graphlp.height = -1;
        graphlp.width = -1;
        graphlp.level = 0;
        graphlp.marginLeft = 1;
        graphlp.marginRight = 1;
        mKlineGraph.setParams(graphlp);
        mKlineGraph.setGridSpace(1);
        mKlineGraph.setDividerColorKey(gridLineColorKey);
        mKlineGraph.setActionId(6);
        mKlineGraph.setOnCurveViewClickListener(klineUnit);
        mKlineGraph.setParent(klineUnit);
        // Moving the graph is delegated to a GraphMovingImp bound to this same graph instance.
        mKlineGraph.setGraphMovingProcess(new GraphMovingImp(mKlineGraph));
        mKlineGraph.setNeedShowMaxMinArrow(false);
        mKlineGraph.setDrawVerticalEdge(false);
        mKlineGraph.setDrawRowLineAsDot(false);
        mKlineGraph.setDrawColumnLineAsDot(false);

        // The graph is a child of groupLeft, and groupLeft is the unit's child. The unit still
        // keeps a direct reference to the graph through setCurveGraph.
        groupLeft.addChild(mKlineGraph);
        klineUnit.addChild(groupLeft);
        klineUnit.setCurveGraph(mKlineGraph);
        // The vertical scale is padded left, right and top, with its alignment and text alignment
        // both set to the right.
        final CurveScale leftScale = new CurveScale(2, CurveScale.ScaleOrientation.VERTICAL, true, false);
        CurveViewGroup.CurveLayoutParams leftScalelp = new CurveViewGroup.CurveLayoutParams();
        //带padding
        leftScalelp.paddingRight = px_internal;
        leftScalelp.paddingLeft = px_internal;
        leftScalelp.paddingTop = px_internal;
        leftScale.setParams(leftScalelp);

        mKlineGraph.setGap(dimensionValues[5]);
        leftScale.setScaleAlign(CurveScale.ScaleAlign.RIGHT);
        leftScale.applyTextAlign(Paint.Align.RIGHT);
        leftScale.setParent(klineUnit);
        leftScale.setTextSize(dimensionValues[55]);
        leftScale.setTotalScaleCount(2);

        mKlineGraph.addCurveScale(leftScale);

        // setKline(true) marks this horizontal scale for kline use, unlike the fenshi page, which
        // passes false.
        final CurveScale xScale = new CurveScale(2, CurveScale.ScaleOrientation.HORIZONTAL, true, false);
        CurveViewGroup.CurveLayoutParams xScalelp = new CurveViewGroup.CurveLayoutParams();
        //带padding
        xScalelp.paddingLeft = px_internal;
        xScalelp.paddingRight = px_internal;
        xScalelp.paddingTop = px_internal;
        xScalelp.paddingBottom = px_internal;
        xScale.setParams(xScalelp);
        xScale.setParent(klineUnit);
        xScale.setKline(true);
        xScale.setTextSize(dimensionValues[55]);
        xScale.setTotalScaleCount(2);

        mKlineGraph.addCurveScale(xScale);

        curveViewGroup.setOrientation(LinearLayout.VERTICAL);
        CurveViewGroup.CurveLayoutParams lp = new CurveViewGroup.CurveLayoutParams();
        lp.width = -1;
        lp.height = -1;
        curveViewGroup.setParams(lp);
        curveViewGroup.addChild(klineUnit);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        setBgColorRes(R.color.white_FFFFFF_DG);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The zoom update and redraw are posted, so they run after this layout call returns.
        // Because this happens on every layout, zoomIndex is recalculated from the width each time
        // and replaces any earlier value.
        post(new Runnable() {
            @Override
            public void run() {
                updateKlineWidthIndex();
                notifyDraw();
            }
        });
    }

    /**
     * Picks the zoom level whose spacing best matches showing 60 klines across the page width, and
     * stores it in the inherited zoomIndex.
     */
    private void updateKlineWidthIndex() {
        float[] resultSpace = KlineWidthUtil.getZoomSpacings();
        // 按一屏显示60根k线的间距来初始化缩放级别
        int maxCount = 60;
        // Worked example: a width of 1080px gives a spacing of 1080 / 60 = 18.0. A width of 0,
        // before layout, gives 0.0.
        double firstSpacing = ((double) getWidth()) / maxCount;
        // The search covers the whole spacing table, converted to doubles, and looks for the first
        // spacing.
        int rightRangePos = CurveUtil.binarySearchIndex(0,
                resultSpace.length - 1,
                toDoubleArray(resultSpace), firstSpacing, false);

        // zoomIndex is one less than the position the search returns.
        zoomIndex = rightRangePos - 1;
        // 下标越界时使用默认缩放级别
        if (zoomIndex < 0 || zoomIndex >= resultSpace.length) {
            zoomIndex = KlineWidthUtil.getMaxZoomIndex();
        }
    }

    /**
     * Widens each float to a double in the same order. Returns null when the input is null or
     * empty.
     */
    private double[] toDoubleArray(float[] floatArray) {
        if (floatArray == null || floatArray.length == 0) {
            return null;
        }
        double[] doubleArray = new double[floatArray.length];
        for (int i = 0; i < floatArray.length; i++) {
            doubleArray[i] = floatArray[i];
        }
        return doubleArray;
    }
}
