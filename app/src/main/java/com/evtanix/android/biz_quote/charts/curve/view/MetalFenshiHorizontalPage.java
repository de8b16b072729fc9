/*
 * Builds one intraday unit that takes a 90 percent height share of curveViewGroup, on a white
 * background. The unit gets two children in order: a header group holding the CurveColorText
 * title, and a paint-area group holding the FenshiGraph. The graph carries three scales: a right
 * vertical scale, a percentage-only left scale and a bottom horizontal scale. It also carries a
 * right-aligned floater set as its left floater, a bottom floater and a GraphMovingImp, and it is
 * passed to setDrawLineHelper.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.evtanix.android.base_common_util.constant.EQConstants;
import com.evtanix.android.biz_quote.charts.curve.view.imp.GraphMovingImp;
import com.fennevex.R;

/**
 * 贵金属横屏分时
 *
 */
public class MetalFenshiHorizontalPage extends CurveSurfaceView {

    public MetalFenshiHorizontalPage(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public MetalFenshiHorizontalPage(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public MetalFenshiHorizontalPage(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        setBgColorRes(R.color.white_FFFFFF);

        int[] dic = CurveConfig.dimensionValues;
        float density = EQConstants.screenDensity;
        FenshiUnit fenshiUnit = new FenshiUnit();
        fenshiUnit.setOrientation(1);
        fenshiUnit.setmRid(curveType);
        CurveViewGroup.CurveLayoutParams params1 = new CurveViewGroup.CurveLayoutParams();
        params1.setHeightPercent(90);
        params1.setWidth(-1);
        params1.setHeight(-1);
        fenshiUnit.setParams(params1);


        CurveViewGroup fenshiViewGroup = new CurveViewGroup();
        CurveViewGroup.CurveLayoutParams params4 = new CurveViewGroup.CurveLayoutParams();
        params4.setWidth(-1);
        params4.setHeight(-2);
        // Converts 5 dp to pixels with screenDensity and truncates, for example 5 × 2.75 = 13.75,
        // giving 13 px.
        params4.setMarginBottom((int) (5 * density));
        fenshiViewGroup.setParams(params4);


        CurveColorText title = new CurveColorText();
        CurveViewGroup.CurveLayoutParams params6 = new CurveViewGroup.CurveLayoutParams();
        params6.setWidth(-2);
        params6.setHeight(-2);
        params6.setMarginLeft(dic[28]);
        params6.setMarginRight(5);
        params6.setMarginTop(dic[29]);
        title.setParams(params6);
        title.setParent(fenshiUnit);
        title.setTextSize(dic[4]);
        // The title is registered on the unit as its color text and also added as a child of the
        // header group.
        fenshiUnit.setCurveColorText(title);
        fenshiViewGroup.addChild(title);

        FenshiGraph fenshiGraph = new FenshiGraph(CurveCursor.Mode.Cursor, 6, 4);
        CurveViewGroup.CurveLayoutParams params8 = new CurveViewGroup.CurveLayoutParams();
        params8.setHeight(-1);
        params8.setWidth(-1);
        params8.setMarginRight(dic[45]);
        params8.setMarginLeft(dic[28]);
        params8.setMarginTop(dic[42]);
        params8.setMarginBottom(dic[43]);
        fenshiGraph.setParams(params8);
        fenshiGraph.setActionId(6);
        fenshiGraph.setOnCurveViewClickListener(fenshiUnit);
        fenshiGraph.setParent(fenshiUnit);
        setDrawLineHelper(fenshiGraph);
        fenshiUnit.setCurveGraph(fenshiGraph);

        // Both vertical scales are built with 7. This one keeps the default scale alignment and
        // left-aligns its text, while the left scale below is right-aligned, right-aligns its text
        // and shows percentages only.
        CurveScale right = new CurveScale(7, CurveScale.ScaleOrientation.VERTICAL, false, false);
        CurveViewGroup.CurveLayoutParams rcm = new CurveViewGroup.CurveLayoutParams();
        rcm.setWidth(dic[0]);
        rcm.setHeight(-2);
        right.setParams(rcm);
        right.setParent(fenshiUnit);
        right.applyTextAlign(Paint.Align.LEFT);
        right.setTextSize(dic[44]);
        fenshiGraph.addCurveScale(right);

        CurveFloater leftFloater = new CurveFloater(0);
        leftFloater.setParent(fenshiUnit);
        leftFloater.setBackgroundVisible(true);
        fenshiGraph.setGraphMovingProcess(new GraphMovingImp(fenshiGraph));
        leftFloater.setTextSize(dic[5]);
        leftFloater.setAlign(CurveFloater.FloaterAlign.RIGHT);
        fenshiGraph.setLeftFloater(leftFloater);

        // 只显示涨跌幅的刻度
        CurveScale leftScale = new CurveScale(7, CurveScale.ScaleOrientation.VERTICAL, false, true);
        CurveViewGroup.CurveLayoutParams lcm = new CurveViewGroup.CurveLayoutParams();
        leftScale.setParams(lcm);
        leftScale.setParent(fenshiUnit);
        leftScale.setOnlyShowPercentage(true);
        leftScale.setScaleAlign(CurveScale.ScaleAlign.RIGHT);
        leftScale.applyTextAlign(Paint.Align.RIGHT);
        leftScale.setTextSize(dic[44]);
        fenshiGraph.addCurveScale(leftScale);

        // Time axis with 5; setKline(false) here contrasts with setKline(true) on the K-line
        // page's horizontal scale.
        CurveScale bottomScale = new CurveScale(5, CurveScale.ScaleOrientation.HORIZONTAL, true, false);
        CurveViewGroup.CurveLayoutParams bcm = new CurveViewGroup.CurveLayoutParams();
        bottomScale.setParams(bcm);
        bottomScale.setParent(fenshiUnit);
        bottomScale.setKline(false);
        bottomScale.setTextSize(dic[44]);
        fenshiGraph.addCurveScale(bottomScale);

        CurveFloater bottomFloater = new CurveFloater(1);
        bottomFloater.setParent(fenshiUnit);
        bottomFloater.setTextSize(dic[5]);
        // The bottom floater uses the same text size, dic[5], as the left floater.
        fenshiGraph.setBottomFloater(bottomFloater);

        CurveViewGroup paintAreaGroup = new CurveViewGroup();
        CurveViewGroup.CurveLayoutParams params14 = new CurveViewGroup.CurveLayoutParams();
        params14.setWidth(-1);
        params14.setHeight(-1);
        paintAreaGroup.setParams(params14);
        paintAreaGroup.addChild(fenshiGraph);

        // The header group is added before the paint area, so the title precedes the graph in the
        // unit's child order.
        fenshiUnit.addChild(fenshiViewGroup);
        fenshiUnit.addChild(paintAreaGroup);

        curveViewGroup.setOrientation(1);
        CurveViewGroup.CurveLayoutParams fenshiGroupLayoutParams = new CurveViewGroup.CurveLayoutParams();
        fenshiGroupLayoutParams.setWidth(-1);
        fenshiGroupLayoutParams.setHeight(-1);
        curveViewGroup.setParams(fenshiGroupLayoutParams);
        curveViewGroup.addChild(fenshiUnit);
    }
}
