/*
 * Builds the five-day intraday chart as two units stacked inside the inherited curveViewGroup: a
 * FenshiUnit for prices at heightPercent 65 and a TechUnit at 35, the same values as
 * PRICE_UNIT_HEIGHT and VOLUME_UNIT_HEIGHT. initView first creates every child and links its
 * parent, click listener, scales and floaters. Only at the end does it add the two units to
 * curveViewGroup, so the tree is complete before it joins the view. The price unit holds a
 * colour-text row above a FiveDayFenshiGraph, and the tech unit holds a FiveDayTechGraph. Sizes
 * come from CurveConfig.dimensionValues by fixed index, so both graphs share the same left and
 * right margins.
 */
package com.evtanix.android.biz_quote.charts.curve.view.fivedaycurve;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.base_common_util.constant.EQConstants;
import com.evtanix.android.biz_quote.charts.curve.view.CurveColorText;
import com.evtanix.android.biz_quote.charts.curve.view.CurveConfig;
import com.evtanix.android.biz_quote.charts.curve.view.CurveCursor;
import com.evtanix.android.biz_quote.charts.curve.view.CurveFloater;
import com.evtanix.android.biz_quote.charts.curve.view.CurveScale;
import com.evtanix.android.biz_quote.charts.curve.view.CurveSurfaceView;
import com.evtanix.android.biz_quote.charts.curve.view.CurveViewGroup;
import com.evtanix.android.biz_quote.charts.curve.view.FenshiUnit;
import com.evtanix.android.biz_quote.charts.curve.view.TechUnit;
import com.evtanix.android.biz_quote.charts.curve.view.imp.GraphMovingImp;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil;

public class FenshiFiveDayPage extends CurveSurfaceView {

    /**
     * Read by each PatchProxy.proxy call in this class; when the returned result reports
     * isSupported, the method returns at once and its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // 价格图所占单位图比例
    private static final int PRICE_UNIT_HEIGHT = 65;

    // 成交量图所占单位图比例
    private static final int VOLUME_UNIT_HEIGHT = 35;

    public FenshiFiveDayPage(Context context) {
        super(context);
    }

    public FenshiFiveDayPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FenshiFiveDayPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9630, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }

        setBgColorRes(R.color.white_FFFFFF_CURVE_BG);
        // getInitialPeriod returns 1, so setPinterval below receives the string "1".
        int int2 = FiveDayParam.getInitialPeriod();
        int[] iArr = CurveConfig.dimensionValues;
        // Screen density is used only for the tech text's bottom margin of 2 dp, which is 6 px at
        // density 3.
        float f = EQConstants.screenDensity;
        // Right margin shared by the price graph and the tech graph, so both plot areas end at the
        // same x.
        int i2 = iArr[45];
        FenshiUnit fenshiUnit = new FenshiUnit();
        fenshiUnit.setPinterval("" + int2);
        fenshiUnit.setOrientation(1);
        fenshiUnit.setmRid(this.curveType);
        CurveViewGroup.CurveLayoutParams layoutParams = new CurveViewGroup.CurveLayoutParams();
        // The price unit takes 65 percent of the stacked height, and -1 for width and height is
        // the value Android uses for MATCH_PARENT.
        layoutParams.heightPercent = 65;
        layoutParams.width = -1;
        layoutParams.height = -1;
        fenshiUnit.setParams(layoutParams);
        CurveViewGroup curveViewGroup = new CurveViewGroup();
        CurveViewGroup.CurveLayoutParams layoutParams2 = new CurveViewGroup.CurveLayoutParams();
        layoutParams2.width = -1;
        // -2 is the value Android uses for WRAP_CONTENT.
        layoutParams2.height = -2;
        curveViewGroup.setParams(layoutParams2);
        CurveColorText curveColorText = new CurveColorText();
        CurveViewGroup.CurveLayoutParams layoutParams3 = new CurveViewGroup.CurveLayoutParams();
        layoutParams3.width = -1;
        layoutParams3.height = -2;
        layoutParams3.marginLeft = iArr[28];
        layoutParams3.marginRight = 5;
        layoutParams3.marginTop = iArr[29];
        curveColorText.setParams(layoutParams3);
        curveColorText.setParent(fenshiUnit);
        // Landscape picks dimension index 4 and portrait index 54 for the price legend text size.
        curveColorText.setTextSize(iArr[CurveNeedProxyUtil.curveNeedProxyApi.HexinUtils_isLandscape() ? 4 : 54]);
        fenshiUnit.setCurveColorText(curveColorText);
        curveViewGroup.addChild(curveColorText);
        // Cursor mode with 4 grid rows and 5 grid columns, the same counts as GRID_ROW_COUNT and
        // GRID_COLUMN_COUNT in FiveDayFenshiConstant.
        FiveDayFenshiGraph fiveDayFenshiGraph = new FiveDayFenshiGraph(CurveCursor.Mode.Cursor, 4, 5);
        CurveViewGroup.CurveLayoutParams layoutParams4 = new CurveViewGroup.CurveLayoutParams();
        layoutParams4.height = -1;
        layoutParams4.width = -1;
        layoutParams4.marginLeft = iArr[28];
        layoutParams4.marginRight = i2;
        layoutParams4.marginTop = iArr[30];
        fiveDayFenshiGraph.setParams(layoutParams4);
        // Action id 6 is not 20, so FiveDayFenshiGraph.dispatchEvent passes in-bounds touches to
        // CurveGraph, except taps on the screen-switch button.
        fiveDayFenshiGraph.setActionId(6);
        fiveDayFenshiGraph.setGridModel(CurveConfig.getGridModel(this.curveType));
        // Taps on the screen-switch button reach fenshiUnit through this listener with code 21.
        fiveDayFenshiGraph.setOnCurveViewClickListener(fenshiUnit);
        fiveDayFenshiGraph.setParent(fenshiUnit);
        // Registers the price graph as the draw-line target; FiveDayFenshiGraph.onTouchRelease
        // ends that mode when a touch leaves the graph.
        setDrawLineHelper(fiveDayFenshiGraph);
        fenshiUnit.setCurveGraph(fiveDayFenshiGraph);
        CurveFloater curveFloater = new CurveFloater(0);
        curveFloater.setParent(fenshiUnit);
        curveFloater.setDynamicDirection(true);
        fiveDayFenshiGraph.setGraphMovingProcess(new GraphMovingImp(fiveDayFenshiGraph));
        curveFloater.setAlign(CurveFloater.FloaterAlign.RIGHT);
        curveFloater.setTextSize(iArr[5]);
        fiveDayFenshiGraph.setLeftFloater(curveFloater);

        // Left vertical price scale with 5 ticks (as in PRICE_SCALE_TICK_COUNT) and left-aligned
        // text, made as wide as dimension index 0.
        CurveScale curveScale = new CurveScale(5, CurveScale.ScaleOrientation.VERTICAL, false, false);
        CurveViewGroup.CurveLayoutParams layoutParams5 = new CurveViewGroup.CurveLayoutParams();
        layoutParams5.width = iArr[0];
        layoutParams5.height = -2;
        curveScale.setParams(layoutParams5);
        curveScale.setParent(fenshiUnit);
        curveScale.applyTextAlign(Paint.Align.LEFT);
        curveScale.setTextSize(iArr[44]);
        fiveDayFenshiGraph.addCurveScale(curveScale);
        // A second vertical scale on the same graph that shows only percentages, right-aligned, in
        // five-day mode.
        CurveScale curveScale2 = new CurveScale(5, CurveScale.ScaleOrientation.VERTICAL, false, true);
        curveScale2.setParams(new CurveViewGroup.CurveLayoutParams());
        curveScale2.setParent(fenshiUnit);
        curveScale2.setOnlyShowPercentage(true);
        curveScale2.setScaleAlign(CurveScale.ScaleAlign.RIGHT);
        curveScale2.setTextSize(iArr[44]);
        curveScale2.setFiveFenshi(true);
        fiveDayFenshiGraph.addCurveScale(curveScale2);
        fenshiUnit.addChild(curveViewGroup);
        fenshiUnit.addChild(fiveDayFenshiGraph);
        // The tech unit is built the same way, with its own parent links so that its clicks go to
        // techUnit.
        TechUnit techUnit = new TechUnit(this.curveType);
        techUnit.setOrientation(1);
        techUnit.setmRid(this.curveType);
        CurveViewGroup.CurveLayoutParams layoutParams6 = new CurveViewGroup.CurveLayoutParams();
        layoutParams6.heightPercent = 35;
        layoutParams6.width = -1;
        layoutParams6.height = -1;
        techUnit.setParams(layoutParams6);
        CurveColorText curveColorText2 = new CurveColorText();
        // The tech unit's color text starts visible.
        curveColorText2.setVisibleablity(View.VISIBLE);
        CurveViewGroup.CurveLayoutParams layoutParams7 = new CurveViewGroup.CurveLayoutParams();
        layoutParams7.width = -1;
        layoutParams7.height = -2;
        layoutParams7.paddingBottom = iArr[52];
        layoutParams7.paddingLeft = getResources().getDimensionPixelSize(R.dimen.dp_3);
        layoutParams7.marginTop = iArr[36];
        layoutParams7.marginBottom = (int) (f * 2.0f);
        layoutParams7.marginLeft = iArr[28];
        curveColorText2.setParams(layoutParams7);
        curveColorText2.setParent(techUnit);
        curveColorText2.setTextSize(iArr[4]);
        techUnit.setCurveColorText(curveColorText2);
        FiveDayTechGraph fiveDayTechGraph = new FiveDayTechGraph(CurveCursor.Mode.TechCursor, 2, 5);
        CurveViewGroup.CurveLayoutParams layoutParams8 = new CurveViewGroup.CurveLayoutParams();
        layoutParams8.height = -1;
        layoutParams8.width = -1;
        // The top margin is 12 dp plus dimension index 37.
        layoutParams8.marginTop = getResources().getDimensionPixelOffset(R.dimen.dp_12) + iArr[37];
        layoutParams8.marginBottom = iArr[38];
        layoutParams8.marginLeft = iArr[28];
        layoutParams8.marginRight = i2;
        fiveDayTechGraph.setActionId(4);
        fiveDayTechGraph.setParams(layoutParams8);
        // The first gap is 1 dp plus the font height of curveColorText2, read after that text's
        // size was set from index 4.
        fiveDayTechGraph.setGaps(getResources().getDimensionPixelOffset(R.dimen.dp_1) + ((int) curveColorText2.getFontHeight()), 0);
        fiveDayTechGraph.setGridModel(CurveConfig.getGridModel(this.curveType));
        fiveDayTechGraph.setParams(layoutParams8);
        fiveDayTechGraph.setParent(techUnit);
        fiveDayTechGraph.setOnCurveViewClickListener(techUnit);
        techUnit.setCurveGraph(fiveDayTechGraph);
        fiveDayTechGraph.setCurveColorText(curveColorText2);
        techUnit.addChild(fiveDayTechGraph);
        // A one-tick, right-aligned vertical scale with dynamic values for the indicator graph.
        CurveScale curveScale3 = new CurveScale(1, CurveScale.ScaleOrientation.VERTICAL, true, false);
        CurveViewGroup.CurveScaleCommonParams curveScaleCommonParams = new CurveViewGroup.CurveScaleCommonParams(0);
        curveScaleCommonParams.width = iArr[0];
        curveScaleCommonParams.height = -2;
        curveScaleCommonParams.paddingLeft = getResources().getDimensionPixelSize(R.dimen.dp_3);
        curveScale3.setScaleAlign(CurveScale.ScaleAlign.RIGHT);
        curveScale3.setDynamicScale(true);
        curveScale3.setParams(curveScaleCommonParams);
        curveScale3.setParent(techUnit);
        curveScale3.applyTextAlign(Paint.Align.RIGHT);
        curveScale3.setTextSize(iArr[44]);
        fiveDayTechGraph.addCurveScale(curveScale3);
        CurveFloater curveFloater2 = new CurveFloater(1);
        curveFloater2.setActionId(30);
        // This floater is parented to fenshiUnit, carries action id 30 and becomes the price
        // graph's bottom floater.
        curveFloater2.setParent(fenshiUnit);
        curveFloater2.setTextSize(iArr[5]);
        fiveDayFenshiGraph.setBottomFloater(curveFloater2);
        CurveFloater curveFloater3 = new CurveFloater(0);
        curveFloater3.setParent(fenshiUnit);
        curveFloater3.setDynamicDirection(true);
        fiveDayTechGraph.setGraphMovingProcess(new GraphMovingImp(fiveDayTechGraph));
        curveFloater3.setAlign(CurveFloater.FloaterAlign.RIGHT);
        curveFloater3.setTextSize(iArr[5]);
        fiveDayFenshiGraph.setLeftFloater(curveFloater3);
        // Horizontal time scale for the price graph: 5 equally spaced ticks (setDengfen) in
        // five-day mode; its params are then set to layoutParams9, which has a 2 dp left padding.
        CurveScale curveScale4 = new CurveScale(5, CurveScale.ScaleOrientation.HORIZONTAL, true, false);
        curveScale4.setParams(new CurveViewGroup.CurveLayoutParams());
        curveScale4.setParent(fenshiUnit);
        curveScale4.setDengfen(true);
        curveScale4.setFiveFenshi(true);
        CurveViewGroup.CurveLayoutParams layoutParams9 = new CurveViewGroup.CurveLayoutParams();
        layoutParams9.paddingLeft = getResources().getDimensionPixelOffset(R.dimen.dp_2);
        curveScale4.setTextSize(iArr[44]);
        curveScale4.setParams(layoutParams9);
        fiveDayFenshiGraph.addCurveScale(curveScale4);
        // Orientation 1 is the value Android's LinearLayout uses for vertical; the price unit is
        // added first and the tech unit second.
        this.curveViewGroup.setOrientation(1);
        CurveViewGroup.CurveLayoutParams layoutParams10 = new CurveViewGroup.CurveLayoutParams();
        layoutParams10.width = -1;
        layoutParams10.height = -1;
        this.curveViewGroup.setParams(layoutParams10);
        this.curveViewGroup.addChild(fenshiUnit);
        this.curveViewGroup.addChild(techUnit);
    }

    @Override
    public String getCbasPrefix() {
        return "fenShi_fenshiKline";
    }
}
